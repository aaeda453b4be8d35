/*
 * Covers VipActivity's price grid, countdown and payment flow, and PayActivity's channel choice,
 * against the stub server and a billing object whose paid result a test can switch. Orders are
 * checked by reading the stub server's order list from the index it had before the click, which
 * keeps tests independent of earlier orders. Some tests log in first through
 * LoginActivityTest.logIn, and that leaves the user logged in for whatever runs next. The unpaid
 * path ends by dismissing the failure dialog; the paid path ends with a user refresh instead.
 */
package com.allen.calculator2.ui;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static com.allen.calculator2.ui.LoginActivityTest.logIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;
import stubserver.StubServer;

/** VipActivity and PayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /** Opens VipActivity with the offer ending 1 d 1 h 1 min 1.5 s ahead, once the prices are shown. */
    private static VipActivity vip() throws InterruptedException {
        // 86400000 + 3600000 + 60000 + 1500 = 90061500 ms. The extra 1.5 s keeps the day, hour and
        // minute fields at 1 while the seconds tick.
        SPUtils.put(RuntimeEnvironment.getApplication(), "vip_end_time", System.currentTimeMillis() + 90061500L);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        // Prices arrive from the server asynchronously; the grid has no children until then.
        await(() -> ((RecyclerView) vip.findViewById(R.id.vip_recycle)).getChildCount() > 0);
        return vip;
    }

    /**
     * Both extras are passed as given; PayActivity uses price for its label and id for the order's
     * config_id.
     */
    static PayActivity pay(int id, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("id", id).putExtra("price", price);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int nameColor(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_vip_name)).getCurrentTextColor();
    }

    /** Pays on the open screen; the billing stand-in answers unpaid: the dialog's closing closes the screen. */
    private static JsonObject payUnpaid(Activity screen) throws InterruptedException {
        // The order count is taken before the click, so the order this payment creates is the one
        // at this index.
        int orders = StubServer.orders.size();
        screen.findViewById(R.id.pay_price).performClick();
        await(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screen stays open while the failure dialog is showing; only dismissing the dialog
        // finishes it.
        assertFalse(screen.isFinishing());
        dialog.dismiss();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        JsonObject order = StubServer.orders.get(orders);
        // The user id and the status are joined into one string, so a single assertion checks
        // both.
        assertEquals(MyApplication.mUserModel.getUser_id() + " unpaid", order.get("user_id").getAsString() + " " + order.get("status").getAsString());
        return order;
    }

    @Test
    public void vipPricesComeThreeARowFirstChosenTappingOneChangesThePayLabelAndTheOfferCountsDown() throws Exception {
        VipActivity vip = vip();
        RecyclerView list = vip.findViewById(R.id.vip_recycle);
        JsonArray prices = StubServer.config.getAsJsonArray("vip_configs");
        assertEquals(prices.size(), list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("支付" + prices.get(0).getAsJsonObject().get("price").getAsString() + "元", text(vip, R.id.pay_price));
        // The selected item's name is drawn in orange, and the first item starts selected.
        assertEquals(0xFFFC7409, nameColor(list, 0));
        list.getChildAt(2).performClick();
        // A condition that is already true makes await idle the main looper exactly once. That
        // lets the click's UI updates run.
        await(() -> true);
        assertEquals("支付" + prices.get(2).getAsJsonObject().get("price").getAsString() + "元", text(vip, R.id.pay_price));
        assertEquals(0xFFFC7409, nameColor(list, 2));
        assertEquals(0xFF222222, nameColor(list, 0));

        // These three fields come from the 1 d 1 h 1 min offset set in vip().
        assertEquals("1 1 1", text(vip, R.id.vip_day) + " " + text(vip, R.id.vip_hour) + " " + text(vip, R.id.vip_minute));
        String second = text(vip, R.id.vip_second);
        // The seconds field must change within await's five-second cap, which shows the countdown
        // ticks.
        await(() -> !second.equals(text(vip, R.id.vip_second)));
        assertNotEquals(second, text(vip, R.id.vip_second));
    }

    @Test
    public void vipPayAsksForLoginThenTheAgreementThenOrdersAndEndsUnpaid() throws Exception {
        VipActivity vip = vip();
        vip.findViewById(R.id.pay_price).performClick();
        // With nobody logged in, pay opens LoginActivity and creates no order.
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        logIn();
        VipActivity in = vip();
        in.findViewById(R.id.pay_price).performClick();
        // Once logged in, the VIP agreement checkbox is the next gate, and it is reported by a
        // toast.
        assertEquals("需要同意会员服务协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) in.findViewById(R.id.vip_check)).setChecked(true);
        JsonObject order = payUnpaid(in);
        // No channel was tapped, so the order carries the wx channel and the first config, id 1.
        assertEquals("1 wx", order.get("config_id").getAsString() + " " + order.get("pay_type").getAsString());
    }

    @Test
    public void payActivityShowsThePriceOrdersThroughTheChosenChannelAndEndsUnpaid() throws Exception {
        logIn();
        PayActivity pay = pay(2, "30.00");
        assertEquals("支付30.00元", text(pay, R.id.pay_price));
        // Tapping the ali option before paying switches the order's pay_type.
        pay.findViewById(R.id.pay_ali).performClick();
        JsonObject order = payUnpaid(pay);
        assertEquals("2 ali", order.get("config_id").getAsString() + " " + order.get("pay_type").getAsString());
    }

    @Test
    public void aPaymentReportedPaidRefreshesTheUserFromTheServer() throws Exception {
        logIn();
        JsonObject user = StubServer.users.get(MyApplication.mUserModel.getUser_id());
        String nickname = user.get("nickname").getAsString();
        // The server-side user record is edited in place; only a refresh from the server can bring
        // this nickname to the app.
        user.addProperty("nickname", "新昵称");
        // The switch lives outside this test, so the finally block sets it back. The original
        // nickname is restored there too, because StubServer.users is static and shared by later
        // tests.
        Billing.setPaid(true);
        try {
            VipActivity vip = vip();
            ((CheckBox) vip.findViewById(R.id.vip_check)).setChecked(true);
            vip.findViewById(R.id.pay_ali).performClick();
            vip.findViewById(R.id.pay_price).performClick();
            await(() -> "新昵称".equals(MyApplication.mUserModel.getNickname()));
            assertEquals("新昵称", text(vip, R.id.vip_user_name));
            assertEquals("新昵称", SPUtils.get(vip, "UserModel.nickname", ""));
            // A paid result leaves the screen open. This differs from the unpaid path, which
            // finishes the screen.
            assertFalse(vip.isFinishing());
        } finally {
            Billing.setPaid(false);
            user.addProperty("nickname", nickname);
        }
    }
}
