/*
 * Checks how screens behave when the stub server is stopped, refuses an order, or cannot serve a
 * download. Each test that stops the server starts it again in a finally block, because the other
 * classes depend on it running. Failures are observed through toasts, dialogs, the order list and
 * started intents. Toast counts add up across a whole test method, so the down-server test expects
 * them to grow one screen at a time.
 */
package com.allen.calculator2.ui;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static com.allen.calculator2.ui.LoginActivityTest.getCode;
import static com.allen.calculator2.ui.LoginActivityTest.logIn;
import static com.allen.calculator2.ui.LoginActivityTest.submit;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The observers' error paths: a server that is down, or that refuses. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /**
     * The count is a running total across the test, so it is at least, not equal to. Only the
     * latest toast's text is checked.
     */
    private static void toasts(int count) throws InterruptedException {
        await(() -> ShadowToast.shownToastCount() >= count);
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Repeats LoginActivityTest.idleFor. Because of await's cap, waits longer than about five
     * seconds end early.
     */
    private static void idleFor(int millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void withTheServerDownScreensSayTheNetworkFailedAndKeepTheirDefaults() throws Exception {
        StubServer.stop();
        try {
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity login = screen.get();
            // getCode still works with the server down, because the code is read from the log line
            // written when it is requested.
            submit(login, "13000000000", getCode(login, "13000000000"), true);
            toasts(1);
            assertFalse(MyApplication.isLogin() || login.isFinishing());
            screen.pause().stop().destroy();

            SPUtils.put(RuntimeEnvironment.getApplication(), "vip_end_time", System.currentTimeMillis() + 60000L);
            VipActivity vip = Robolectric.setupActivity(VipActivity.class);
            toasts(2);
            // With no price config loaded, the grid stays empty and the pay button keeps its label
            // from the layout.
            assertEquals(0, ((RecyclerView) vip.findViewById(R.id.vip_recycle)).getAdapter().getItemCount());
            assertEquals("立即支付", ((TextView) vip.findViewById(R.id.pay_price)).getText().toString());

            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            // Registering a package with this name makes the customer-service button fire an
            // intent to a chat URI instead of taking another path.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
            ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
            toasts(3);
            contact.findViewById(R.id.btn_customer_service).performClick();
            // Even though the contact config failed to load, the button still uses its built-in
            // contact number.
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000001", shadowOf(contact).getNextStartedActivity().getDataString());

            HelpAndContactTest.checkVersion();
            idleFor(1000);
            assertNull(ShadowDialog.getLatestDialog());
            // A failed version check shows no dialog and adds no fourth toast.
            assertEquals(3, ShadowToast.shownToastCount());
        } finally {
            StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Test
    public void anOrderTheServerRefusesStartsNoPayment() throws Exception {
        logIn();
        int orders = StubServer.orders.size();
        // Per this test, the server refuses to create an order for config id 99.
        PayActivity pay = PayScreensTest.pay(99, "1.00");
        pay.findViewById(R.id.pay_price).performClick();
        idleFor(1000);
        // The latest toast is still the one from logIn, which proves the refused order added no
        // toast of its own.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(pay.isFinishing());
        // The order list is unchanged, so the refused order was never stored.
        assertEquals(orders, StubServer.orders.size());
    }

    @Test
    public void aDownloadTheServerCannotServeSaysItFailed() throws Exception {
        HelpActivity help = HelpAndContactTest.checkVersion();
        // The update dialog needs the server to be up, so the server is stopped only after the
        // dialog appears.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StubServer.stop();
        try {
            dialog.findViewById(R.id.btn_start).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            // A failed download starts no activity, so nothing tries to open a file.
            assertNull(shadowOf(help).getNextStartedActivity());
        } finally {
            StubServer.start(StubServer.DEFAULT_PORT);
        }
    }
}
