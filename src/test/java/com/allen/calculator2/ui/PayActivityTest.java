package com.allen.calculator2.ui;

import static com.allen.calculator2.ui.LoginActivityTest.await;
import static com.allen.calculator2.ui.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.google.gson.JsonObject;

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
public class PayActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    static PayActivity open(int id, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("id", id).putExtra("price", price);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePriceOrdersThroughTheChosenChannelAndTheUnpaidAnswerEndsTheScreen() throws Exception {
        logIn();
        PayActivity pay = open(2, "30.00");
        TextView price = pay.findViewById(R.id.pay_price);
        assertEquals("支付30.00元", price.getText().toString());
        int orders = StubServer.orders.size();
        pay.findViewById(R.id.pay_ali).performClick();
        price.performClick();
        await(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = StubServer.orders.get(orders);
        assertEquals(MyApplication.mUserModel.getUser_id(), order.get("user_id").getAsString());
        assertEquals("2", order.get("config_id").getAsString());
        assertEquals("30.00", order.get("money").getAsString());
        assertEquals("ali", order.get("pay_type").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertTrue(pay.isFinishing());

        pay = open(2, "30.00");
        pay.findViewById(R.id.pay_ali).performClick();
        pay.findViewById(R.id.pay_wx).performClick();
        pay.findViewById(R.id.pay_price).performClick();
        await(() -> StubServer.orders.size() == orders + 2);
        assertEquals("wx", StubServer.orders.get(orders + 1).get("pay_type").getAsString());
    }
}
