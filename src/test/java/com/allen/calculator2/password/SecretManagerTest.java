/*
 * Drives the password screen that SecretManager shows over MainActivity through one full cycle.
 * First a four-digit code is set twice and a one-time notice is dismissed. Then the screen is
 * unlocked from the background after three wrong codes, a help dialog and the long-press hint.
 * type() presses keys by resource name, so it relies on ids named keyboard_key_ followed by the
 * digit. tip() returns null once the password view is gone, and the test uses that to tell the
 * screen has closed.
 */
package com.allen.calculator2.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.MainActivity;
import com.allen.calculator2.utils.SPUtil;
import com.tino.daily_active.utils.DASPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SecretManagerTest {
    private Activity a;

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("keyboard_key_" + c, "id", a.getPackageName())).performClick();
        }
        // Advances the main looper 300 ms after each code, so any delayed handling of the fourth
        // digit has run before the tip or dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String tip() {
        TextView tip = a.findViewById(R.id.tv_password_tip);
        return tip == null ? null : tip.getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void newPasswordTwiceThenNoticeOnceThenChecksWithHelpAfterThreeWrongTries() {
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, as agreedMain in AppStartTest does, so MainActivity
        // starts with the agreement already accepted.
        DASPUtils.put(app, "is_agreement", 1);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecretManager.SecretViewProxy proxy = SecretManager.getProxy(a);
        proxy.init();
        assertTrue(proxy.showPasswordIfNeed());
        assertEquals("请设置4位数字密码", tip());
        type("1234");
        assertEquals("请再次输入密码", tip());
        type("1234");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("如果忘记密码，请在本界面长按'删除'图标，即可显示密码", text(notice, R.id.dialog_content));
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        assertFalse(proxy.isViewShowing());
        assertNull(tip());

        // The background flag is set first. With it set, showPasswordFromBackground must return
        // true and ask for the existing code.
        SPUtil.setBackgroundShowPwdSate(app, true);
        assertTrue(proxy.showPasswordFromBackground());
        assertEquals("请输入密码", tip());
        type("9999");
        type("1111");
        // Two wrong codes leave the latest dialog unchanged. Only the third wrong code opens the
        // help dialog.
        assertTrue(ShadowDialog.getLatestDialog() == notice);
        type("0000");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("联系客服", text(help, R.id.btn_cancel));
        help.findViewById(R.id.btn_ok).performClick();
        assertFalse(help.isShowing());
        // Long-pressing delete must show the code set earlier, 1234, in a toast.
        a.findViewById(R.id.keyboard_key_del).performLongClick();
        assertEquals("您的相册密码是：1234", ShadowToast.getTextOfLatestToast());
        type("1234");
        // The right code closes the screen without opening a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == help);
        assertFalse(proxy.isViewShowing());
        assertNull(tip());
    }
}
