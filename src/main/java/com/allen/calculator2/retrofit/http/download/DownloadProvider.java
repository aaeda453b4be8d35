/*
 * FileProvider that shares downloaded files with other apps under the authority of the package
 * name plus ".downloadProvider".
 */
package com.allen.calculator2.retrofit.http.download;

import android.content.Context;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {
    public static String getAuthority(Context context) {
        return  context.getPackageName() + ".downloadProvider";
    }
}
