package com.evvovo.main.ResideMenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Slide-in side menu laid over the activity's window. When open, the menu panel of one side
 * shows its items on the menu background and the activity content is scaled towards the other
 * side; a tap on that side closes the menu. Menus open only through openMenu (no swipe gesture).
 */
public class ResideMenu extends LinearLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final ScrollView[] menus = new ScrollView[2];
    private final LinearLayout[] itemLists = new LinearLayout[2];
    private final View contentSide;
    private View content;
    private OnMenuListener menuListener;
    private float scaleValue;

    public ResideMenu(Activity activity) {
        super(activity);
        setVisibility(GONE);
        setClickable(true);
        int padding = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 2; i++) {
            itemLists[i] = new LinearLayout(activity);
            itemLists[i].setOrientation(VERTICAL);
            itemLists[i].setPadding(0, padding, 0, padding);
            menus[i] = new ScrollView(activity);
            menus[i].addView(itemLists[i]);
        }
        contentSide = new View(activity);
        contentSide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        addView(menus[DIRECTION_LEFT], new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(contentSide, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(menus[DIRECTION_RIGHT], new LayoutParams(0, LayoutParams.MATCH_PARENT));
        setScaleValue(0.5f);
    }

    /**
     * Lays the menu over the activity's window content, which it later scales aside.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int drawableRes) {
        for (ScrollView menu : menus) {
            menu.setBackgroundResource(drawableRes);
        }
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * The scale of the content while a menu is open; the menu panel takes the width it frees.
     */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
        float menuShare = 1.5f * (1 - scaleValue);
        for (ScrollView menu : menus) {
            ((LayoutParams) menu.getLayoutParams()).weight = menuShare;
        }
        ((LayoutParams) contentSide.getLayoutParams()).weight = 1 - menuShare;
        requestLayout();
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        itemLists[direction].addView(menuItem);
    }

    /**
     * Nothing to disable: no side opens by swiping.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    /**
     * Nothing to clear: without swiping there are no views to exempt from it.
     */
    public void clearIgnoredViewList() {
    }

    public void openMenu(int direction) {
        menus[direction].setVisibility(VISIBLE);
        menus[1 - direction].setVisibility(GONE);
        // With the pivot half a width beyond the far edge, the scaled content starts where the menu ends.
        content.setPivotX(content.getWidth() * (direction == DIRECTION_LEFT ? 1.5f : -0.5f));
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        setVisibility(VISIBLE);
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        setVisibility(GONE);
        content.setScaleX(1f);
        content.setScaleY(1f);
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }
}
