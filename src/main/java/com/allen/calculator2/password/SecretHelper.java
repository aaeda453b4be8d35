/*
 * Drives a four-digit PIN lock screen. It inflates the password layout, builds one bubble image
 * per digit, and routes keypad taps from KeyboardView into a small state machine held in
 * mSettingPassword. init() must run before show(), modifyPasscode() or release(), because those
 * use the views and the animator it creates. show(true) starts either first-time setup (enter,
 * then confirm) or a check against the PIN stored through SPUtil, while modifyPasscode() checks
 * the old PIN and then runs setup. Results are posted on the supplied Handler after a short delay
 * and reported through PasswordCallback; a failure also shakes the bubbles and vibrates the
 * device.
 */
package com.allen.calculator2.password;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtil;
import com.allen.calculator2.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SecretHelper {

    /**
     * mType decides what a correct check leads to: TYPE_CHECK unlocks, while TYPE_MODIFY moves on
     * to entering a new PIN.
     */
    public static final int TYPE_MODIFY = 0;
    public static final int TYPE_CHECK = 1;
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface Status {
    }
    /**
     * 设置密码时的两种状态
     */
    public static final int STATUS_NEW_PWD = 0;
    /**
     * Setup goes from STATUS_NEW_PWD to STATUS_CONFORM_PWD, and STATUS_CHECK_PWD compares the
     * input against the stored PIN. Under STATUS_NONE, checkPassword does nothing, so a full input
     * is left as it is.
     */
    public static final int STATUS_CONFORM_PWD = 1;
    public static final int STATUS_CHECK_PWD = 2;
    public static final int STATUS_NONE = -1;
    private int mType = TYPE_CHECK;
    private View mPasswordView = null;
    private boolean mIsPasswordPass = false;
    private int mSettingPassword = STATUS_NONE;
    /**
     * Number of digits in a PIN. It sets how many bubbles initView builds and the tap count at
     * which checkPassword runs.
     */
    private int mBubbleSize = 4;
    /**
     * Count of consecutive failures. cleanFlag resets it to zero once it reaches 3, so the
     * callback sees 1, 2, 3, 1, and so on.
     */
    private int mErrorTimes = 0;
    /**
     * First entry held during setup until the confirmation matches it; set to null once it is
     * saved.
     */
    private String mPassward;
    private LinearLayout mLlBubbleContainer = null;
    private TextView mTvTips = null;
    private ImageView mIvLogo = null;
    private View mIvBg = null;
    private View mFlBgMask = null;
    private KeyboardView mKeyboardView;
    /**
     * Digits typed so far, never more than mBubbleSize. Bubble i is drawn filled exactly when
     * index i exists here.
     */
    private List<Integer> mNumbers = new ArrayList<>();
    private List<ImageView> mBubbleViews = new ArrayList<>();
    private int colorFilter = 0;
    private int defaultColorFilter = 0;
    private PasswordCallback mCallback;
    private Handler mHandler;
    private Vibrator mVibrator = null;
    /**
     * end and start are translationX offsets, in pixels, used to build the shake keyframes.
     */
    private float end = 25f;
    private float start = 0f;
    private ObjectAnimator mObjectAnimator = null;
    /**
     * Serves as both the shake length and the vibration length in milliseconds, so the two finish
     * together.
     */
    private long duration = 500;
    /**
     * Pause before a right or wrong result is acted on, which lets the last filled bubble be seen.
     */
    private long delayTime = 200;

    /**
     * The handler runs the delayed result steps; no views exist until init() is called.
     */
    public SecretHelper(Handler handler, PasswordCallback callback) {
        this.mHandler = handler;
        this.mCallback = callback;
    }

    public boolean isPasswordPass() {
        return mIsPasswordPass;
    }

    public View getPasswordView() {
        return mPasswordView;
    }

    /**
     * The order matters: initPasswordAnimal targets mLlBubbleContainer, which initView creates.
     */
    public void init() {
        initView();
        initPasswordVibrator();
        initPasswordAnimal();
    }

    private void initView() {
        colorFilter = MyApplication.getContext().getResources().getColor(R.color.default_icon_color_filter);
        defaultColorFilter = MyApplication.getContext().getResources().getColor(R.color.default_btn_color_filter);

        // Inflated with no parent; SecretManager attaches it to the activity's content later.
        mPasswordView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.secret_password_layout, null);

        mLlBubbleContainer = mPasswordView.findViewById(R.id.ll_bubbles);
        mTvTips = mPasswordView.findViewById(R.id.tv_password_tip);
        mKeyboardView = mPasswordView.findViewById(R.id.keyboard_view);
        mIvLogo = mPasswordView.findViewById(R.id.id_iv_logo);
        mIvBg = mPasswordView.findViewById(R.id.id_iv_bg);
        mFlBgMask = mPasswordView.findViewById(R.id.id_bg_mask);

        mKeyboardView.setOnKeyboardClick(new KeyboardView.OnKeyboardClick() {
            @Override
            public void onClick(int number) {
                // Taps beyond the limit are dropped. checkPassword fires exactly when the last
                // digit lands, for example on the fourth tap when mBubbleSize is 4.
                if (mNumbers.size() < mBubbleSize) {
                    mNumbers.add(number);
                    invalidate();
                    if (mNumbers.size() == mBubbleSize) {
                        checkPassword();
                    }
                }
            }

            @Override
            public void onLongClick() {
                // A long press shows the stored PIN in a toast when one is set; with no stored PIN
                // it does nothing.
                String password = SPUtil.getPassword(MyApplication.getContext());
                if (!TextUtils.isEmpty(password)) {
                    ToastUtil.showToastLong("您的相册密码是：" + password);
                }
            }

            @Override
            public void onDelete() {
                // Deleting with no digits typed does nothing.
                if (mNumbers.size() > 0) {
                    mNumbers.remove(mNumbers.size() - 1);
                    invalidate();
                }
            }
        });
        // Each bubble starts with the icon_password image and colorFilter. invalidate later swaps
        // the images to show how many digits were typed.
        for (int i = 0; i < mBubbleSize; i++) {
            View view = View.inflate(MyApplication.getContext(), R.layout.secrest_password_bubble, null);
            ImageView bubble = view.findViewById(R.id.bubble);
            bubble.setImageResource(R.mipmap.icon_password);
            bubble.setColorFilter(colorFilter);
            mBubbleViews.add(bubble);
            mLlBubbleContainer.addView(view);
        }
    }

    /**
     * Joins the digits into a string, so [1,2,3,4] becomes "1234", then acts on the current
     * status. equalsIgnoreCase behaves like equals on digit strings.
     */
    private void checkPassword() {
        StringBuilder builder = new StringBuilder();
        for (Integer number : mNumbers) {
            builder.append(number);
        }

        if (mSettingPassword == STATUS_NEW_PWD) {
            String oldPwd = SPUtil.getPassword(MyApplication.getContext());
            // When changing the PIN, a new PIN equal to the stored one is rejected: the input
            // clears, the row shakes, and the status stays STATUS_NEW_PWD.
            if (mType == TYPE_MODIFY && !TextUtils.isEmpty(oldPwd) && oldPwd.equalsIgnoreCase(builder.toString())) {
                mTvTips.setText("新旧密码相同，请重新输入");
                mNumbers.clear();

                mObjectAnimator.start();
                invalidate();
            } else {
                // Any other entry is held, and the next full input is compared with it.
                mPassward = builder.toString();
                Log.e("xxxxx", "password entered");

                mTvTips.setText(R.string.secret_confirm_password_tip);
                mNumbers.clear();
                invalidate();
                mSettingPassword = STATUS_CONFORM_PWD;
            }

        } else if (mSettingPassword == STATUS_CONFORM_PWD) {
            // A matching confirmation is saved together with the is_pwd_set flag. A mismatch
            // counts as an error but keeps STATUS_CONFORM_PWD and mPassward, so only the
            // confirmation has to be retyped.
            if (builder.toString().equalsIgnoreCase(mPassward)) {

                SPUtil.setPassword(MyApplication.getContext(), mPassward);
                SPUtil.put(MyApplication.getContext(), "is_pwd_set", true);

                mPassward = null;
                checkPasswordRight();
            } else {
                checkPasswordError();
            }
        } else if (mSettingPassword == STATUS_CHECK_PWD) {
            String password = SPUtil.getPassword(MyApplication.getContext());
            if (builder.toString().equalsIgnoreCase(password)) {
                // In modify mode, a correct old PIN leads to STATUS_NEW_PWD instead of unlocking.
                if (mType == TYPE_MODIFY) {
                    mNumbers.clear();
                    invalidate();
                    mTvTips.setText(R.string.secret_new_password_tip);
                    mSettingPassword = STATUS_NEW_PWD;
                } else {
                    checkPasswordRight();
                }
            } else {
                checkPasswordError();
            }
        }
    }

    /**
     * After delayTime, resets the status and the error count, clears the digits, then sets
     * mIsPasswordPass before calling checkPwdRight, so the callback already sees the pass flag as
     * true.
     */
    private void checkPasswordRight() {
        //密码正确
        mHandler.postDelayed(() -> {
            mSettingPassword = STATUS_NONE;
            mErrorTimes = 0;
            mNumbers.clear();
            invalidate();

            mIsPasswordPass = true;
            mCallback.checkPwdRight();

        }, delayTime);
    }

    /**
     * After delayTime, fills every bubble, clears the digits, starts the shake, and reports the
     * new count before cleanFlag may reset it. The status is left unchanged, so the next entry is
     * checked the same way.
     */
    private void checkPasswordError() {
        //密码错误
        mHandler.postDelayed(() -> {
            for (ImageView bubbleView : mBubbleViews) {
                bubbleView.setImageResource(R.mipmap.icon_xuanzhong1);
                bubbleView.setColorFilter(defaultColorFilter);
            }
            mErrorTimes++;
            mNumbers.clear();

            mObjectAnimator.start();
            mCallback.checkPwdError(mErrorTimes);

            cleanFlag();

        }, delayTime);
    }

    /**
     * Resets the count only at 3 or more, after the callback has already received that value.
     */
    private void cleanFlag() {
        if (mErrorTimes < 3) {
            return;
        }
        mErrorTimes = 0;
    }

    /**
     * Starts a PIN change with the old PIN and hides the logo and background. show() resets mType
     * and the status, so this must be called after show(true) to take effect.
     */
    public void modifyPasscode() {
        mTvTips.setText(R.string.enter_old_pwd);
        mSettingPassword = STATUS_CHECK_PWD;
        mType = TYPE_MODIFY;
        showLogo(false);
        showBackground(false);
    }

    private void showLogo(boolean show) {
        if (show) {
            mIvLogo.setVisibility(View.VISIBLE);
        } else {
            mIvLogo.setVisibility(View.GONE);
        }
    }

    private void showBackground(boolean show) {
        if (show) {
            mIvBg.setVisibility(View.VISIBLE);
            mFlBgMask.setVisibility(View.VISIBLE);
        } else {
            mIvBg.setVisibility(View.GONE);
            mFlBgMask.setVisibility(View.GONE);
        }
    }

    /**
     * The result may be null; the animator listener checks for that before vibrating.
     */
    private void initPasswordVibrator() {
        mVibrator = (Vibrator) MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The keyframes swing the row between +25 and -25 px around centres of 0, then -5, then -10,
     * and end back at 0, all within duration ms.
     */
    private void initPasswordAnimal() {
        mObjectAnimator = ObjectAnimator.ofFloat(mLlBubbleContainer, "translationX", start, end, start, -end, start, start - 5, end,
                start - 5, -end, start - 5, start - 10, end, start - 10, -end, start - 10, start);
        mObjectAnimator.setDuration(duration);

        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //震动手机
                if (mVibrator != null && mVibrator.hasVibrator()) {
                    // From API 26, VibrationEffect is used with amplitude 254, inside the 1 to 255
                    // range it accepts; older devices get the plain duration call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mVibrator.vibrate(VibrationEffect.createOneShot(duration, 254));
                    } else {
                        mVibrator.vibrate(duration);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Redrawing here empties the bubbles that checkPasswordError filled, so the error
                // look lasts exactly as long as the shake.
                mNumbers.clear();
                invalidate();
                if (mVibrator != null) {
                    mVibrator.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Draws every bubble empty, then fills the first mNumbers.size() of them; for example, two
     * typed digits give two filled bubbles and two empty ones.
     */
    private void invalidate() {
        for (ImageView bubbleView : mBubbleViews) {
            bubbleView.setImageResource(R.mipmap.icon_weixuanzhong1);
            bubbleView.setColorFilter(colorFilter);
        }

        for (int i = 0; i < mNumbers.size(); i++) {
            mBubbleViews.get(i).setImageResource(R.mipmap.icon_xuanzhong1);
            mBubbleViews.get(i).setColorFilter(defaultColorFilter);
        }
    }

    /**
     * Always sets mType back to TYPE_CHECK. When showing, an empty stored PIN starts setup and any
     * other value starts a check. The pass-result and background flags in SPUtil are set to false,
     * and typed digits are not cleared here.
     */
    public void show(boolean show) {
        mType = TYPE_CHECK;
        if (show) {
            String pwd = SPUtil.getPassword(MyApplication.getContext());
            if (pwd.isEmpty()) {
                mTvTips.setText(MyApplication.getContext().getString(R.string.secret_password_tip_1));
                mSettingPassword = STATUS_NEW_PWD;
            } else {
                mTvTips.setText(MyApplication.getContext().getString(R.string.secret_password_tip));
                mSettingPassword = STATUS_CHECK_PWD;
            }

            SPUtil.setPassReslut(MyApplication.getContext(), false);
            SPUtil.setBackgroundShowPwdSate(MyApplication.getContext(), false);

            mIsPasswordPass = false;

            mPasswordView.setVisibility(View.VISIBLE);
        } else {
            mPasswordView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the shake and the vibration and resets the state. The bubbles are dropped from the
     * list but stay in the layout, so invalidate no longer redraws them.
     */
    public void release() {
        mIsPasswordPass = false;
        mErrorTimes = 0;
        mObjectAnimator.cancel();
        mVibrator.cancel();
        mNumbers.clear();
        mBubbleViews.clear();
        mType = TYPE_CHECK;
        mSettingPassword = STATUS_NONE;
    }

    /**
     * SecretHelper itself calls only checkPwdRight and checkPwdError.
     */
    public interface PasswordCallback {
        void checkPwdRight();

        void checkPwdError(int pwdErrorNum);

        void onPwdActionDown();

        void onPwdActionUp();
    }

}
