/*
 * Builds AlertDialogs from inflated layouts: a plain confirm, a loading view, a text-input dialog,
 * a bottom action strip, and share, notice, confirm, choice and privacy-policy dialogs. Each
 * factory method inflates its layout and fills texts from an optional Builder of strings and
 * flags. It then wires clicks to a caller-supplied callback interface and returns the dialog
 * without showing it, so the caller calls show(). Most callbacks receive the dialog and decide
 * themselves whether to dismiss it. Builder defaults and the soft keyboard lookup read the
 * application context from MyApplication, which must be ready first.
 */
package com.allen.calculator2.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.widget.RioImgText;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 基于AlertDialog封装的一个对话框弹窗帮助类，通过回调监听事件的处理
 * 对多种类型的Dialog对话框进行处理
 *
 */
public class DialogHelper {

    /**
     * Created lazily by getInstance; the helper has no fields of its own, so one shared object
     * serves every caller.
     */
    public static DialogHelper instance;

    public static DialogHelper getInstance(){
        // Tested once outside the lock and again inside it, so threads that both pass the first
        // test still create a single helper.
        if(instance == null){
            synchronized (DialogHelper.class){
                if(instance == null){
                    instance = new DialogHelper();
                }
            }
        }
        return instance ;
    }

    public AlertDialog createMessageDialog(Context context,String message,final DialogInterface.OnClickListener okListener){
        // Cancel just dismisses. OK hands the dialog and button id to okListener, which must be
        // non-null when OK is tapped.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> okListener.onClick(dialog,which))
                .create();
    }

    // 加载中弹窗
    public AlertDialog createLoadingDialog(Context context,String message, boolean cancelable){
        // The layout must contain dialog_progress_tv_message, which shows message.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_load_item,null);
        TextView tvMessage = root.findViewById(R.id.dialog_progress_tv_message);
        tvMessage.setText(message);

        // With cancelable false, neither back nor an outside touch closes the dialog, so the
        // caller must dismiss it when loading ends.
        return new AlertDialog.Builder(context)
                .setView(root)
                .setCancelable(cancelable)   // 返回键是否可取消
                .create();
    }


    /**
     * 输入框
     */
    public  AlertDialog createEditTextDialog(final Context context, final Builder builder,final EditDialogCallback editDialogCallback) {
        //自定义布局视图
        final View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_edit_item, null);//获取自定义布局


        // Created before the views are wired so the click lambdas below can capture it.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialog);

        final TextView title_edit_tv = (TextView) dialog.findViewById(R.id.title);
        final TextView detail_edit_tv = (TextView) dialog.findViewById(R.id.detail);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        EditText editText = (EditText) dialog.findViewById(R.id.id_edit_text);

        // A null builder falls back to the defaults: resource strings, message shown, edit text
        // hidden.
        final Builder mBuilder = builder != null ? builder : new Builder();

        title_edit_tv.setText(mBuilder.getTitle());

        detail_edit_tv.setText(mBuilder.getMessage());

        btnCancel.setText(mBuilder.getCancelText());

        btnOk.setText(mBuilder.getOkText());


        // Only a shown field is filled from etContent, with the caret after the text, for example
        // at index 3 for "abc" and at 0 for no text.
        if (mBuilder.getShowEditText()) {
            editText.setVisibility(View.VISIBLE);
            String etStr = mBuilder.getEtContent();
            //光标设置在最后位置
            editText.setText(etStr);
            editText.setSelection((etStr.length() == 0) ? 0 : etStr.length());
        } else {
            editText.setVisibility(View.GONE);
        }
        //描述
        if (mBuilder.showMessage) {
            detail_edit_tv.setVisibility(View.VISIBLE);
        } else {
            detail_edit_tv.setVisibility(View.GONE);
        }

        //回调
        btnCancel.setOnClickListener(v -> {
            // With a null callback the cancel button does nothing, not even dismiss. Otherwise the
            // callback runs while the dialog is still showing, and then it closes.
            if (editDialogCallback != null) {
                editDialogCallback.onCancelClick(alertDialog);
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(v -> {
            // OK never dismisses here: the callback gets the dialog and the text as a String, and
            // must close the dialog itself.
            if (editDialogCallback != null)
                editDialogCallback.onOkClick(alertDialog, editText.getText() + "");
        });
        // Back closes the dialog, but a tap outside leaves it open.
        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(false);
        //显示时弹出软键盘
        alertDialog.setOnShowListener(dialogInterface -> {
            // Waits for the show event so the edit text sits in a visible window when the keyboard
            // is requested. Nothing is requested when the field is hidden.
            if (mBuilder.showEditText) {
                ((InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        return alertDialog;
    }


    /**
     * Carries the texts and flags read by createEditTextDialog, createNotifyDialog,
     * createSureDialog and createChooseDialog. Each default is read from a string resource through
     * MyApplication when the Builder is created, so that context must be ready first. Every setter
     * returns this so calls chain, for example new Builder().setTitle(t).isShowMessage(false).
     */
    public static class Builder {

        private String title = MyApplication.getContext().getString(R.string.dialog_default_title);
        //消息内容
        private String message = MyApplication.getContext().getString(R.string.dialog_default_message);
        //确定按钮内容
        private String okText = MyApplication.getContext().getString(R.string.dialog_default_positive_text);
        //取消按钮内容
        private String cancelText = MyApplication.getContext().getString(R.string.dialog_default_negative_text);
        //是否显示编辑框
        private  boolean showEditText = false;
        //是否显示信息
        private boolean showMessage = true;
        //编辑框内容
        private String etContent = "";

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getOkText() {
            return okText;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public String getCancelText() {
            return cancelText;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Boolean getShowEditText() {
            return showEditText;
        }

        /**
         * Unboxes into the primitive field, so passing null throws NullPointerException;
         * setShowMessage behaves the same way.
         */
        public Builder setShowEditText(Boolean showEditText) {
            this.showEditText = showEditText;
            return this;
        }

        public Boolean getShowMessage() {
            return showMessage;
        }

        public Builder setShowMessage(Boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public String getEtContent() {
            return etContent;
        }
        public Builder setEtContent(String etContent) {
            this.etContent = etContent;
            return this;
        }

        /**
         * Writes the same field as setTitle, and the setters below likewise mirror the earlier
         * ones, so whichever call runs last wins.
         */
        public Builder setTitleContent(String titles) {
            this.title = titles;
            return this;
        }

        public Builder setMessageContent(String messagees) {
            this.message = messagees;
            return this;
        }

        public Builder setOkContent(String okTexts) {
            this.okText = okTexts;
            return this;
        }

        public Builder setCancelContent(String cancelTText)
        {
            this.cancelText = cancelTText;
            return this;
        }

        public Builder isShowEditText(boolean b) {
            this.showEditText = b;
            return this;
        }

        public Builder isShowMessage(boolean b) {
            this.showMessage = b;
            return this;
        }

        public Builder setEditTextContent(String editTextContent) {
            this.etContent = editTextContent;
            return this;
        }
    }

    /**
     * 带输入框Dialog的点击回调
     */
    public interface EditDialogCallback
    {
        /**
         * content is the field's text at click time, possibly empty, and the dialog is still open.
         */
        void onOkClick(AlertDialog dialog,String content);

        /**
         * Called before the helper dismisses the dialog, so it is still showing here.
         */
        void onCancelClick(AlertDialog dialog);
    }

    /**
     * 创建文件操作
     */
    public AlertDialog createFolderDialog(Context context,FolderCallback folderCallback) {


        //自定义布局视图
        final View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_folder_item, null);//获取自定义布局
        TextView tvThumb = (TextView) dialog.findViewById(R.id.id_tv_thumb);
        TextView tvRename = (TextView) dialog.findViewById(R.id.id_tv_rename);
        TextView tvDelete = (TextView) dialog.findViewById(R.id.id_tv_delete);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.id_tv_cancle);


        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setView(dialog);


        // folderCallback is read when a label is tapped, so a null one fails only then. No handler
        // dismisses; each gets the dialog to do so.
        tvThumb.setOnClickListener(v -> folderCallback.onThumb(alertDialog));
        tvRename.setOnClickListener((v) -> folderCallback.onRename(alertDialog));
        tvDelete.setOnClickListener((v) -> folderCallback.onDelete(alertDialog));
        tvCancle.setOnClickListener((v) -> folderCallback.onCancle(alertDialog));


        Window dialogWindow = alertDialog.getWindow();

        // Turns the dialog into a full-width strip at the bottom. A transparent background lets
        // the layout draw its own shape, and ActivityStyle supplies the window animations.
        if (dialogWindow != null) {

            //使背景区域透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setGravity(Gravity.BOTTOM);//底部显示（重力）
            dialogWindow.setWindowAnimations(R.style.ActivityStyle);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //屏幕宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Resize mode shrinks the window rather than letting an opened keyboard cover it. The
            // width and height changes take effect through setAttributes next.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialogWindow.setAttributes(lp);
        }
        return alertDialog;
    }

    public interface FolderCallback
    {
        void onThumb(AlertDialog dialog);

        void onRename(AlertDialog dialog);

        void onDelete(AlertDialog dialog);

        void onCancle(AlertDialog dialog);
    }

    /**
     * 分享模态框
     */
    public AlertDialog createShareDialog(Context context, ShareCallback shareCallback) {
        View dialog = LayoutInflater.from(context).inflate(R.layout.share_dialog_lyt,null);

        // Each of the three RioImgText views calls one ShareCallback method, and the button calls
        // onCancle; none closes the dialog itself.
        RioImgText shareWX = dialog.findViewById(R.id.share_wx);
        RioImgText sharePYQ = dialog.findViewById(R.id.share_pyq);
        RioImgText shareQQ = dialog.findViewById(R.id.share_qq);
        Button btnCancel = dialog.findViewById(R.id.dialog_button);

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialog);

        shareWX.setOnClickListener(v -> shareCallback.onWX(alertDialog));
        sharePYQ.setOnClickListener(v -> shareCallback.onPYQ(alertDialog));
        shareQQ.setOnClickListener(v -> shareCallback.onQQ(alertDialog));
        btnCancel.setOnClickListener(v -> shareCallback.onCancle(alertDialog));

        Window window = alertDialog.getWindow();
        // Only the gravity changes here; background, width and animation keep the dialog defaults.
        window.setGravity(Gravity.CENTER);

        return alertDialog;
    }

    public interface ShareCallback
    {
        void onWX(AlertDialog dialog);
        void onPYQ(AlertDialog dialog);
        void onQQ(AlertDialog dialog);
        void onCancle(AlertDialog dialog);
    }


    /***
     * 全局通知提示模态框
     */
    public AlertDialog createNotifyDialog(Context context,Builder builder,NotifyCallback notifyCallback){
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_notifys_lyt,null);

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_content = dialog.findViewById(R.id.dialog_content);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        // builder is used directly, so unlike createEditTextDialog a null builder throws; pass new
        // Builder() for the defaults.
        dialog_title.setText(builder.getTitle());
        dialog_content.setText(builder.getMessage());
        btn_ok.setText(builder.getOkText());

        // The content is only ever hidden; with showMessage true it keeps the visibility the
        // layout gives it.
        if (!builder.getShowMessage()){
            dialog_content.setVisibility(View.GONE);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialog);

        // Only the OK view is wired and it does not dismiss; back and outside touches follow the
        // dialog defaults.
        btn_ok.setOnClickListener(v -> notifyCallback.onOk(alertDialog));

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        return alertDialog;
    }
    public interface NotifyCallback{
        void onOk(AlertDialog dialog);
    }

    /***
     * 确认或取消模态框
     */
    public AlertDialog createSureDialog(Context context,Builder builder,SureCallback sureCallback){
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_sure_lyt_1,null);

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_content = dialog.findViewById(R.id.dialog_content);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        dialog_title.setText(builder.getTitle());
        dialog_content.setText(builder.getMessage());
        btn_cancel.setText(builder.getCancelText());
        btn_ok.setText(builder.getOkText());

        if (!builder.getShowMessage()){
            dialog_content.setVisibility(View.GONE);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialog);

        // The cancel view calls onRight and the OK view calls onLeft, so the confirm action
        // belongs in onLeft.
        btn_cancel.setOnClickListener(v -> sureCallback.onRight(alertDialog));
        btn_ok.setOnClickListener(v -> sureCallback.onLeft(alertDialog));

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        return alertDialog;
    }
    /**
     * Both methods get the dialog and must dismiss it themselves.
     */
    public interface SureCallback{
        void onLeft(AlertDialog dialog);
        void onRight(AlertDialog dialog);
    }


    /***
     * 选择,关闭模态框
     */
    public AlertDialog createChooseDialog(Context context, Builder builder, ChooseCallback chooseCallback) {
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_choose_lyt,null);

        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView dialog_content = dialog.findViewById(R.id.dialog_content);
        // The btn_cancel view shows the cancel text and fires onCancle, while the btn_ok view
        // shows the OK text and fires onOk.
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        // builder must be non-null here. Its OK and cancel texts default to the dialog_default
        // positive and negative strings.
        title.setText(builder.getTitle());
        dialog_content.setText(builder.getMessage());
        btn_ok.setText(builder.getOkText());
        btn_cancel.setText(builder.getCancelText());

        if (!builder.getShowMessage()){
            dialog_content.setVisibility(View.GONE);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialog);

        // Neither click closes the dialog; each callback gets it to dismiss.
        btn_cancel.setOnClickListener(v -> chooseCallback.onCancle(alertDialog));
        btn_ok.setOnClickListener(v->chooseCallback.onOk(alertDialog));

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        return alertDialog;
    }

    public interface ChooseCallback{
        void onCancle(AlertDialog dialog);
        void onOk(AlertDialog dialog);
    }

    /**
     * 用户隐私政策对话框
     */
    public AlertDialog createPolicyDialog(Context context,@NotNull final PolicyCallback policyCallback){
        // dialog_policy_lyt must provide tv_ok, dialog_desc and tv_browser.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_policy_lyt,null);

        TextView dialog_ok = dialog.findViewById(R.id.tv_ok);
        TextView dialog_desc = dialog.findViewById(R.id.dialog_desc);
        TextView dialog_browser = dialog.findViewById(R.id.tv_browser);

        String appName = context.getResources().getString(R.string.app_name);
        // Both names come from R.string.app_name, so the greeting shows the app name in both
        // places.
        String serviceName = context.getResources().getString(R.string.app_name);

        // The text is assembled from four pieces with a plain 和 between the two links; only the
        // two bracketed titles carry click spans.
        SpannableString App  = new SpannableString("欢迎使用"+appName+"!"+serviceName+"非常重视您的隐私和个人信息保护。在您使用前，请认真阅读");
        SpannableString User = new SpannableString("《用户协议》");
        SpannableString Policy =new SpannableString("《隐私政策》");
        SpannableString Text =new SpannableString("，您阅读及同意全部条款后方可开始使用本软件。");

        // The span covers the whole title, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // later inserted at either edge out of the link.
        User.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                policyCallback.onUserPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline first, so the red color and
                // the removed underline must follow it to take effect.
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        },0,User.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                policyCallback.onPrivacy();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        },0,Policy.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended after any text the layout already gives dialog_desc, in reading order.
        dialog_desc.append(App);
        dialog_desc.append(User);
        dialog_desc.append("和");
        dialog_desc.append(Policy);
        dialog_desc.append(Text);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // two links would do nothing.
        dialog_desc.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialog);

        // Only OK and browse receive the dialog; the link callbacks get nothing and cannot close
        // it through an argument.
        dialog_ok.setOnClickListener(v->policyCallback.onOK(alertDialog));
        dialog_browser.setOnClickListener(v->policyCallback.onBrowse(alertDialog));

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        return alertDialog;
    }

    public interface PolicyCallback{
        void onUserPolicy();
        void onPrivacy();
        void onOK(AlertDialog dialog);
        void onBrowse(AlertDialog dialog);
    }

}
