/*
 * Builds a plain-text ACTION_SEND intent aimed at one app by package name and starts it. When no
 * activity in that package can take it, a toast is shown instead. The two public methods differ
 * only in the package and the toast text.
 */
package com.allen.calculator2.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.allen.calculator2.R;
import com.allen.calculator2.bean.ShareModel;

/**
 * 把分享交给微信 / QQ：用 ACTION_SEND 文本意图指定对方的包名；对方没装时提示。
 * 分享的文字取自服务器下发、MineFragment 存下的 ShareModel。
 */
public class ShareUtils {
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    /**
     * @param type 分享面板里的渠道序号（0 微信好友），只作标识
     */
    public static void shareToWechat(Activity activity, int type) {
        share(activity, PACKAGE_WECHAT, "未安装微信");
    }

    /**
     * @param type 分享面板里的渠道序号（2 QQ），只作标识
     */
    public static void shareToQQ(Activity activity, int type) {
        share(activity, PACKAGE_QQ, "未安装QQ");
    }

    private static void share(Activity activity, String packageName, String notInstalled) {
        ShareModel shareModel = new ShareModel();
        shareModel.getObject();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits resolution to that one app, so no chooser appears.
        intent.setPackage(packageName);
        // The subject is set only for a non-empty title. The same title also starts the body text.
        if (!TextUtils.isEmpty(shareModel.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareText(activity, shareModel));

        // resolveActivity returns null when nothing in that package handles the intent; starting
        // it anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.showToastShort(notInstalled);
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 标题、内容、链接按行拼起来，空的跳过；分享配置还没取到时用应用名
     */
    private static String shareText(Activity activity, ShareModel shareModel) {
        StringBuilder text = new StringBuilder();
        // Example: title "A", empty content and url "B" give "A\nB". The separator goes only
        // between parts that are kept.
        for (String part : new String[]{shareModel.getTitle(), shareModel.getContent(), shareModel.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(part);
            }
        }
        if (text.length() == 0) {
            text.append(activity.getString(R.string.app_name));
        }
        return text.toString();
    }
}
