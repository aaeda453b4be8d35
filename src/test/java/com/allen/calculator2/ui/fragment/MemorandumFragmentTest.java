/*
 * Takes the memo screen under Robolectric from first launch to a later reopening: setting a
 * 4-digit password, saving a note, then unlocking it behind that password. Digits are pressed on
 * the on-screen keyboard, whose key ids are looked up by the name keyboard_key_ plus the
 * character. What the first activity saves is read back by a second activity built later in the
 * same test.
 */
package com.allen.calculator2.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.ui.MemorandumActivity;
import com.allen.calculator2.ui.RefreshActivity;
import com.allen.calculator2.ui.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MemorandumFragmentTest {

    /**
     * Only characters that have a keyboard_key_ view can be typed, and the looper is flushed once
     * after the whole sequence.
     */
    private static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("keyboard_key_" + c, "id", a.getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordSetTwiceOpensMemoSavingNeedsMembershipAndLaterPasswordUnlocksIt() {
        Activity a = Robolectric.buildActivity(MemorandumActivity.class).setup().get();
        assertEquals("请设置备忘录的4位数字初始密码", text(a, R.id.memo_password_title));
        type(a, "1234");
        assertEquals("请再次输入密码", text(a, R.id.memo_password_title));
        type(a, "4321");
        // A mismatched second entry only shows a toast, and entering 1234 again afterwards still
        // completes setup and opens the confirmation dialog.
        assertEquals("两次密码输入不一致，请退出应用重新输入", ShadowToast.getTextOfLatestToast());
        type(a, "1234");
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.password_know).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.memo_password).getVisibility());

        ((TextView) a.findViewById(R.id.memo_main_title)).setText("购物#100%");
        ((TextView) a.findViewById(R.id.memo_main_body)).setText("牛奶 #2 面包#");
        a.findViewById(R.id.memo_main_save).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip != done && vip.isShowing());
        // Saving as a non-member opens a dialog whose button leads to VipActivity. Setting status
        // 2 on the shared user model lets the next save succeed.
        vip.findViewById(R.id.password_encryption).performClick();
        assertStarted(a, VipActivity.class);
        MyApplication.mUserModel.setStatus("2");
        a.findViewById(R.id.memo_main_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertStarted(a, RefreshActivity.class);

        Activity later = Robolectric.buildActivity(MemorandumActivity.class).setup().get();
        assertEquals("请输入备忘录密码", text(later, R.id.memo_password_title));
        // With the choreographer paused, the wrong-password animation cannot finish, so after 120
        // ms the bubbles still have a nonzero horizontal offset.
        ShadowChoreographer.setPaused(true);
        type(later, "9999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals(0f, later.findViewById(R.id.memo_bubbles).getTranslationX(), 0.01f);
        assertEquals(View.VISIBLE, later.findViewById(R.id.memo_password).getVisibility());
        // Long-pressing the delete key shows the stored password in a toast.
        later.findViewById(R.id.keyboard_key_del).performLongClick();
        assertEquals("您的相册密码是：1234", ShadowToast.getTextOfLatestToast());
        ShadowChoreographer.setPaused(false);
        // Frames resume and a full second passes, so the animation has ended before the correct
        // password is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(later, "1234");
        assertEquals(View.GONE, later.findViewById(R.id.memo_password).getVisibility());
        assertEquals("购物#100%", text(later, R.id.memo_main_title));
        assertEquals("牛奶 #2 面包#", text(later, R.id.memo_main_body));
        // The creation time has minute precision in the form yyyy/MM/dd HH:mm.
        assertTrue(text(later, R.id.memo_main_time).matches("创建时间：\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
    }
}
