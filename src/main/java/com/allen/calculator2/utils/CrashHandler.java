/*
 * Installs a process-wide handler for uncaught exceptions that writes a crash report to a
 * timestamped file and then ends the process. getInstance returns the single shared handler. init
 * must be called with a Context before any crash, because the report code reads that context for
 * the package name and version. On a crash, uncaughtException has handleException build the report
 * with collectDeviceInfo and store it with saveCrashInfo2File, then sleeps and kills the process.
 * The previously installed default handler is used only when no report was made.
 */
package com.allen.calculator2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    private Context context;

    /**
     * Default handler that was installed before init, kept so uncaughtException can hand off to
     * it.
     */
    private Thread.UncaughtExceptionHandler defalutHandler;

    private static CrashHandler instance;

    /**
     * Puts a timestamp down to milliseconds into each file name, so crashes in different
     * milliseconds get separate files.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.CHINA);

    private CrashHandler() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two handlers.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.defalutHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean result = handleException(ex);
        // handleException returns false only for a null throwable, so the fallback runs only then,
        // and only if one was saved. Every other case, including a null throwable with no
        // fallback, ends in the sleep and the kill.
        if (!result && defalutHandler != null) {
            defalutHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits 3000 ms before killing the process. An interrupt only logs and cuts the
                // wait short.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        // Null means there is nothing to report, which sends the caller to the saved handler.
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ex.printStackTrace();
                String msg = "[" + ex.getMessage() + "]";
                Looper.loop();
            }
        }.start();
        // The report is built and written on the crashing thread, so the file exists before
        // uncaughtException starts its delay.
        String deviceInfo = collectDeviceInfo(context, ex);
        saveCrashInfo2File(deviceInfo);
        return true;
    }

    private String collectDeviceInfo(Context ctx, Throwable ex) {
        StringBuffer sb = new StringBuffer();

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Version name and code come first; a null versionName is written as the text null.
            String versionName = pi.versionName == null ? "null" : pi.versionName;
            int versionCode = pi.versionCode;

            sb.append("versionName=" + versionName + "\n");
            sb.append("versionCode=" + versionCode + "\n");

            // Reflects over every declared field of Build and writes each one as name=value, one
            // per line.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName() + "=" + field.get(null).toString() + "\n");
            }

            // The stack trace is printed into a StringWriter so it can be appended as text after
            // the device fields.
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.close();
            sb.append(writer.toString());
        } catch (Exception e) {
            Log.e(TAG, "exception wihle collectDeviceInfo " + e);
        }
        return sb.toString();
    }

    private void saveCrashInfo2File(final String crashInfo) {
        try {
            String logFileName = "crash-" + formatter.format(new Date()) + ".log";
            String state = Environment.getExternalStorageState();
            // Writes only when external storage is mounted. Otherwise nothing is saved and nothing
            // is logged.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // The report goes under Android/data/<package>/crash on external storage, and the
                // directory is created first if it does not exist.
                String filePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/data/"
                        + context.getPackageName() + "/crash";
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(dir + "/" + logFileName);
                // The finally block closes the stream even if the write throws; the outer catch
                // then logs the failure.
                try {
                    fos.write(crashInfo.getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "exception while saveCrashInfo2File " + e);
        }
    }
}
