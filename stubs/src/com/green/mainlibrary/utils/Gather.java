// Stand-in for the green mainlibrary utilities (package com.green.mainlibrary.utils): the device's machine code.
package com.green.mainlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class Gather {
    /**
     * 设备的 ANDROID_ID；取不到时用一个生成后保存下来的 id，同一台设备始终一样。
     */
    public static String getMCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("gather", Context.MODE_PRIVATE);
        id = sp.getString("m_code", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("m_code", id).apply();
        }
        return id;
    }
}
