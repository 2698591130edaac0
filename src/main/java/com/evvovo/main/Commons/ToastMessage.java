/*
 * Shows a message as a short Android toast on the given context.
 */
package com.evvovo.main.Commons;

import android.content.Context;
import android.widget.Toast;

public class ToastMessage {

    public static void makeShort(Context ctx, String msg){
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
