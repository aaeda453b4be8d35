// Stand-in for com.green.mainlibrary.utils.AppFileConfig (the app's base library): the folders the app saves files in.
package com.green.mainlibrary.utils;

import android.os.Environment;

import java.io.File;

public class AppFileConfig {
    //下载目录
    public static File getDownloadFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }
}
