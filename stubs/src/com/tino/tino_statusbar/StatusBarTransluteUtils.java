// Stand-in for the Tino status bar library (package com.tino.tino_statusbar): makes the status bar transparent over the content and sets the colour of its icons.
package com.tino.tino_statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarTransluteUtils {
    private final Activity activity;

    private StatusBarTransluteUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarTransluteUtils newInstance(Activity activity) {
        return new StatusBarTransluteUtils(activity);
    }

    /**
     * 内容延伸到状态栏下，状态栏透明。
     */
    public StatusBarTransluteUtils setStatusBarTransparent() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * true：状态栏文字和图标为深色（浅色背景用）；false：浅色。
     */
    public StatusBarTransluteUtils setTextBlack(boolean black) {
        StatusBarDefaultUtils.newInstance(activity).setTextBlack(black);
        return this;
    }
}
