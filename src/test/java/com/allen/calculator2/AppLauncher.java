/*
 * Drives the app under Robolectric from one activity to the next. Each activity is built and
 * brought to the resumed state, then its window and any showing dialog are printed and saved as
 * PNGs. The next explicit intent it started becomes the next launch. The chain ends when nothing
 * is started, when an implicit intent appears, or after ten screens.
 */
package com.allen.calculator2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start: `mvn test -Dtest=AppLauncher [-Dlaunch=ui.ConvertLengthActivity]`.
 * Starts the stub server (stubs/server), then the named activity (default: the manifest's launcher, ui.BootActivity) as Android would,
 * follows each activity it starts, prints the texts on each screen and saves a screenshot of each
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Running screen count, used to order the file names.
     */
    private int screen;

    @Test
    public void launch() throws Exception {
        // Started before any activity, so network calls made during setup reach it.
        StubServer.start(StubServer.DEFAULT_PORT);
        String launch = System.getProperty("launch", "ui.BootActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.allen.calculator2." + launch));
        // The cap of 10 stops activities that start each other from looping forever.
        for (int i = 0; intent != null && i < 10; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume and makes the window visible, so views are
            // laid out before drawing.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs main-looper tasks that are already due, such as posted callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is captured, under the activity's name plus
            // _dialog.
            if (dialog != null && dialog.isShowing()) {
                show(activity.getClass().getSimpleName() + "_dialog", dialog.getWindow().getDecorView());
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                // Starts made through the application context are recorded on the application's
                // shadow, not the activity's.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An implicit intent, such as a share or browser intent, has no class to build, so it
            // is printed and the chain stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> " + intent);
                intent = null;
            }
        }
    }

    private void show(String name, View root) throws Exception {
        System.out.println("=== " + name);
        printTexts(root);
        // createBitmap throws on a zero width or height, so a view that was never laid out gets a
        // 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names like 01_BootActivity.png keep the files in launch order.
        File file = new File(dir, String.format("%02d_%s.png", ++screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private void printTexts(View view) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
