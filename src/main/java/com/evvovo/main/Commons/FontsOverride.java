package com.evvovo.main.Commons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontsOverride {

    /**
     * Replaces a static Typeface field (e.g. "MONOSPACE") with a font from the assets, so views
     * using that typeface show the asset font.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("FontsOverride", "Typeface." + staticTypefaceFieldName + " not replaced", e);
        }
    }
}
