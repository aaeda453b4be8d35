/*
 * Checks the profile tab of MainActivity against a stub HTTP server that is started once for the
 * class on its default port. mineTab marks the agreement as accepted, builds a fresh MainActivity
 * and clicks the fourth child of the last entry in the tab bar. logIn and await come from
 * LoginActivityTest. After logIn a new activity is built, so the tab is drawn in the signed-in
 * state.
 */
package com.allen.calculator2.ui.fragment;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static com.allen.calculator2.ui.LoginActivityTest.logIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.custom.ShareDialog;
import com.allen.calculator2.ui.MainActivity;
import com.allen.calculator2.utils.SPUtils;
import com.google.gson.JsonObject;
import com.tino.daily_active.utils.DASPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    private static MainActivity mineTab() throws InterruptedException {
        DASPUtils.put(RuntimeEnvironment.getApplication(), "is_agreement", 1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.am_enb_tab);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(3).performClick();
        await(() -> true);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGuestWithAnIdThenTheSignedInUserAsNoMember() throws Exception {
        MainActivity main = mineTab();
        assertEquals("游客登录", text(main, R.id.mine_name));
        // A guest id is either 2 followed by six digits, 2000000 to 2999999, or exactly 3000000.
        assertTrue(text(main, R.id.mine_member_time).matches("ID：(2\\d{6}|3000000)"));
        logIn();
        main = mineTab();
        // Once logged in, the name comes from the signed-in user and the member line says the user
        // is not a VIP.
        assertEquals("用户0000", text(main, R.id.mine_name));
        assertEquals("您还不是VIP会员", text(main, R.id.mine_member_time));
    }

    @Test
    public void shareSavesTheServerConfigAsksForLoginThenHandsTheTextToWeChatOrSaysQqIsMissing() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_share).performClick();
        // Sharing as a guest only shows a toast asking to log in, but the share config from the
        // stub server is still stored. The test waits until the stored url is non-empty before
        // comparing it with the server's.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        JsonObject share = StubServer.config.getAsJsonObject("share");
        await(() -> !"".equals(SPUtils.get(main, "ShareModel.url", "")));
        assertEquals(share.get("url").getAsString(), SPUtils.get(main, "ShareModel.url", ""));

        logIn();
        MainActivity in = mineTab();
        // A resolvable activity is registered for a plain-text ACTION_SEND aimed at this package,
        // so the package manager can find it. No such entry is registered for the qq option, and
        // choosing that option shows a toast and dismisses the dialog.
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ShareUI";
        shadowOf(in.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm"), wechat);
        in.findViewById(R.id.mine_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_share_qq).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        in.findViewById(R.id.mine_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wx).performClick();
        // The wx option starts an intent addressed to the registered package, and its text joins
        // the config's title, content and url with newlines.
        Intent sent = shadowOf(in).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(share.get("title").getAsString() + "\n" + share.get("content").getAsString() + "\n"
                + share.get("url").getAsString(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
