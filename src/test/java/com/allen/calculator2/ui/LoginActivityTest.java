/*
 * Covers the SMS-code login screen against a local stub server. It also exports helpers the other
 * screen tests import: await, submit, getCode and logIn. The server answers on io threads, so
 * every check that depends on a reply first pumps the main looper through await. The code a user
 * would receive is read back from the last log line under the SMSSDK tag. Login state is global in
 * MyApplication and in preferences, so once a test has logged in, the tests that follow it can see
 * that state.
 */
package com.allen.calculator2.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server is started once for the whole class and is never stopped here. Other test
        // classes call start again at their own setup.
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /** Runs the main looper until done holds (the server answers on io threads), at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The looper is idled once before the first check, so an already-satisfied condition
        // returns at once. await(() -> true) is therefore a single idle. The loop makes at most
        // 100 rounds of 50 ms and returns silently on timeout, so callers must still assert the
        // outcome themselves.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void submit(Activity login, String phone, String code, boolean agreed) {
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.al_et_sms)).setText(code);
        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(agreed);
        // The three fields are set before the click, so the screen validates them in its own
        // order. The test below relies on that order to see each error in turn.
        login.findViewById(R.id.al_tv_login).performClick();
    }

    /** Asks for a code for phone, as a user would, and returns the code the SMS stand-in logged. */
    public static String getCode(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        // The code is captured synchronously right after the click. This only works if the request
        // logs its line before performClick returns.
        login.findViewById(R.id.al_btn_get).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // The greedy pattern removes everything up to the last ": " in the message, leaving only
        // the code.
        return logs.get(logs.size() - 1).msg.replaceAll(".*: ", "");
    }

    /** Logs in with the review number and the code sent to it, as a user would, then closes the screen. */
    public static void logIn() throws InterruptedException {
        // setup() takes the activity through create, start and resume. It is kept as a controller
        // so it can be torn down fully once the login has gone through.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        submit(login.get(), "13000000000", getCode(login.get(), "13000000000"), true);
        // The login reply arrives on another thread. Without this wait, the assertion that follows
        // would race it.
        await(MyApplication::isLogin);
        assertTrue(MyApplication.isLogin());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed so that a leftover LoginActivity cannot react to later server
        // replies in the calling test.
        login.pause().stop().destroy();
    }

    @Test
    public void smsCodeSignsInThroughBindUserAfterEachInputIsChecked() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        EditText phone = login.findViewById(R.id.al_et_phone);
        TextView get = login.findViewById(R.id.al_btn_get);
        // The three submits move one step further through validation each time: empty phone,
        // malformed phone, then missing code. Each error lands on the field at fault.
        submit(login, "", "", false);
        assertEquals("手机号不可为空", phone.getError().toString());
        submit(login, "12345", "", false);
        assertEquals("请输入正确的手机号", phone.getError().toString());
        submit(login, "13912345678", "", false);
        assertEquals("验证码不可为空", ((EditText) login.findViewById(R.id.al_et_sms)).getError().toString());
        get.performClick();
        // Asking for a code without ticking the agreement is refused with a toast rather than a
        // field error.
        assertEquals("请同意隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        get.performClick();
        // A successful request turns the button into a countdown label starting at 60 seconds.
        assertEquals("60s", get.getText().toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String code = logs.get(logs.size() - 1).msg.replaceAll(".*: ", "");

        // The submitted code is chosen to differ from the real one: it is 1001 only if the real
        // code happens to be 1000. The wrong code must fail and leave nobody logged in.
        submit(login, "13912345678", code.equals("1000") ? "1001" : "1000", true);
        assertEquals("发送失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isLogin());

        submit(login, "13912345678", code, true);
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The default nickname is a fixed prefix followed by the last four digits of the phone
        // number.
        assertEquals("用户5678", MyApplication.mUserModel.getNickname());
        String userId = (String) SPUtils.get(login, "user_id", "");
        assertEquals("13912345678", StubServer.users.get(userId).get("mobile").getAsString());
        // The token must be saved under both preference keys, and the two must hold the same
        // value.
        assertEquals(SPUtils.get(login, "token", ""), SPUtils.get(login, "UserModel.token", ""));
        screen.pause().stop().destroy();
    }

    public static void idleFor(int millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void reviewNumberNeedsItsSmsCodeLikeAnyOtherAndSkipGoesToMain() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The agreement check is done before the code is checked, so the first submit fails on the
        // agreement alone.
        submit(login, "13000000000", "1234", false);
        assertEquals("请同意隐私政策", ShadowToast.getTextOfLatestToast());
        submit(login, "13000000000", "1234", true);
        // Nothing is expected to happen here, so the test waits a fixed second instead of waiting
        // for a condition.
        idleFor(1000);
        assertFalse(MyApplication.isLogin() || login.isFinishing());

        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        again.findViewById(R.id.al_tv_skip).performClick();
        // Skip opens the main screen and closes the login screen without any server call.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aCodeAskedForOnAScreenTheUserLeftLogsInNoOneWhenTheNextScreenLogsIn() throws Exception {
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
        // The code is asked for on a screen that is then destroyed at once. Any reply meant for it
        // arrives with no screen left to act on it.
        getCode(left.get(), "13912340000");
        left.pause().stop().destroy();
        int logins = StubServer.tokens.size();
        logIn();
        idleFor(1000);
        // Exactly one new token proves that the destroyed screen's pending request did not log in
        // a second user.
        assertEquals(logins + 1, StubServer.tokens.size());
    }
}
