/*
 * Places the PIN screen built by SecretHelper over an activity's content and removes it once
 * unlocking succeeds. Each SecretViewProxy owns one SecretHelper whose delayed results run on the
 * main looper, and init() must run before any show call. The show methods read flags saved through
 * SPUtil to decide whether the screen is needed, then reuse an overlay found by its tag or attach
 * the helper's view, and record the outcome in viewShowing. On a correct PIN the proxy runs any
 * follow-up task, then either shows a one-time reminder dialog or hides the overlay and saves the
 * pass result.
 */
package com.allen.calculator2.password;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.qq.TencentHelper;
import com.allen.calculator2.utils.DialogHelper;
import com.allen.calculator2.utils.SPUtil;

public class SecretManager {
    /**
     * Tag that marks the overlay among the content's children. Lookups compare it with ==, which
     * matches because showPasswordView sets this same String object as the tag.
     */
    private static String WINDOW_PASSWORD_VIEW = "window-passwordView";

    /**
     * Each call returns a new proxy, and each proxy inflates its own password view when init()
     * runs.
     */
    public static SecretViewProxy getProxy(Activity activity) {
        return new SecretViewProxy(activity);
    }

    public static class SecretViewProxy {
        private Activity mActivity;
        /**
         * 密码界面是否显示，默认为未显示
         */
        private boolean viewShowing = false;
        /**
         * Run on a correct PIN before the overlay is hidden, and reset to null whenever the
         * overlay is hidden. Nothing in this class sets it to a task.
         */
        private Runnable followupRunnable = null;
        /**
         * The helper posts its delayed results here, so they update views on the main thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        private final SecretHelper mHleper = new SecretHelper(mainHandler, new SecretHelper.PasswordCallback() {
            @Override
            public void checkPwdRight() {
                if (followupRunnable != null) {
                    followupRunnable.run();
                }
                checkShowPwdNotify();
            }

            @Override
            public void checkPwdError(int pwdErrorNum) {
                // SecretHelper resets its count after reporting 3, so this dialog appears on every
                // third consecutive failure.
                if (pwdErrorNum < 3) {
                    return;
                }
                showPwdErrorDialog();
            }

            @Override
            public void onPwdActionDown() {

            }

            @Override
            public void onPwdActionUp() {

            }
        });

        public SecretViewProxy(Activity activity) {
            mActivity = activity;
        }

        /**
         * 显示密码解锁成功通知
         */
        private void checkShowPwdNotify() {
            // Defaults to true, so the reminder shows on the first unlock. Its button sets the
            // flag to false, and later unlocks hide the overlay directly.
            boolean showNotify = (boolean) SPUtil.get(MyApplication.getContext(), "show_pwd_notify", true);
            if (showNotify) {
                showPwdNotifyDialog();
            } else {
                showPasswordView(false);
                SPUtil.setPassReslut(MyApplication.getContext(), true);
                removeAllPasswordView();
            }
        }

        /**
         * 密码解锁成功通知
         */
        private void showPwdNotifyDialog() {

            DialogHelper.Builder builder = new DialogHelper.Builder();
            builder.setTitle("温馨提示");
            builder.setMessage("如果忘记密码，请在本界面长按'删除'图标，即可显示密码");
            builder.setShowMessage(true);
            builder.setOkText("我知道了");

            // The dialog cannot be cancelled, so the overlay is hidden only through this button,
            // which also saves the pass and stops future reminders.
            AlertDialog notifyDialog = DialogHelper.getInstance().createNotifyDialog(mActivity, builder, dialog -> {
                SPUtil.put(MyApplication.getContext(), "show_pwd_notify", false);
                showPasswordView(false);
                SPUtil.setPassReslut(MyApplication.getContext(), true);
                removeAllPasswordView();
                dialog.dismiss();
            });
            notifyDialog.setCancelable(false);
            notifyDialog.setCanceledOnTouchOutside(false);
            notifyDialog.show();
        }

        /**
         * 密码错误3次以上显示提示对话框
         */
        private void showPwdErrorDialog() {
            DialogHelper.Builder builder = new DialogHelper.Builder();
            builder.setTitle("温馨提示");
            builder.setMessage("如果忘记密码，请联系客服处理");
            builder.setShowMessage(true);
            builder.setCancelText("联系客服");
            builder.setOkText("我再试试");
            // onRight opens QQ through TencentHelper before dismissing; onLeft only dismisses.
            AlertDialog pwdErrorDialog = DialogHelper.getInstance().createSureDialog(mActivity, builder, new DialogHelper.SureCallback() {
                @Override
                public void onLeft(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onRight(AlertDialog dialog) {
                    TencentHelper.openQQ(mActivity.getApplicationContext());
                    dialog.dismiss();
                }
            });

            pwdErrorDialog.show();
        }

        public boolean isViewShowing() {
            return viewShowing;
        }

        public void setViewShowing(boolean viewShowing) {
            this.viewShowing = viewShowing;
        }

        public void init() {
            mHleper.init();
        }

        public void release() {
            mHleper.release();
        }

        public void removeAllPasswordView() {
            // Falls back to the window's decor view when there is no content frame, then removes
            // the children tagged as the overlay.
            ViewGroup decor = mActivity.findViewById(android.R.id.content);
            if (decor == null) {
                decor = (ViewGroup) mActivity.getWindow().getDecorView();
            }
            if (decor != null) {
                for (int i = 0; i < decor.getChildCount(); i++) {
                    View view = decor.getChildAt(i);
                    if (view.getTag() == WINDOW_PASSWORD_VIEW) {
                        decor.removeView(view);
                    }
                }
            }
        }

        /**
         * 直接隐藏密码界面
         */
        public boolean hidePassword() {
            Log.d("xxxxx", ",hidePassword  ");
            return showPasswordView(false);
        }

        /**
         * 当app退到后台时，检查是否需要显示密码解锁而显示
         */
        public boolean showPasswordFromBackground() {
            // Shows the overlay only when both saved flags are true; otherwise it hides it.
            boolean backgroundSate = SPUtil.getBackGroundState(MyApplication.getContext());
            boolean isPwdShow = SPUtil.getShowPwdSate(MyApplication.getContext());
            Log.d("xxxxx", ",showPasswordIfNeed backgroundSate " + backgroundSate);
            Log.d("xxxxx", ",showPasswordIfNeed isPwdShow " + isPwdShow);
            return showPasswordView(isPwdShow && backgroundSate);
        }

        /**
         * 检查是否需要显示密码解锁而显示
         */
        public boolean showPasswordIfNeed() {
            // Keeps the overlay up until a true pass result is saved. checkShowPwdNotify saves
            // true on unlock, and SecretHelper.show(true) saves false.
            boolean passed = SPUtil.isPassed(MyApplication.getContext());
            Log.d("xxxxx", ",showPasswordIfNeed passed " + passed);
            return showPasswordView(!passed);
        }

        /**
         * When the window service or the view is missing, reads the platform dimen
         * navigation_bar_height. Otherwise it returns the full display height minus the visible
         * frame height, for example 2340 - 2214 = 126 px, so anything the frame leaves out is
         * counted.
         */
        private int getNavigationBarHeight(View v) {// 获取虚拟按键高度
            Context context = MyApplication.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null || v == null) {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                return resources.getDimensionPixelSize(resourceId);
            }
            Point realSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(realSize);
            } else {
                wm.getDefaultDisplay().getSize(realSize);
            }
            Rect rect = new Rect();
            v.getWindowVisibleDisplayFrame(rect);
            return realSize.y - rect.height();
        }

        private boolean showPasswordView(boolean show) {
            // The bottom margin is computed only when falling back to the decor view; with the
            // content frame it stays 0.
            ViewGroup decor = mActivity.findViewById(android.R.id.content);
            int bottomVirtualHeight = 0;
            if (decor == null) {
                Window window = mActivity.getWindow();
                decor = (FrameLayout) window.getDecorView();
                bottomVirtualHeight = getNavigationBarHeight(window.getDecorView());
            }
            View view = null;
            if (decor != null) {
                // view ends up as the tagged child or null, because each pass that does not match
                // resets it.
                for (int i = 0; i < decor.getChildCount(); i++) {
                    view = decor.getChildAt(i);
                    if (view.getTag() == WINDOW_PASSWORD_VIEW) {
                        break;
                    }
                    view = null;
                }
            }
            if (show) {
                if (view == null) {
                    // The helper's view is attached only once per window and reused on later
                    // shows.
                    view = mHleper.getPasswordView();
                    view.setTag(WINDOW_PASSWORD_VIEW);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.bottomMargin = bottomVirtualHeight;
                    decor.addView(view, params);
                    view.bringToFront();
                    // Clickable so that touches on empty areas of the overlay are consumed and not
                    // passed to the views beneath it.
                    view.setClickable(true);
                }
                // Called even when the overlay already exists, so the status and tip text reset on
                // every show.
                mHleper.show(true);
                viewShowing = true;
            } else {
                decor.removeView(view);
                mHleper.show(false);
                viewShowing = false;
                // The follow-up task is dropped on hide, so it runs only if unlocking happens
                // while the overlay is shown.
                followupRunnable = null;
            }
            return viewShowing;
        }
    }
}
