/*
 * Shows each small dialog on an InviteActivity host and clicks its buttons. Every button must
 * close its dialog and then either reach the listener passed in, start another screen, or finish
 * the host. Listener callbacks are appended to calls in order, so one toString comparison checks
 * both which callbacks ran and in what order.
 */
package com.allen.calculator2.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.InviteActivity;
import com.allen.calculator2.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh host and an empty calls
     * list, and finishing state never leaks between tests.
     */
    private final Activity host = Robolectric.setupActivity(InviteActivity.class);
    private final List<String> calls = new ArrayList<>();

    /**
     * Assumes the id names a TextView inside the shown dialog. Any other view type throws
     * ClassCastException.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void paySuccessConfirmOpensLoginAndEitherButtonClosesHost() {
        PaySuccessDialog d = new PaySuccessDialog(host);
        d.show();
        assertEquals("去登录", text(d, R.id.bt_confirm));
        d.findViewById(R.id.bt_confirm).performClick();
        assertFalse(d.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The first host is already finishing, so a fresh one is needed. The cancel button must
        // finish it without starting any activity, unlike confirm, which opens LoginActivity.
        Activity other = Robolectric.setupActivity(InviteActivity.class);
        PaySuccessDialog cancel = new PaySuccessDialog(other);
        cancel.show();
        cancel.findViewById(R.id.bt_cancel).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void notPrivateButtonsReachListener() {
        NotPrivateDialog d = new NotPrivateDialog(host, new NotPrivateDialog.NotPrivateListener() {
            public void OutClick() { calls.add("out"); }
            public void LookClick() { calls.add("look"); }
        });
        d.show();
        // After a click the dialog is shown again. This checks that it can be reused once
        // dismissed and that the second button still reaches the same listener.
        d.findViewById(R.id.not_look).performClick();
        assertFalse(d.isShowing());
        d.show();
        d.findViewById(R.id.not_out).performClick();
        assertEquals("[look, out]", calls.toString());
    }

    @Test
    public void permissionExplainShowsGivenOrDefaultMessage() {
        PermissionExplainDialog d = new PermissionExplainDialog(host, "用于保存计算记录");
        d.show();
        assertEquals("用于保存计算记录", text(d, R.id.dialog_update_message));
        // The one-argument constructor must fall back to a built-in default message instead of
        // showing empty text.
        PermissionExplainDialog plain = new PermissionExplainDialog(host);
        plain.show();
        assertEquals("用于识别设备，进行定位分析修复问题和安全保障等功能", text(plain, R.id.dialog_update_message));
    }

    @Test
    public void privateOutOkReachesListenerAndCancelOnlyCloses() {
        PrivateOutDialog d = new PrivateOutDialog(host, () -> calls.add("sure"));
        d.show();
        // Cancel only dismisses the dialog. The empty list proves the listener was not called
        // until the ok button is clicked.
        d.findViewById(R.id.private_cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(calls.isEmpty());
        d.show();
        d.findViewById(R.id.private_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals("[sure]", calls.toString());
    }
}
