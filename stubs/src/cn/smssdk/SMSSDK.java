// Stand-in for the MobTech SMS SDK (package cn.smssdk): makes a 4-digit code per phone, logs it instead of sending a text, and checks the code the user types.
package cn.smssdk;

import android.util.Log;

import com.mob.MobSDK;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结果同步交给已注册的每个 EventHandler（在调用者的线程上）。
 */
public class SMSSDK {
    private static final String TAG = "SMSSDK";

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    /** "国家码 手机号" -> 尚未用掉的验证码 */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * 为该手机号生成 4 位验证码并写入日志（代替短信）。
     *
     * @param tempCode 短信模板号
     */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        if (!MobSDK.isPolicyGranted()) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("用户未同意隐私政策"));
            return;
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        synchronized (SMSSDK.class) {
            codes.put(country + " " + phone, code);
        }
        // The code is only written to the log under the SMSSDK tag and no text message is sent,
        // whereas the MobTech SDK delivers it to the phone by SMS.
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    /**
     * 与该手机号最近一次获取的验证码比较；对上后该验证码作废。
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        String expected;
        synchronized (SMSSDK.class) {
            expected = codes.get(country + " " + phone);
            if (expected != null && expected.equals(code)) {
                codes.remove(country + " " + phone);
            }
        }
        if (expected == null) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("请先获取验证码"));
        } else if (!expected.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("验证码错误"));
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        }
    }

    private static void report(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }
}
