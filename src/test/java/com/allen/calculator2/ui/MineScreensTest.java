/*
 * Exercises the profile-area screens: feedback posting, the about page, and the first-run
 * agreement dialog on MainActivity. Feedback is checked end to end by reading what the stub server
 * stored. About is checked through the intents its links fire. The agreement test launches
 * MainActivity three times and relies on the acceptance flag persisting through DASPUtils between
 * launches.
 */
package com.allen.calculator2.ui;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.google.gson.JsonObject;
import com.tino.daily_active.utils.DASPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Returns and consumes the next started intent. Calling it twice for one click gives null the
     * second time.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void feedbackAsksForTextSendsItToTheServerThanksAndBackCloses() throws Exception {
        // This class has no class-level setup, so the feedback test starts the server itself.
        StubServer.start(StubServer.DEFAULT_PORT);
        Activity a = Robolectric.setupActivity(CallBackActivity.class);
        a.findViewById(R.id.tvPost).performClick();
        // An empty body is rejected on the client side, and nothing is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edContentText)).setText("希望增加科学计算");
        a.findViewById(R.id.tvPost).performClick();
        // The success toast appears only after the server replies on another thread, hence the
        // wait.
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The stored suggestion is taken from the end of the list, since earlier tests may already
        // have added entries.
        JsonObject kept = StubServer.suggestions.get(StubServer.suggestions.size() - 1);
        assertEquals("希望增加科学计算", kept.get("content").getAsString());
        ((ViewGroup) a.findViewById(R.id.ab_ctb_title)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndOpensItsPages() {
        Activity a = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("版本号:v9.9.99", ((TextView) a.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("用户协议", click(a, R.id.tv_user_agreement).getStringExtra("title"));
        assertEquals("http://www.agreement-host.example/privacy-policy.html", click(a, R.id.tv_private).getStringExtra("url"));
        assertEquals("http://www.beian-host.example/", click(a, R.id.abu_tv_bah).getStringExtra("url"));
    }

    @Test
    public void agreementShownUntilAcceptedAndRefusingClosesApp() {
        Activity first = Robolectric.setupActivity(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // While the dialog is showing, the content container holds exactly one child.
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.rl_content)).getChildCount());
        d.findViewById(R.id.tv_disagree).performClick();
        assertTrue(first.isFinishing());

        Robolectric.setupActivity(MainActivity.class);
        Dialog again = ShadowDialog.getLatestDialog();
        // Refusing does not mark anything, so a fresh launch builds a new dialog instance.
        assertTrue(again != d && again.isShowing());
        again.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is read through the finished first activity's context; acceptance stores 1
        // under the same key MainActivity checks on start.
        assertEquals(1, DASPUtils.get(first, "is_agreement", 0));
        Activity later = Robolectric.setupActivity(MainActivity.class);
        // The latest dialog is still the accepted one, which proves the third launch created no
        // new dialog.
        assertEquals(again, ShadowDialog.getLatestDialog());
        assertFalse(later.isFinishing());
    }
}
