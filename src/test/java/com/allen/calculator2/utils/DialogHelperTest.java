package com.allen.calculator2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private final Activity host = Robolectric.setupActivity(InviteActivity.class);
    private final DialogHelper helper = DialogHelper.getInstance();
    private final Rec rec = new Rec();

    static class Rec implements DialogHelper.EditDialogCallback, DialogHelper.FolderCallback, DialogHelper.ShareCallback,
            DialogHelper.NotifyCallback, DialogHelper.SureCallback, DialogHelper.ChooseCallback, DialogHelper.PolicyCallback {
        final List<String> calls = new ArrayList<>();
        public void onOkClick(AlertDialog d, String content) { calls.add("ok:" + content); }
        public void onCancelClick(AlertDialog d) { calls.add("cancel"); }
        public void onThumb(AlertDialog d) { calls.add("thumb"); }
        public void onRename(AlertDialog d) { calls.add("rename"); }
        public void onDelete(AlertDialog d) { calls.add("delete"); }
        public void onCancle(AlertDialog d) { calls.add("cancle"); }
        public void onWX(AlertDialog d) { calls.add("wx"); }
        public void onPYQ(AlertDialog d) { calls.add("pyq"); }
        public void onQQ(AlertDialog d) { calls.add("qq"); }
        public void onOk(AlertDialog d) { calls.add("ok"); }
        public void onLeft(AlertDialog d) { calls.add("left"); }
        public void onRight(AlertDialog d) { calls.add("right"); }
        public void onUserPolicy() { calls.add("user"); }
        public void onPrivacy() { calls.add("privacy"); }
        public void onOK(AlertDialog d) { calls.add("OK"); }
        public void onBrowse(AlertDialog d) { calls.add("browse"); }
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private AlertDialog clickAll(AlertDialog d, int... ids) {
        d.show();
        for (int id : ids) d.findViewById(id).performClick();
        return d;
    }

    @Test
    public void messageOkReachesListenerCancelCloses() {
        AlertDialog d = helper.createMessageDialog(host, "删除这条记录？", (dialog, which) -> rec.calls.add("msg" + which));
        d.show();
        assertEquals("删除这条记录？", text(d, android.R.id.message));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[msg-1]", rec.calls.toString());
        d.show();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(1, rec.calls.size());
    }

    @Test
    public void loadingShowsMessageAndIsNotCancelable() {
        AlertDialog d = helper.createLoadingDialog(host, "正在加载", false);
        d.show();
        assertEquals("正在加载", text(d, R.id.dialog_progress_tv_message));
        assertFalse(shadowOf(d).isCancelable());
    }

    @Test
    public void editTextPassesTypedContentAndCancelCloses() {
        DialogHelper.Builder b = new DialogHelper.Builder().setTitle("重命名").isShowEditText(true).setEditTextContent("备忘");
        AlertDialog d = helper.createEditTextDialog(host, b, rec);
        d.show();
        EditText edit = d.findViewById(R.id.id_edit_text);
        assertEquals("重命名", text(d, R.id.title));
        assertEquals("备忘", edit.getText().toString());
        assertEquals(2, edit.getSelectionStart());
        edit.setText("账本");
        clickAll(d, R.id.btn_ok);
        assertTrue(d.isShowing());
        clickAll(d, R.id.btn_cancel);
        assertFalse(d.isShowing());
        assertEquals("[ok:账本, cancel]", rec.calls.toString());
        AlertDialog plain = helper.createEditTextDialog(host, null, rec);
        plain.show();
        assertEquals("提示", text(plain, R.id.title));
        assertEquals(View.GONE, plain.findViewById(R.id.id_edit_text).getVisibility());
    }

    @Test
    public void folderRowsReachCallback() {
        clickAll(helper.createFolderDialog(host, rec), R.id.id_tv_thumb, R.id.id_tv_rename, R.id.id_tv_delete, R.id.id_tv_cancle);
        assertEquals("[thumb, rename, delete, cancle]", rec.calls.toString());
    }

    @Test
    public void shareChannelsReachCallback() {
        clickAll(helper.createShareDialog(host, rec), R.id.share_wx, R.id.share_pyq, R.id.share_qq, R.id.dialog_button);
        assertEquals("[wx, pyq, qq, cancle]", rec.calls.toString());
    }

    @Test
    public void notifyShowsBuilderTextsAndHidesMessage() {
        DialogHelper.Builder b = new DialogHelper.Builder().setTitle("通知").setOkText("知道了").isShowMessage(false);
        AlertDialog d = clickAll(helper.createNotifyDialog(host, b, rec), R.id.btn_ok);
        assertEquals("通知", text(d, R.id.dialog_title));
        assertEquals("知道了", text(d, R.id.btn_ok));
        assertEquals(View.GONE, d.findViewById(R.id.dialog_content).getVisibility());
        assertEquals("[ok]", rec.calls.toString());
    }

    @Test
    public void sureOkViewIsLeftAndCancelViewIsRight() {
        DialogHelper.Builder b = new DialogHelper.Builder().setOkText("重试").setCancelText("忘记密码");
        AlertDialog d = clickAll(helper.createSureDialog(host, b, rec), R.id.btn_ok, R.id.btn_cancel);
        assertEquals("重试", text(d, R.id.btn_ok));
        assertEquals("忘记密码", text(d, R.id.btn_cancel));
        assertEquals("确定要进行此操作吗？", text(d, R.id.dialog_content));
        assertEquals("[left, right]", rec.calls.toString());
    }

    @Test
    public void chooseButtonsShowTheirTextsAndReachCallback() {
        AlertDialog d = clickAll(helper.createChooseDialog(host, new DialogHelper.Builder(), rec), R.id.btn_cancel, R.id.btn_ok);
        assertEquals("取消", text(d, R.id.btn_cancel));
        assertEquals("确定", text(d, R.id.btn_ok));
        assertEquals("[cancle, ok]", rec.calls.toString());
    }

    @Test
    public void policyLinksAndButtonsReachCallback() {
        AlertDialog d = clickAll(helper.createPolicyDialog(host, rec), R.id.tv_ok, R.id.tv_browser);
        TextView desc = d.findViewById(R.id.dialog_desc);
        String s = desc.getText().toString();
        assertTrue(s.startsWith("欢迎使用计算器!计算器非常重视") && s.contains("《用户协议》和《隐私政策》，您阅读及同意"));
        Spanned spans = (Spanned) desc.getText();
        for (ClickableSpan span : spans.getSpans(0, spans.length(), ClickableSpan.class)) span.onClick(desc);
        assertEquals("[OK, browse, user, privacy]", rec.calls.toString());
    }
}
