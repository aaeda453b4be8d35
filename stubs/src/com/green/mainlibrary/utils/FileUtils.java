// Stand-in for com.green.mainlibrary.utils.FileUtils (the app's base library): file checks.
package com.green.mainlibrary.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * True when the file's MD5 equals md5 (hex, any case). Without an md5 nothing can be confirmed: false.
     */
    public static boolean checkFileMd5(String path, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
