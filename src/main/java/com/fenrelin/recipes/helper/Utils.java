package com.fenrelin.recipes.helper;

import android.content.Context;

public class Utils {

    /** The display's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
