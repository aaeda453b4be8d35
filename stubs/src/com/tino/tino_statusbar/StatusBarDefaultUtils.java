// Stand-in for the Tino status bar library (package com.tino.tino_statusbar): keeps the status bar as it is and sets the colour of its icons.
package com.tino.tino_statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarDefaultUtils {
    private final Activity activity;

    private StatusBarDefaultUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarDefaultUtils newInstance(Activity activity) {
        return new StatusBarDefaultUtils(activity);
    }

    /**
     * true：状态栏文字和图标为深色（浅色背景用）；false：浅色。
     */
    public StatusBarDefaultUtils setTextBlack(boolean black) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (black) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }
}
