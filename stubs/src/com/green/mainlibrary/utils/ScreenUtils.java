// Stand-in for the green mainlibrary utilities (package com.green.mainlibrary.utils): screen size.
package com.green.mainlibrary.utils;

import android.content.Context;

public class ScreenUtils {
    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
