// Stand-in for the green mainlibrary utilities (package com.green.mainlibrary.utils): phone number check and the "get code" button countdown.
package com.green.mainlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class LoginUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 中国大陆手机号：1 开头、第二位 3-9、共 11 位数字 */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 倒计时：按钮不可点，文字显示剩余秒数，每 interval 秒减一次；到 0 时恢复 text 并可点。
     */
    public static void startTimer(final WeakReference<TextView> button, final String text, final int seconds,
                                  final int interval) {
        final Handler handler = new Handler(Looper.getMainLooper());
        TextView view = button.get();
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.setText(seconds + "s");
        handler.postDelayed(new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                TextView v = button.get();
                if (v == null) {
                    return;
                }
                left -= interval;
                if (left <= 0) {
                    v.setText(text);
                    v.setEnabled(true);
                } else {
                    v.setText(left + "s");
                    handler.postDelayed(this, interval * 1000L);
                }
            }
        }, interval * 1000L);
    }
}
