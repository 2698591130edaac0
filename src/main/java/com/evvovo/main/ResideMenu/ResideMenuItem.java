/*
 * Builds the row in code with no layout file: a 30dp square icon, then an 18sp title. Sizes are
 * given in dp and turned into pixels by multiplying by the screen density.
 */
package com.evvovo.main.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One clickable row of the reside menu: an icon and a white title.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        // Pixels per dp. On a screen of density 2.0, the 20dp side padding becomes 40 px and the
        // icon 60 px square.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding((int) (20 * density), (int) (12 * density), (int) (20 * density), (int) (12 * density));
        setClickable(true);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        addView(iconView, new LayoutParams((int) (30 * density), (int) (30 * density)));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding((int) (14 * density), 0, 0, 0);
        addView(titleView);
    }
}
