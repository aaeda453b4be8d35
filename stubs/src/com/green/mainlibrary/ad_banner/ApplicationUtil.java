// Stand-in for com.green.mainlibrary.ad_banner.ApplicationUtil (the app's base library): opens the system installer for a downloaded apk.
package com.green.mainlibrary.ad_banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApplicationUtil {
    public static final String AUTHORITY = "com.allen.calculator2.fileProvider";

    public static void installApk(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
