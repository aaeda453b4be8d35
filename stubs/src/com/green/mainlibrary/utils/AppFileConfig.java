// Stand-in for com.green.mainlibrary.utils.AppFileConfig (the app's base library): the folders the app saves files in.
package com.green.mainlibrary.utils;

import android.os.Environment;

import com.allen.calculator2.app.MyApplication;

import java.io.File;

public class AppFileConfig {
    //下载目录：应用自己的外部文件目录下的 Download（FileProvider 的 external-files-path 覆盖它）
    public static File getDownloadFile() {
        File dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }
}
