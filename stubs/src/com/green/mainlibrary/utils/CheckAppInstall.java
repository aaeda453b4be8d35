// Stand-in for the green mainlibrary utilities (package com.green.mainlibrary.utils): whether a chat client is installed.
package com.green.mainlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckAppInstall {
    /** QQ 或 TIM 是否已安装 */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.tencent.tim"}) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
