package com.allen.calculator2.ui;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static com.allen.calculator2.ui.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /** Opens the screen with the offer's end 1 d 1 h 1 min 1.5 s ahead, and waits for the prices. */
    private static VipActivity open() throws InterruptedException {
        SPUtils.put(RuntimeEnvironment.getApplication(), "vip_end_time", System.currentTimeMillis() + 90061500L);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        RecyclerView list = vip.findViewById(R.id.vip_recycle);
        await(() -> list.getChildCount() > 0);
        return vip;
    }

    private static TextView text(VipActivity vip, int id) {
        return vip.findViewById(id);
    }

    private static int nameColor(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_vip_name)).getCurrentTextColor();
    }

    @Test
    public void serverPricesShowThreeARowFirstChosenTappingOneChangesThePayLabelAndTheOfferCountsDown() throws Exception {
        VipActivity vip = open();
        RecyclerView list = vip.findViewById(R.id.vip_recycle);
        JsonArray prices = StubServer.config.getAsJsonArray("vip_configs");
        assertEquals(prices.size(), list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("支付" + prices.get(0).getAsJsonObject().get("price").getAsString() + "元", text(vip, R.id.pay_price).getText().toString());
        assertEquals(0xFFFC7409, nameColor(list, 0));
        assertEquals(0xFF222222, nameColor(list, 2));
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付" + prices.get(2).getAsJsonObject().get("price").getAsString() + "元", text(vip, R.id.pay_price).getText().toString());
        assertEquals(0xFFFC7409, nameColor(list, 2));
        assertEquals(0xFF222222, nameColor(list, 0));

        assertEquals("1", text(vip, R.id.vip_day).getText().toString());
        assertEquals("1", text(vip, R.id.vip_hour).getText().toString());
        assertEquals("1", text(vip, R.id.vip_minute).getText().toString());
        String second = text(vip, R.id.vip_second).getText().toString();
        await(() -> !second.equals(text(vip, R.id.vip_second).getText().toString()));
        assertNotEquals(second, text(vip, R.id.vip_second).getText().toString());
    }

    @Test
    public void payingAsksForLoginThenTheAgreementThenOrdersAndTheUnpaidAnswerEndsInADialogThatClosesTheScreen() throws Exception {
        VipActivity vip = open();
        vip.findViewById(R.id.pay_price).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        logIn();
        vip = open();
        assertEquals("用户0000", text(vip, R.id.vip_user_name).getText().toString());
        assertEquals("您还不是VIP会员", text(vip, R.id.vip_user_time).getText().toString());
        vip.findViewById(R.id.pay_price).performClick();
        assertEquals("需要同意会员服务协议！", ShadowToast.getTextOfLatestToast());
        int orders = StubServer.orders.size();
        ((CheckBox) vip.findViewById(R.id.vip_check)).setChecked(true);
        vip.findViewById(R.id.pay_price).performClick();
        await(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        JsonObject order = StubServer.orders.get(orders);
        assertEquals(MyApplication.mUserModel.getUser_id(), order.get("user_id").getAsString());
        assertEquals("1", order.get("config_id").getAsString());
        assertEquals("wx", order.get("pay_type").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(vip.isFinishing());
        dialog.dismiss();
        assertTrue(vip.isFinishing());
        assertEquals("1", StubServer.users.get(order.get("user_id").getAsString()).get("status").getAsString());
    }

    @Test
    public void aPaymentReportedPaidRefreshesTheUserFromTheServer() throws Exception {
        logIn();
        JsonObject user = StubServer.users.get(MyApplication.mUserModel.getUser_id());
        String nickname = user.get("nickname").getAsString();
        user.addProperty("nickname", "新昵称");
        Billing.setPaid(true);
        try {
            VipActivity vip = open();
            ((CheckBox) vip.findViewById(R.id.vip_check)).setChecked(true);
            vip.findViewById(R.id.pay_ali).performClick();
            vip.findViewById(R.id.pay_price).performClick();
            await(() -> "新昵称".equals(MyApplication.mUserModel.getNickname()));
            assertEquals("新昵称", text(vip, R.id.vip_user_name).getText().toString());
            assertEquals("新昵称", SPUtils.get(vip, "UserModel.nickname", ""));
            assertEquals("ali", StubServer.orders.get(StubServer.orders.size() - 1).get("pay_type").getAsString());
            assertFalse(vip.isFinishing());
        } finally {
            Billing.setPaid(false);
            user.addProperty("nickname", nickname);
        }
    }
}
