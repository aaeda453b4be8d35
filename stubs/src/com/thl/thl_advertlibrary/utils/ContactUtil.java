// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.utils): builds the online customer-service chat link.
package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContactUtil {
    /** 客服聊天页，在本机的服务上。 */
    private static final String CHAT_URL = "http://127.0.0.1:8866/chat-client/";

    /**
     * 各参数原样拼接，不再做 URL 编码；末尾带上应用的版本名。
     */
    public static String getContactUrl(Context context, String userId, String avatar, String nickname,
                                       String packageName, String channel) {
        return CHAT_URL + "?user_id=" + userId + "&avatar=" + avatar + "&nickname=" + nickname
                + "&package_name=" + packageName + "&channel=" + channel
                + "&app_version=" + versionName(context);
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
