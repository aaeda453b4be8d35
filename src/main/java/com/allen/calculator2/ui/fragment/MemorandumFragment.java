/*
 * Shows one memo behind a four-digit PIN screen. Keypad taps fill mNumbers, drawn as filled
 * bubbles, and on the fourth digit checkPassword acts on mSettingPassword: first entry,
 * confirmation, or comparison with the stored "password". A mismatch shakes the bubbles with
 * vibration and then clears them. On success the PIN layer is hidden and the memo layer becomes
 * clickable. The memo is kept as one "time#title#body" string under "memo_message". It is written
 * on save only for status "2" or free-app mode, otherwise a dialog leads to VipActivity, and it is
 * read back in onResume.
 */
package com.allen.calculator2.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.password.KeyboardView;
import com.allen.calculator2.ui.RefreshActivity;
import com.allen.calculator2.ui.VipActivity;
import com.allen.calculator2.utils.SPUtil;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.allen.calculator2.base.BaseFragment;
import com.green.mainlibrary.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemorandumFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout memo_main;
    private RelativeLayout memo_password;
    private TextView memo_main_time, memo_main_save;
    private EditText memo_main_title, memo_main_body;

    /**
     * 当前状态是否是密码正确的状态
     */
    private boolean mIsPasswordPass = false;

    /**
     * 密码状态，-1无、0输入密码，1确认密码，2确认当前密码
     */
    private int mSettingPassword = STATUS_NONE;

    /**
     * 最大气泡数
     */
    private int mBubbleSize = 4;

    /**
     * 密码错误次数
     */
    private int mErrorTimes = 0;

    /**
     * 密码框摇摆起止X
     */
    private float end = 25, start = 0;

    /**
     * 密码框动画对象
     */
    private ObjectAnimator mObjectAnimator = null;

    /**
     * 摇摆时长与延迟
     */
    private long duration = 500, delayTime = 200;

    /**
     * 当前类型，0：修改密码、1：查看密码
     */
    public static final int TYPE_MODIFY = 0, TYPE_CHECK = 1;

    /**
     * 密码状态，-1无、0输入密码，1确认密码，2确认当前密码
     */
    public static final int STATUS_NONE = -1, STATUS_NEW_PWD = 0, STATUS_CONFORM_PWD = 1, STATUS_CHECK_PWD = 2;

    /**
     * 当前类型，默认为查看密码
     */
    private int mType = TYPE_CHECK;

    /**
     * 震动
     */
    private Vibrator mVibrator = null;

    /**
     * 用户输入的密码
     */
    private String mPassward;
    /**
     * Digits in the order they were typed, never more than mBubbleSize; they are joined into the
     * PIN string.
     */
    private List<Integer> mNumbers = new ArrayList<>();
    /**
     * One ImageView per digit slot; slot i is drawn filled while i < mNumbers.size().
     */
    private List<ImageView> mBubbleViews = new ArrayList<>();
    private View mPasswordView = null;
    private LinearLayout mLlBubbleContainer = null;
    /**
     * Tint for empty bubbles; defaultColorFilter, set to white in initView, tints filled ones.
     */
    private int colorFilter =0;
    private int defaultColorFilter =0;

    private KeyboardView mKeyboardView;

    /**
     * 标题
     */
    private TextView mTvTips = null;

    /**
     * logo
     */
    private ImageView mIvLogo = null;

    /**
     * 背景图片
     */
    private View mIvBg = null;

    /**
     * mask
     */
    private View mFlBgMask = null;
    private LinearLayout memo_bubbles;
    private TextView keyboard_key_1;
    private TextView keyboard_key_2;
    private TextView keyboard_key_3;
    private TextView keyboard_key_4;
    private TextView keyboard_key_5;
    private TextView keyboard_key_6;
    private TextView keyboard_key_7;
    private TextView keyboard_key_8;
    private TextView keyboard_key_9;
    private TextView keyboard_key_del;
    private TextView keyboard_key_0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_memorandum;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView(View rootView) {
        memo_main = rootView.findViewById(R.id.memo_main);
        memo_password = rootView.findViewById(R.id.memo_password);
        memo_main_time = rootView.findViewById(R.id.memo_main_time);
        memo_main_title = rootView.findViewById(R.id.memo_main_title);
        memo_main_body = rootView.findViewById(R.id.memo_main_body);
        memo_main_save = rootView.findViewById(R.id.memo_main_save);
        colorFilter = MyApplication.getContext().getResources().getColor(R.color.default_icon_color_filter);
        defaultColorFilter = MyApplication.getContext().getResources().getColor(R.color.white);

        // mPasswordView is the whole root view, so show() toggles the entire fragment layout
        // rather than memo_password alone.
        this.mPasswordView = rootView;
        mLlBubbleContainer = mPasswordView.findViewById(R.id.memo_bubbles);
        mVibrator = (Vibrator) MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Runs after mLlBubbleContainer is assigned, because the animator targets that view.
        initPasswordAnimal();
        mTvTips = mPasswordView.findViewById(R.id.memo_password_title);
        mKeyboardView = mPasswordView.findViewById(R.id.keyboard_view);

        mKeyboardView.setOnKeyboardClick(new KeyboardView.OnKeyboardClick() {
            @Override
            public void onClick(int value) {
                // Taps beyond four digits are ignored until the list is cleared.
                if (mNumbers.size() < mBubbleSize) {
                    mNumbers.add(value);
                    invalidate();
                    // The fourth digit triggers the check; for example, taps 1, 2, 3, 4 are
                    // checked as "1234".
                    if (mNumbers.size() == mBubbleSize) {
                        checkPassword();
                        Log.e("xxx", "onClick: "+mNumbers.toString() );
                    }
                }
            }

            @Override
            public void onLongClick() {
                // A long press shows the stored PIN in a toast, but only when one has been saved.
                String password = (String) SPUtils.get(MyApplication.getContext(), "password", "");
                if (!TextUtils.isEmpty(password)) {
                    ToastUtil.showToastLong("您的相册密码是：" + password);
                }
            }

            @Override
            public void onDelete() {
                if (mNumbers.size() > 0) {
                    // Removes only the most recent digit.
                    mNumbers.remove (mNumbers.size() - 1);
                    invalidate();
                }
            }
        });
        // Every slot starts with the empty icon and tint; invalidate later repaints them from
        // mNumbers.
        for (int i = 0; i < mBubbleSize; i++) {
            View view = View.inflate(MyApplication.getContext(), R.layout.secrest_password_bubble, null);
            ImageView image = view.findViewById(R.id.bubble);
            image.setImageResource(R.mipmap.icon_yuanquan2);
            image.setColorFilter(colorFilter);
            mBubbleViews.add(image);
            mLlBubbleContainer.addView(view);
        }

        // "is_pwd_set" is written only after a successful confirmation, so an unconfirmed first
        // entry starts the new-PIN flow again on the next initView.
        String pwdSet = (String) SPUtils.get(MyApplication.getContext(), "is_pwd_set", "");
        Log.e("xxxxx", "initView: "+pwdSet );
        if (pwdSet.isEmpty()) {
            Log.e("xxx", "initView: 设置初始密码"+pwdSet );
            mSettingPassword = STATUS_NEW_PWD;
            mTvTips.setText(R.string.memor_initial_password);
        } else {
            Log.e("xxx", "initView: 检查已存在密码"+pwdSet );
            mSettingPassword = STATUS_CHECK_PWD;
            mTvTips.setText(R.string.memor_input_password);
        }
        memo_main_save.setOnClickListener(this);
    }

    private void checkPassword() {
        StringBuilder sb = new StringBuilder();
        // Digits are joined as text, so leading zeros survive: [0, 7, 0, 3] becomes "0703".
        for (Integer number : mNumbers) {
            sb.append(number);
        }
        if(mSettingPassword==STATUS_NEW_PWD){
            //初始设置 密码第一次输入
            String s = (String) SPUtils.get(MyApplication.getContext(), "password", "");
            mPassward=sb.toString();
            Log.e("xxxxx", "password ="+mPassward);
            mTvTips.setText(R.string.secret_confirm_password_tip);
            mNumbers.clear();
            invalidate();
            // The next four digits go to the confirmation branch and are compared with mPassward.
            mSettingPassword=STATUS_CONFORM_PWD;
        }else if(mSettingPassword==STATUS_CONFORM_PWD){
            //第二次输入
            if(sb.toString().equalsIgnoreCase(mPassward)) {
                //密码设置成功
                SPUtils.put(MyApplication.getContext(), "password",mPassward);
                // "password" and "is_pwd_set" are written together, so a later initView goes
                // straight to the check flow.
                SPUtils.put(MyApplication.getContext(), "is_pwd_set","true");
                mPassward=null;
                mIsPasswordPass=true;
                showDialog();
            }else{
                //密码设置错误
                ToastUtil.showToastShort("两次密码输入不一致，请退出应用重新输入");
                // The state stays STATUS_CONFORM_PWD, so the next four digits are compared with
                // the same first entry. The list is cleared again in onAnimationEnd.
                mNumbers.clear();
                mObjectAnimator.start();
            }

        }else if(mSettingPassword==STATUS_CHECK_PWD){
            //验证密码
            Log.e("xxx", "checkPassword: 检查已存在的密码信息" );
            if(sb.toString().equalsIgnoreCase((String) SPUtils.get(MyApplication.getContext(), "password",""))){
                mPassward=null;
                mIsPasswordPass=true;
                // Hiding the PIN layer uncovers memo_main, which then takes clicks.
                memo_password.setClickable(false);
                memo_password.setVisibility(View.GONE);
                memo_main.setClickable(true);
            }else{
                //密码验证错误
                mNumbers.clear();
                mObjectAnimator.start();
            }
        }
    }

    public void showDialog() {
        View mview = LayoutInflater.from(mContext).inflate(R.layout.password_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(mview).create();
        Button password_know = mview.findViewById(R.id.password_know);
        password_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a new PIN is confirmed, the memo appears only once this button closes the
                // dialog.
                memo_password.setClickable(false);
                memo_password.setVisibility(View.GONE);
                memo_main.setClickable(true);
                dialog.dismiss();
            }
        });
        dialog.show();
        int width = ScreenUtils.getScreenWidth(mContext);
        // Integer division comes first: a width of 1080 gives 216 * 4 = 864, about 80% of the
        // screen.
        dialog.getWindow().setLayout(width / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void invalidate() {
        // Every slot is reset before the first mNumbers.size() slots are filled, so deletions
        // repaint correctly.
        for (ImageView iv : mBubbleViews) {
            iv.setImageResource(R.mipmap.icon_yuanquan2);
            iv.setColorFilter(colorFilter);
        }
        for (int i = 0; i < mNumbers.size(); i++) {
            mBubbleViews.get(i).setImageResource(R.mipmap.icon_yuanquan1);
            mBubbleViews.get(i).setColorFilter(defaultColorFilter);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContext != null) {

        } else {
            // Runs whenever the fragment is hidden; hideKeyboard returns at once if mContext is
            // null.
            hideKeyboard(mContext);
        }

    }

    /**
     * 隐藏输入框
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        //隐藏软键盘
        View view = activity.getCurrentFocus();
        // The soft keyboard can be hidden only through a focused view's window token; with no
        // focus nothing happens.
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void checkPermission() {
        long phone_storage = (Long) SPUtils.get(MyApplication.getContext(), "phone_storage", 0L);
        long diff = System.currentTimeMillis() - phone_storage;
        // 2 * 24 * 60 * 60 * 1000 = 172800000 ms fits in an int. The time is stored before asking,
        // so the request repeats at most once every two days, whatever the user answers.
        if (diff >= 2 * 24 * 60 * 60 * 1000) {
            //更新本地文件申请读取权限时间
            SPUtils.put(MyApplication.getContext(), "phone_storage", System.currentTimeMillis());
            ActivityCompat.requestPermissions(mContext,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    999);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //检查是否有数据需要加载
        String s = (String) SPUtils.get(MyApplication.getContext(), "memo_message", "");
        if (!s.isEmpty()) {
            // The title's '#' and '%' are saved as %23 and %25, so only the first two '#' separate
            // the fields and the body keeps its own.
            String[] split = s.split("#", 3);
            memo_main_time.setText("创建时间：" + split[0]);
            // %23 is decoded before %25, the reverse of the encoding order. A title typed as "%23"
            // is stored as "%2523" and comes back as "%23".
            memo_main_title.setText("" + split[1].replace("%23", "#").replace("%25", "%"));
            memo_main_body.setText("" + split[2]);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void show(boolean isCheck) {
        // mType is reset to TYPE_CHECK for both arguments.
        mType = TYPE_CHECK;
        if (isCheck) {
            //显示密码布局
            if (SPUtil.getPassword(MyApplication.getContext()).isEmpty()) {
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


    private void initPasswordAnimal() {
        // With start 0 and end 25, the keyframes swing ±25 px around 0, then around -5 and -10,
        // and end back at 0, spread over the 500 ms duration.
        mObjectAnimator = ObjectAnimator.ofFloat(mLlBubbleContainer, "translationX", start
                , end, start, -end, start, start - 5, end, start - 5, -end, start - 5, start - 10
                , end, start - 10, -end, start - 10, start);
        mObjectAnimator.setDuration(duration);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mVibrator != null && mVibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The amplitude 254 lies within the 1 to 255 range that createOneShot
                        // accepts; the vibration lasts as long as the shake.
                        mVibrator.vibrate(VibrationEffect.createOneShot(duration, 254));
                    } else {
                        mVibrator.vibrate(duration);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Digits typed during the 500 ms shake are also cleared here, so every attempt
                // after a mismatch starts empty.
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


    public void release() {
        mIsPasswordPass = false;
        mErrorTimes = 0;
        mObjectAnimator.cancel();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        mNumbers.clear();
        // Clears only the list; the bubble views stay in mLlBubbleContainer, but invalidate can no
        // longer repaint them.
        mBubbleViews.clear();
        mType = TYPE_CHECK;
        // STATUS_NONE matches no branch in checkPassword, so four digits do nothing until initView
        // or show sets a state again.
        mSettingPassword = STATUS_NONE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.memo_main_save) {
            // The timestamp becomes the first '#'-separated field that onResume shows as the
            // creation time.
            String s = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(System.currentTimeMillis()));
            String title = memo_main_title.getText().toString();
            String body = memo_main_body.getText().toString();
            // An empty title or body saves nothing and shows no message.
            if (title.isEmpty() || body.isEmpty()) {
                return;
            }
            //判断是否是vip
            MyApplication.getInstance();
            UserModel userModel = MyApplication.mUserModel;
            if (userModel.getStatus() != null && "2".equals(userModel.getStatus())) {
                // '%' is escaped before '#' so that escapes already in the title are not mangled.
                // The body is left as is because it is the last field of a three-way split.
                SPUtils.put(MyApplication.getContext(), "memo_message", s + "#" + title.replace("%", "%25").replace("#", "%23") + "#" + body);
                readyGo(RefreshActivity.class);
                ToastUtil.showToastShort("保存成功");
                return;
            } else {
                if (MyApplication.freeApp) {
                    // Same stored format as the status "2" path, but without the success toast.
                    SPUtils.put(MyApplication.getContext(), "memo_message", s + "#" + title.replace("%", "%25").replace("#", "%23") + "#" + body);
                    readyGo(RefreshActivity.class);
                    return;
                }
            }
            // Reached only when neither branch saved; the memo is not stored, and the dialog
            // offers VipActivity instead.
            showEncryptionDialog(s, title, body);
        }
    }

    public void showEncryptionDialog(String s, String title, String body) {
        View mview = LayoutInflater.from(mContext).inflate(R.layout.password_save_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(mview).create();
        Button password_encryption = mview.findViewById(R.id.password_encryption);
        password_encryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转VIP
                readyGo(VipActivity.class);
                MyApplication.MobClickAgent("preserve");
                dialog.dismiss();
            }
        });
        dialog.show();
        int width = ScreenUtils.getScreenWidth(mContext);
        dialog.getWindow().setLayout(width / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
