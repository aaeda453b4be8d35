/*
 * Runs a keypad calculator: each key press edits a copy of the display text, and '=' splits that
 * text into numbers and operators, applies '*' and '/' before '+' and '-', formats the result to
 * the stored decimal places and saves a numbered history record through SPUtils. The flags
 * isEquals and existPoint carry state between presses and decide whether a digit starts a new
 * number and whether a point may be typed. onResume rereads the display, sound, vibration and skin
 * settings and rebuilds the history list. Interstitial ads load when the view is built and at most
 * once a day when the page becomes visible.
 */
package com.allen.calculator2.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.adapter.CalculatorRecycleAdapter;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.custom.GetNowDialog;
import com.allen.calculator2.ui.AmazingActivity;
import com.allen.calculator2.ui.HistoryActivity;
import com.allen.calculator2.utils.ResultNumberConvertUtils;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.allen.calculator2.base.BaseFragment;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 计算器
 */
public class CalculatorFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "xxxxx";
    /**
     * Key in the private "daily_execution" preferences file that holds the epoch-millisecond time
     * of the last daily ad step; an absent value reads as 0, which means the step has never run.
     */
    private static final String LAST_EXECUTE_TIME_KEY = "last_init_mess_time";


    //存放计算历史记录的key值
    public static final String CALC_RECORD = "calc_record";
    public static final String RECORD_DATE = "record_date";

    /**
     * Rebuilt in each onResume from little and used by '=' to format every result; onDestroy sets
     * it to null, so the next onResume must build it again.
     */
    private DecimalFormat decimalFormat;//保留计算出的小数位数
    /**
     * Day stamp pattern yyyy-MM-dd, created in initData; '=' appends it after a ':' to each saved
     * record, and refreshDate cuts it off again for display.
     */
    private SimpleDateFormat sdf;

    /**
     * Decimal places, read from "little_number" with a default of 6; when it is 0, '=' takes the
     * whole formatted result as its integer part because the format has no point.
     */
    private int little;//设置小数位数
    /**
     * Set by '=' after both a result and the error text; the next digit key clears it and, if the
     * text does not end in an operator, starts a new number in place of the shown result.
     */
    private boolean isEquals;//定义判断有没有按下等号
    /**
     * Magnitude mode from "liangji": when true, records of results with 6 or more integer digits
     * are saved with a unit label.
     */
    private boolean liangji;//是否用量级来计数
    /**
     * Read from "start_shock" in onResume; vibrateRun returns at once while this is false.
     */
    public boolean isVibrate = false;//是否震动
    /**
     * Key sound mode from "click_audio": 0 is silent, 1 to 4 play one fixed clip for every key, 5
     * plays a per-key piano note, 6 a per-key clip at normal speed and 7 the same clip at 1.5
     * times speed.
     */
    public int isSoundPool = 0;
    /**
     * True while the number being typed already holds a '.'; the point key refuses a second one,
     * operator keys reset it, and delete recomputes it.
     */
    private boolean existPoint;//判断有没有已经存在小数点
    /**
     * History lines shown by the RecyclerView; refreshDate clears and refills this same list
     * object.
     */
    private ArrayList<String> list = new ArrayList<>();

    private boolean isShow = true;

    private CalculatorRecycleAdapter adapter;


    /**
     * Panel holding the uppercase Chinese text; the copy key checks whether it is visible to
     * choose between copying bigResult and the display text.
     */
    private RelativeLayout calc_relative;
    private TextView calc_big_txt;//大写字符串

    //软键
    private TextView mbtn_delete;
    private TextView mbtn_clear;
    private TextView btn_copy;
    private TextView btn_history;
    private TextView mbtn_except;//除
    private TextView mbtn_multiply;//乘

    private TextView mbtn_plus;//加
    private TextView mbtn_less;//减
    private TextView mbtn_equal;//等于

    private TextView mbtn_zero;//0
    private TextView mbtn_one;//1
    private TextView mbtn_two;//2
    private TextView mbtn_three;//3
    private TextView mbtn_four;//4
    private TextView mbtn_five;//5
    private TextView mbtn_six;//6
    private TextView mbtn_seven;//7
    private TextView mbtn_eight;//8
    private TextView mbtn_nine;//9
    private TextView mbtn_point;//·

    private TextView calc_big;//转大写
    private CardView calc_calculator;//切换皮肤
    private RelativeLayout pifu_btn;//切换皮肤背景
    /**
     * Main display; onClick reads its text as the whole expression and writes the edited text back
     * to it.
     */
    private EditText calc_edit;//结果
    private RecyclerView calc_recycle;//历史记录集合
    /**
     * Created by initSoundFile and released in onDestroyView; clickPlay loads and plays each key
     * clip through it.
     */
    private SoundPool soundPool;
    private Map soundMap;
    /**
     * Holds the helper from the latest initNewInteractionAdData call, so a later call replaces the
     * earlier helper.
     */
    NewInterstitialAdvertHelper newInterstitialAdvertHelper;

    /**
     * Result of the last '=' formatted to little places before trailing zeros are stripped;
     * records in magnitude mode keep this unstripped form.
     */
    private String execResult = "";
    /**
     * Last uppercase conversion; the copy key copies it while the uppercase panel is visible.
     */
    private String bigResult = "";

    @Override
    public void onResume() {
        // Settings are reread on every resume, so a value changed in preferences takes effect when
        // the fragment comes back to the front; the history list and the skin are rebuilt for the
        // same reason.
        super.onResume();

        //小数位数
        little = (int) SPUtils.get(MyApplication.getContext(), "little_number", 6);
        // little sets the DecimalFormat pattern: 0 gives "0", a whole number; 3 gives "0.000". The
        // '0' pattern characters force that exact number of places, so 2.5 shows as "2.500" before
        // subZeroAndDot trims it. The point is always '.', whatever the device's locale.
        if (little == 0) {
            StringBuilder stringBuilder = new StringBuilder("0");
            Log.e(TAG, "initData: 小数数量" + stringBuilder.toString());
            decimalFormat = new DecimalFormat(stringBuilder.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        } else {
            StringBuilder stringBuilder = new StringBuilder("0.");
            for (int i = 1; i <= little; i++) {
                stringBuilder.append("0");
            }
            Log.e(TAG, "initData: 小数数量" + stringBuilder.toString());
            decimalFormat = new DecimalFormat(stringBuilder.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        }
        // Halves round up, so 5/2 with no decimal places shows 3.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        //字体大小
        boolean bigSize = (boolean) SPUtils.get(MyApplication.getContext(), "big_size", false);
        // Display font size in sp: 35 when "big_size" is set, otherwise 25.
        if (bigSize) {
            calc_edit.setTextSize(35);
        } else {
            calc_edit.setTextSize(25);
        }

        //量级计量
        liangji = (boolean) SPUtils.get(MyApplication.getContext(), "liangji", false);

        //震动
        isVibrate = (boolean) SPUtils.get(mContext, "start_shock", false);
        //按键提示音
        isSoundPool = (int) SPUtils.get(MyApplication.getContext(), "click_audio", 0);

        // Rebuilds the history list from the stored records.
        refreshDate();//刷新数据

        // Stored skin number; changeBackGround gives 1 to 9 their own drawables, while 0 and any
        // other value keep the defaults.
        int modelNumber = (int) SPUtils.get(MyApplication.getContext(), "amazing_type", 0);
        changeBackGround(modelNumber);
    }

    @Override
    public void onDestroy() {
        // decimalFormat is dropped here and built again by the next onResume; isShow is put back
        // to true.
        super.onDestroy();
        if (decimalFormat != null) {
            decimalFormat = null;
        }
        isShow = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initEvent makes a new SoundPool for each new view, so the old one is let go here.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Binds every key to this fragment as its click listener, so onClick dispatches by view id,
     * and attaches the history adapter to list. The "mainadmulti" interstitial is set up only when
     * AdvertUtils finds an advert for that location.
     */
    @Override
    protected void initView(View view) {
        mbtn_clear = view.findViewById(R.id.btn_clear);
        btn_copy = view.findViewById(R.id.btn_copy);
        btn_history = view.findViewById(R.id.btn_history);
        pifu_btn = view.findViewById(R.id.pifu_btn);

        mbtn_clear.setOnClickListener(this);
        mbtn_except = view.findViewById(R.id.btn_except);
        mbtn_except.setOnClickListener(this);
        mbtn_multiply = view.findViewById(R.id.btn_multiply);
        mbtn_multiply.setOnClickListener(this);
        mbtn_delete = view.findViewById(R.id.btn_delete);
        mbtn_delete.setOnClickListener(this);
        mbtn_less = view.findViewById(R.id.btn_less);
        mbtn_less.setOnClickListener(this);
        mbtn_seven = view.findViewById(R.id.btn_seven);
        mbtn_seven.setOnClickListener(this);
        mbtn_eight = view.findViewById(R.id.btn_eight);
        mbtn_eight.setOnClickListener(this);
        mbtn_nine = view.findViewById(R.id.btn_nine);
        mbtn_nine.setOnClickListener(this);
        mbtn_four = view.findViewById(R.id.btn_four);
        mbtn_four.setOnClickListener(this);
        mbtn_five = view.findViewById(R.id.btn_five);
        mbtn_five.setOnClickListener(this);
        mbtn_six = view.findViewById(R.id.btn_six);
        mbtn_six.setOnClickListener(this);

        mbtn_plus = view.findViewById(R.id.btn_plus);
        mbtn_plus.setOnClickListener(this);
        mbtn_one = view.findViewById(R.id.btn_one);
        mbtn_one.setOnClickListener(this);
        mbtn_two = view.findViewById(R.id.btn_two);
        mbtn_two.setOnClickListener(this);
        mbtn_three = view.findViewById(R.id.btn_three);
        mbtn_three.setOnClickListener(this);
        mbtn_equal = view.findViewById(R.id.btn_equal);
        mbtn_equal.setOnClickListener(this);

        mbtn_zero = view.findViewById(R.id.btn_zero);
        mbtn_zero.setOnClickListener(this);
        mbtn_point = view.findViewById(R.id.btn_point);
        mbtn_point.setOnClickListener(this);
        view.findViewById(R.id.btn_history).setOnClickListener(this);
        calc_edit = view.findViewById(R.id.calc_edit);
        view.findViewById(R.id.btn_copy).setOnClickListener(this);
        view.findViewById(R.id.btn_bigswitch).setOnClickListener(this);
        view.findViewById(R.id.btn_calculator).setOnClickListener(this);

        calc_relative = view.findViewById(R.id.calc_relative);
        calc_big_txt = view.findViewById(R.id.calc_big_txt);
        calc_calculator = view.findViewById(R.id.btn_calculator);
        calc_calculator.setOnClickListener(this);
        calc_big = view.findViewById(R.id.btn_bigswitch);
        calc_big.setOnClickListener(this);
        calc_recycle = view.findViewById(R.id.calc_recycle);
        // The adapter is given the list object itself; refreshDate changes that list in place and
        // then calls notifyDataSetChanged.
        adapter = new CalculatorRecycleAdapter(mContext, list);
        calc_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        calc_recycle.setAdapter(adapter);


        if (AdvertUtils.searchFirstAdvertByLocation("mainadmulti") != null) {
            //新的插页广告初始化
            initNewInteractionAdData("mainadmulti");
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs the once-a-day ad step each time the page becomes visible; the mContext check skips
        // calls made while mContext is still null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContext != null) {
            initMess();
        }
    }

    /**
     * 每天初始化一次插屏广告
     */
    public void initMess() {
        // Returns early on the same calendar day as the stored time, so the analytics event and
        // the ad below happen at most once a day.
        if (!shouldExecuteToday()) {
            return;
        }
        // Counts a "calculator" analytics event, once per day together with the ad step.
        MobclickAgent.onEvent(requireContext(), "calculator");

        if (AdvertUtils.searchFirstAdvertByLocation("newinsert") != null) {
            //新的插页广告初始化
            initNewInteractionAdData("newinsert");
        }
        // The time is saved whether or not a "newinsert" advert was found, so a day with no advert
        // still counts as done.
        saveExecuteTime();

    }

    /**
     * 校验每天只执行一次
     */
    private boolean shouldExecuteToday() {
        // Compares year, month and day in the device's default time zone, so the answer changes at
        // local midnight. Example: a stored time of 23:50 yesterday and a current time of 00:10
        // differ in day of month, giving true.
        Context context = this.requireContext();
        SharedPreferences preferences = context.getSharedPreferences("daily_execution", Context.MODE_PRIVATE);
        long lastExecuteTime = preferences.getLong(LAST_EXECUTE_TIME_KEY, 0);

        if (lastExecuteTime == 0) {
            return true; // 从未执行过，返回true
        }

        Calendar lastExecuteCalendar = Calendar.getInstance();
        lastExecuteCalendar.setTimeInMillis(lastExecuteTime);

        Calendar todayCalendar = Calendar.getInstance();
        return lastExecuteCalendar.get(Calendar.YEAR) != todayCalendar.get(Calendar.YEAR) ||
                lastExecuteCalendar.get(Calendar.MONTH) != todayCalendar.get(Calendar.MONTH) ||
                lastExecuteCalendar.get(Calendar.DAY_OF_MONTH) != todayCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 保存执行时间，记录为是今天执行过
     */
    private void saveExecuteTime() {
        Context context = this.requireContext();
        SharedPreferences preferences = context.getSharedPreferences("daily_execution", Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory preferences hold the new
        // time at once, so a second check on the same day already sees it.
        preferences.edit().putLong(LAST_EXECUTE_TIME_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * 新插页广告弹出
     */
    public void initNewInteractionAdData(String key) {
        // mContext must be an AppCompatActivity, or the cast throws ClassCastException. The helper
        // is created first and loading is then skipped for a user whose status is "2", so that
        // user gets a helper but no ad load.
        newInterstitialAdvertHelper = new NewInterstitialAdvertHelper(new WeakReference<AppCompatActivity>((AppCompatActivity) mContext), key);
        if (newInterstitialAdvertHelper != null) {
            if (MyApplication.mUserModel != null && MyApplication.mUserModel.getStatus() != null && "2".equals(MyApplication.mUserModel.getStatus())) {
                return;
            }
            newInterstitialAdvertHelper.loadNewInterstitialAd();
        }
    }

    @Override
    protected void initData() {
        refreshDate();//刷新数据
        // sdf must exist before the first '=', which stamps each record with it; the sound mode
        // read here is read again in every onResume.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        isSoundPool = (int) SPUtils.get(MyApplication.getContext(), "click_audio", 0);
    }


    /**
     * 获取手机权限
     */
    private void checkPermission() {
        // Asks for READ_PHONE_STATE at most once per two days: 2*24*60*60*1000 = 172,800,000 ms
        // must have passed since the stored time, which defaults to 0 so the first call asks. The
        // time is saved before asking, so a refusal also starts the two-day wait; 999 is the
        // request code.
        long phone_device = (long) SPUtils.get(MyApplication.getContext(), "phone_device", 0L);
        if (System.currentTimeMillis() - phone_device >= 2 * 24 * 60 * 60 * 1000L) {
            SPUtils.put(MyApplication.getContext(), "phone_device", System.currentTimeMillis());

            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 999);
        }
    }

    @Override
    protected void initEvent() {
        // clickPlay uses soundPool directly for every mode except 0, so the pool is created here
        // before any key press can reach it.
        initSoundFile();
        // Long-pressing the uppercase text copies it to the clipboard with a toast; returning
        // false leaves the long click unconsumed.
        calc_big_txt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", calc_big_txt.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToastShort("复制成功:" + calc_big_txt.getText().toString());
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

        //这里是直接获取EditText的文本内容，下面改变的时候也是改变EditText本身。
        StringBuilder builder = new StringBuilder(calc_edit.getText().toString());

        // Each key case works on builder, a copy of the display, and writes it back with setText
        // followed by setSelection(length) so the cursor stays at the end. Cases that return early
        // leave the display unchanged.
        switch (v.getId()) {

            // With no "Lock" advert configured the skin screen opens at once; otherwise
            // GetNowDialog.canShowAd chooses between showing the dialog and opening the skin
            // screen. Opening it hides the uppercase panel and shows the history list again.
            case R.id.btn_calculator:   //颜色设置
                if (AdvertUtils.searchAdvertByLocation("Lock").size() == 0) {
                    //进入皮肤面板
                    vibrateRun();
                    readyGo(AmazingActivity.class);
                    MobclickAgent.onEvent(requireContext(), "pifu");
                    calc_relative.setVisibility(View.GONE);
                    calc_recycle.setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (GetNowDialog.canShowAd(MyApplication.getContext())) {

                        new GetNowDialog(requireActivity()).show();
                    } else {
                        //进入皮肤面板
                        vibrateRun();
                        readyGo(AmazingActivity.class);
                        MobclickAgent.onEvent(requireContext(), "pifu");
                        calc_relative.setVisibility(View.GONE);
                        calc_recycle.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                break;

            case R.id.btn_bigswitch:   //转大写
                vibrateRun();
                calc_recycle.setVisibility(View.GONE);
                // Text with any operator is refused, and that includes a negative result because
                // its sign is '-'; only an unsigned number reaches the conversion below.
                if (builder.toString().contains("+") || builder.toString().contains("-") || builder.toString().contains("*") || builder.toString().contains("/")) {
                    ToastUtil.showToastShort("数字中含有非法字符");
                    return;
                }
                // Both branches keep only the integer part before converting: "123.45" is passed
                // on as "123". The text shows in the panel and as a toast, while the history list
                // stays hidden.
                if (MyApplication.isLogin() && "2".equals(MyApplication.mUserModel.getStatus())) {
                    String toChineseCharI = builder.toString();
                    if (toChineseCharI.contains(".")) {
                        toChineseCharI = toChineseCharI.substring(0, toChineseCharI.indexOf("."));
                    }
                    bigResult = ResultNumberConvertUtils.toChineseCharI(toChineseCharI);
                    calc_relative.setVisibility(View.VISIBLE);
                    calc_big_txt.setText(bigResult);
                    ToastUtil.showToastShort(bigResult);
                } else {
                    String toChineseCharI = builder.toString();
                    if (toChineseCharI.contains(".")) {
                        toChineseCharI = toChineseCharI.substring(0, toChineseCharI.indexOf("."));
                    }
                    bigResult = ResultNumberConvertUtils.toChineseCharI(toChineseCharI);
                    calc_relative.setVisibility(View.VISIBLE);
                    calc_big_txt.setText(bigResult);
                    ToastUtil.showToastShort(bigResult);
                }

                break;

            case R.id.btn_history:
                // Opens the history screen without vibration or sound.
                readyGo(HistoryActivity.class);
                break;

            case R.id.btn_copy:
                vibrateRun();
                // Nothing is copied while the display is empty, even if the uppercase panel is
                // showing.
                if (builder.toString().isEmpty()) {
                    return;
                }
                // A visible uppercase panel means the last action was a conversion, so bigResult
                // is copied; otherwise the display text is copied as typed.
                if (calc_relative.getVisibility() == View.VISIBLE) {
                    Log.e(TAG, "onClick: 复制大写字符" + bigResult);
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", bigResult);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToastShort("复制成功:" + bigResult);

                } else {
                    Log.e(TAG, "onClick: 复制结果");
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", builder.toString());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToastShort("复制成功:" + builder.toString());
                }
                break;

            case R.id.btn_clear:    //清零
                vibrateRun();
                // Clear shares its clips with delete: piano_c in mode 5 and the clear clip in
                // modes 6 and 7. The default branch passes resource 0, which clickPlay ignores
                // because modes 1 to 4 use their fixed clip and mode 0 is silent.
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_c, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.clear, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.clear, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                // existPoint is reset because the empty display holds no number.
                existPoint = false;//清空后没有小数点
                calc_edit.setText("");
                break;

            case R.id.btn_except:   //除
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_d, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.divide, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.divide, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                // Operator keys do nothing on an empty display, so an expression can never begin
                // with an operator; on the error text they only clear it.
                if (builder.length() <= 0)
                    return;
                if (builder.toString().equals("错误表达式")) {
                    calc_edit.setText("");
                    return;
                }

                existPoint = false;//起到保护小数点的作用
                // A trailing operator is replaced rather than stacked: "8+" becomes "8/", so two
                // operators never stand side by side.
                if (builder.substring(builder.length() - 1).equals("+") ||
                        builder.substring(builder.length() - 1).equals("-") ||
                        builder.substring(builder.length() - 1).equals("/") ||
                        builder.substring(builder.length() - 1).equals("*")) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("/");
                    Log.e("chang", "sliptOps: 改变最后一位" + builder.toString());
                } else {
                    builder.append("/");
                }
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_multiply: //乘
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_d, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.multiply, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.multiply, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (builder.length() <= 0)
                    return;
                if (builder.toString().equals("错误表达式")) {
                    calc_edit.setText("");
                    return;
                }

                existPoint = false;//起到保护小数点的作用
                // Same replace-or-append rule as division: "8-" becomes "8*".
                if (builder.substring(builder.length() - 1).equals("+") ||
                        builder.substring(builder.length() - 1).equals("-") ||
                        builder.substring(builder.length() - 1).equals("/") ||
                        builder.substring(builder.length() - 1).equals("*")) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("*");
                    Log.e("chang", "sliptOps: 改变最后一位" + builder.toString());
                } else {
                    builder.append("*");
                }
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_delete:   //删除
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_c, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.clear, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.clear, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                // Like the operator keys, delete does nothing on an empty display and clears the
                // error text.
                if (builder.length() <= 0)
                    return;
                if (builder.toString().equals("错误表达式")) {
                    calc_edit.setText("");
                    return;
                }
                // Removing a '.' leaves the number without a point, so a new point is allowed
                // again.
                if (builder.substring(builder.length() - 1).equals(".")) {
                    existPoint = false;  //起到保护小数点的作用
                }
                // Removing an operator makes the number before it the one being typed again, so
                // existPoint is worked out from that number's text instead of being left false.
                if (builder.substring(builder.length() - 1).equals("+") ||
                        builder.substring(builder.length() - 1).equals("-") ||
                        builder.substring(builder.length() - 1).equals("*") ||
                        builder.substring(builder.length() - 1).equals("/")) {
                    if (builder.toString().contains("+") ||
                            builder.toString().contains("-") ||
                            builder.toString().contains("*") ||
                            builder.toString().contains("/")) {
                        // The last number's own text, before the operator, is looked at: "2+" gives
                        // false, while "1.5+" and "1.0+" give true.
                        if (builder.toString().matches(".*\\.\\d*[-+*/]")) {
                            existPoint = true;
                        } else {
                            existPoint = false;
                        }
                    } else {
                        if (builder.toString().contains(".")) {
                            existPoint = true;
                        } else {
                            existPoint = false;
                        }
                    }
                }
                // Deleting a digit leaves existPoint and isEquals as they were.
                builder.deleteCharAt(builder.length() - 1);
                calc_edit.setText(builder);
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_less: //减
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_c, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.minus, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.minus, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (builder.length() <= 0)
                    return;
                if (builder.toString().equals("错误表达式")) {
                    calc_edit.setText("");
                    return;
                }

                existPoint = false;  //起到保护小数点的作用
                // Same replace-or-append rule as division: "8*" becomes "8-", and a first '-' is
                // never typed at the start because the empty case returned above.
                if (builder.substring(builder.length() - 1).equals("+") ||
                        builder.substring(builder.length() - 1).equals("-") ||
                        builder.substring(builder.length() - 1).equals("/") ||
                        builder.substring(builder.length() - 1).equals("*")) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("-");
                    Log.e("chang", "sliptOps: 改变最后一位" + builder.toString());
                } else {
                    builder.append("-");
                }
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_plus: //加
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_d, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.plus, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.plus, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (builder.length() <= 0)
                    return;
                if (builder.toString().equals("错误表达式")) {
                    calc_edit.setText("");
                    return;
                }

                existPoint = false;  //起到保护小数点的作用
                // Same replace-or-append rule as division: "8/" becomes "8+".
                if (builder.substring(builder.length() - 1).equals("+") ||
                        builder.substring(builder.length() - 1).equals("-") ||
                        builder.substring(builder.length() - 1).equals("/") ||
                        builder.substring(builder.length() - 1).equals("*")) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("+");
                    Log.e("chang", "sliptOps: 改变最后一位" + builder.toString());
                } else {
                    builder.append("+");
                }
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_equal:    //等于
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_d, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.equal, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.equal, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (builder.length() <= 0)
                    return;

                existPoint = false;  //起到保护小数点的作用
                // '=' only evaluates text that contains an operator; a plain number, or a negative
                // result whose only '-' is its sign, returns at once. If the text ends in an
                // operator and splitting on that operator leaves one part, as in "5+", there is no
                // right operand, so nothing happens. "5+3+" splits
                // into two parts and goes on, and sliptOps drops the trailing '+'.
                if (builder.toString().contains("+") ||
                        builder.toString().lastIndexOf("-") > 0 ||
                        builder.toString().contains("/") ||
                        builder.toString().contains("*")) {
                    // numText is the last character, used to test the trailing-operator case. With
                    // a leading minus, "-5-" splits on '-' into "" and "5", two parts, so it goes
                    // on and evaluates to -5.
                    String numText = builder.toString().substring(builder.length() - 1);
                    if (numText.equals("+")) {
                        if (builder.toString().split("\\+").length <= 1) {
                            return;
                        }
                    }
                    if (numText.equals("-")) {
                        if (builder.toString().split("-").length <= 1) {
                            return;
                        }
                    }
                    if (numText.equals("*")) {
                        if (builder.toString().split("\\*").length <= 1) {
                            return;
                        }
                    }
                    if (numText.equals("/")) {
                        if (builder.toString().split("/").length <= 1) {
                            return;
                        }
                    }
                } else {
                    return;
                }

                // An error result, from division by zero or any exception caught in exec, shows
                // the error text and saves no record; isEquals makes the next digit replace that
                // text.
                if (exec(builder.toString()).equals("错误表达式")) {
                    isEquals = true;    //点了等号之后，再输入数字，自动清零，如果点击功能则不清零
                    calc_edit.setText("错误表达式");
                    return;
                }
                // exec runs a second time for the value itself; its Double.toString form, such as
                // "14.0", is parsed and formatted to little places, for example "14.000000" when
                // little is 6.
                execResult = decimalFormat.format(Double.parseDouble(exec(builder.toString())));
                String substring = "";
                // When little is 0 the pattern has no point and execResult is already whole;
                // otherwise everything before the '.' is taken, so with little = 1 "1234567.0"
                // gives seven digits and the 百万 label.
                if (little == 0) {
                    substring = execResult;
                } else {
                    substring = execResult.substring(0, execResult.indexOf("."));
                }

                // Magnitude mode labels results by the number of integer digits: 6 digits is 十万,
                // up to 10 digits is 十亿; longer ones get no label. These records keep the
                // unstripped execResult. Example with little = 2: "61728.25*2=123456.50(十万):"
                // followed by the day.
                if (substring.length() >= 6 && liangji) {
                    switch (substring.length()) {
                        case 6:
                            calc_edit.setText(subZeroAndDot(execResult));
                            saveCalculator(builder + "=" + execResult + "(十万):" + sdf.format(new Date(System.currentTimeMillis())));
                            break;
                        case 7:
                            calc_edit.setText(subZeroAndDot(execResult));
                            saveCalculator(builder + "=" + execResult + "(百万):" + sdf.format(new Date(System.currentTimeMillis())));
                            break;
                        case 8:
                            calc_edit.setText(subZeroAndDot(execResult));
                            saveCalculator(builder + "=" + execResult + "(千万):" + sdf.format(new Date(System.currentTimeMillis())));
                            break;
                        case 9:
                            calc_edit.setText(subZeroAndDot(execResult));
                            saveCalculator(builder + "=" + execResult + "(亿):" + sdf.format(new Date(System.currentTimeMillis())));
                            break;
                        case 10:
                            calc_edit.setText(subZeroAndDot(execResult));
                            saveCalculator(builder + "=" + execResult + "(十亿):" + sdf.format(new Date(System.currentTimeMillis())));
                            break;
                        default:
                            calc_edit.setText(subZeroAndDot(execResult));
                            saveCalculator(builder + "=" + execResult + ":" + sdf.format(new Date(System.currentTimeMillis())));
                            break;
                    }
                } else {
                    // Outside magnitude mode the record holds the stripped result: with little = 6
                    // and execResult "5.000000", "2+3" is saved as "2+3=5" followed by ':' and the
                    // day.
                    calc_edit.setText(subZeroAndDot(execResult));
                    //注释这里一定不会越界
                    calc_edit.setSelection(subZeroAndDot(execResult).length());
                    saveCalculator(builder + "=" + subZeroAndDot(execResult) + ":" + sdf.format(new Date(System.currentTimeMillis())));
                }

                // isEquals is set and the history list reloaded, so the new record shows at the
                // bottom.
                isEquals = true;
                refreshDate();
                break;

            case R.id.btn_one:  //一
                vibrateRun();
                // In mode 5 each digit plays its matching piano_N note; in modes 6 and 7 it plays
                // the clip named after that digit.
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_1, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.one, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.one, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                //点了等号之后，再输入数字，自动清零，如果点击功能则不清零
                if (isEquals) {
                    isEquals = !isEquals;
                    // The result is dropped only when the text does not end in an operator: after
                    // '=' shows "8", pressing 1 gives "1"; after "8" and then '+', it gives "8+1".
                    // isEquals is cleared either way, so only the first digit after '=' can start
                    // afresh.
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                // Digits are appended as typed; a number such as "05" is read as 5 by
                // Double.parseDouble when evaluated.
                builder.append("1");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_two:  //二
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_2, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.two, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.two, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                // Same restart-after-result rule as the 1 key.
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("2");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_three:    //三
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_3, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.three, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.three, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("3");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_four: //四
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_4, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.four, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.four, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("4");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_five: //五
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_5, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.five, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.five, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("5");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_six:  //六
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_6, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.six, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.six, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("6");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_seven:    //七
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_7, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.seven, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.seven, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("7");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_eight:    //八
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_8, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.eight, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.eight, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("8");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_nine: //九
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_9, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.nine, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.nine, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("9");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_zero: //零
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        // In mode 5 the zero key and the point key share the piano_0 note.
                        clickPlay(isSoundPool, R.raw.piano_0, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.zero, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.zero, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }
                if (isEquals) {
                    isEquals = !isEquals;
                    if (!builder.toString().equals("")) {
                        if (!builder.toString().substring(builder.length() - 1).equals("+") &&
                                !builder.toString().substring(builder.length() - 1).equals("-") &&
                                !builder.toString().substring(builder.length() - 1).equals("*") &&
                                !builder.toString().substring(builder.length() - 1).equals("/")) {
                            builder.delete(0, builder.length());
                        }
                    }
                }
                builder.append("0");
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;

            case R.id.btn_point:    //小数点
                vibrateRun();
                switch (isSoundPool) {
                    case 5:
                        clickPlay(isSoundPool, R.raw.piano_0, 1);
                        break;
                    case 6:
                        clickPlay(isSoundPool, R.raw.point, 1);
                        break;
                    case 7:
                        clickPlay(isSoundPool, R.raw.point, 1.5f);
                        break;
                    default:
                        clickPlay(isSoundPool, 0, 1);
                        break;
                }

                // On an empty display the point key writes "0." so the number gets a leading zero.
                if (builder.length() <= 0) {
                    builder.append("0.");
                    existPoint = true;  //存在一个小数点
                } else {
                    // existPoint holds at most one '.' per number. Operator keys reset it, and the
                    // delete key recomputes it. '=' clears it, so a shown result whose last number
                    // has a '.' ("3.5", not "3.5+") is checked here.
                    if (existPoint || (isEquals && builder.toString().matches(".*\\.\\d*")))
                        return;

                    // After an operator a new number starts, so "8+" becomes "8+0."; otherwise the
                    // point joins the current number.
                    if (builder.toString().substring(builder.length() - 1).equals("+") ||
                            builder.toString().substring(builder.length() - 1).equals("-") ||
                            builder.toString().substring(builder.length() - 1).equals("*") ||
                            builder.toString().substring(builder.length() - 1).equals("/")) {
                        builder.append("0.");
                    } else {
                        builder.append(".");
                    }
                    existPoint = true;  //存在一个小数点
                }
                calc_edit.setText(builder);
                //注释这里一定不会越界
                calc_edit.setSelection(builder.length());
                break;
        }
    }

    /**
     * Applies skin pifuType in two layers: it first sets the default digit text color and the
     * default color of the skin panel, uppercase, copy and history buttons, then the switch
     * overrides them for skins 1 to 8 and picks key drawables. Skins 0, 9 and any other value keep
     * those defaults. The digit-key drawable low is the same for every skin.
     */
    public void changeBackGround(int pifuType) {

        // Default digit text color, kept by skins 0, 9 and unknown values; skins 1 and 2 set the
        // same value again.
        mbtn_one.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_two.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_three.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_four.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_five.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_six.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_seven.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_eight.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_nine.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_zero.setTextColor(Color.parseColor("#d99b7e"));
        mbtn_point.setTextColor(Color.parseColor("#d99b7e"));

        // Panel and button backgrounds default to main_select_top1; skins 1 to 8 use
        // main_select_top2 to main_select_top9 in order.
        pifu_btn.setBackgroundResource(R.color.main_select_top1);
        calc_big.setBackgroundResource(R.color.main_select_top1);
        btn_copy.setBackgroundResource(R.color.main_select_top1);
        btn_history.setBackgroundResource(R.color.main_select_top1);

        // high is used for the operator, clear and delete keys, low for digits and point, equal
        // for '='; all start as the default selectors.
        int high = R.drawable.calculator_txt_selector;
        int low = R.drawable.calculator_txt_selector1;
        int equal = R.drawable.calculator_txt_selector;
        switch (pifuType) {
            case 0:

                break;
            case 1:
                equal = R.drawable.calculator_txt_crystal_blue1;
                high = R.drawable.calculator_txt_crystal_blue1;

                mbtn_one.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_two.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_three.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_four.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_five.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_six.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_seven.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_eight.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_nine.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_zero.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_point.setTextColor(Color.parseColor("#d99b7e"));

                pifu_btn.setBackgroundResource(R.color.main_select_top2);
                calc_big.setBackgroundResource(R.color.main_select_top2);
                btn_copy.setBackgroundResource(R.color.main_select_top2);
                btn_history.setBackgroundResource(R.color.main_select_top2);
                break;
            case 2:
                equal = R.drawable.calculator_txt_champagne_orange1;
                high = R.drawable.calculator_txt_champagne_orange1;

                mbtn_one.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_two.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_three.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_four.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_five.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_six.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_seven.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_eight.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_nine.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_zero.setTextColor(Color.parseColor("#d99b7e"));
                mbtn_point.setTextColor(Color.parseColor("#d99b7e"));

                pifu_btn.setBackgroundResource(R.color.main_select_top3);
                calc_big.setBackgroundResource(R.color.main_select_top3);
                btn_copy.setBackgroundResource(R.color.main_select_top3);
                btn_history.setBackgroundResource(R.color.main_select_top3);

                break;
            case 3:
                equal = R.drawable.calculator_txt_rose_red1;
                high = R.drawable.calculator_txt_rose_red1;

                mbtn_one.setTextColor(Color.parseColor("#6f9455"));
                mbtn_two.setTextColor(Color.parseColor("#6f9455"));
                mbtn_three.setTextColor(Color.parseColor("#6f9455"));
                mbtn_four.setTextColor(Color.parseColor("#6f9455"));
                mbtn_five.setTextColor(Color.parseColor("#6f9455"));
                mbtn_six.setTextColor(Color.parseColor("#6f9455"));
                mbtn_seven.setTextColor(Color.parseColor("#6f9455"));
                mbtn_eight.setTextColor(Color.parseColor("#6f9455"));
                mbtn_nine.setTextColor(Color.parseColor("#6f9455"));
                mbtn_zero.setTextColor(Color.parseColor("#6f9455"));
                mbtn_point.setTextColor(Color.parseColor("#6f9455"));

                pifu_btn.setBackgroundResource(R.color.main_select_top4);
                calc_big.setBackgroundResource(R.color.main_select_top4);
                btn_copy.setBackgroundResource(R.color.main_select_top4);
                btn_history.setBackgroundResource(R.color.main_select_top4);

                break;
            case 4:
                equal = R.drawable.calculator_txt_sky_blue1;
                high = R.drawable.calculator_txt_sky_blue1;

                mbtn_one.setTextColor(Color.parseColor("#917c4d"));
                mbtn_two.setTextColor(Color.parseColor("#917c4d"));
                mbtn_three.setTextColor(Color.parseColor("#917c4d"));
                mbtn_four.setTextColor(Color.parseColor("#917c4d"));
                mbtn_five.setTextColor(Color.parseColor("#917c4d"));
                mbtn_six.setTextColor(Color.parseColor("#917c4d"));
                mbtn_seven.setTextColor(Color.parseColor("#917c4d"));
                mbtn_eight.setTextColor(Color.parseColor("#917c4d"));
                mbtn_nine.setTextColor(Color.parseColor("#917c4d"));
                mbtn_zero.setTextColor(Color.parseColor("#917c4d"));
                mbtn_point.setTextColor(Color.parseColor("#917c4d"));

                pifu_btn.setBackgroundResource(R.color.main_select_top5);
                calc_big.setBackgroundResource(R.color.main_select_top5);
                btn_copy.setBackgroundResource(R.color.main_select_top5);
                btn_history.setBackgroundResource(R.color.main_select_top5);
                break;
            case 5:
                equal = R.drawable.calculator_txt_girlish_pink1;
                high = R.drawable.calculator_txt_girlish_pink1;

                mbtn_one.setTextColor(Color.parseColor("#89a54a"));
                mbtn_two.setTextColor(Color.parseColor("#89a54a"));
                mbtn_three.setTextColor(Color.parseColor("#89a54a"));
                mbtn_four.setTextColor(Color.parseColor("#89a54a"));
                mbtn_five.setTextColor(Color.parseColor("#89a54a"));
                mbtn_six.setTextColor(Color.parseColor("#89a54a"));
                mbtn_seven.setTextColor(Color.parseColor("#89a54a"));
                mbtn_eight.setTextColor(Color.parseColor("#89a54a"));
                mbtn_nine.setTextColor(Color.parseColor("#89a54a"));
                mbtn_zero.setTextColor(Color.parseColor("#89a54a"));
                mbtn_point.setTextColor(Color.parseColor("#89a54a"));

                pifu_btn.setBackgroundResource(R.color.main_select_top6);
                calc_big.setBackgroundResource(R.color.main_select_top6);
                btn_copy.setBackgroundResource(R.color.main_select_top6);
                btn_history.setBackgroundResource(R.color.main_select_top6);

                break;
            case 6:
                equal = R.drawable.calculator_txt_noble_purple1;
                high = R.drawable.calculator_txt_noble_purple1;

                mbtn_one.setTextColor(Color.parseColor("#70503b"));
                mbtn_two.setTextColor(Color.parseColor("#70503b"));
                mbtn_three.setTextColor(Color.parseColor("#70503b"));
                mbtn_four.setTextColor(Color.parseColor("#70503b"));
                mbtn_five.setTextColor(Color.parseColor("#70503b"));
                mbtn_six.setTextColor(Color.parseColor("#70503b"));
                mbtn_seven.setTextColor(Color.parseColor("#70503b"));
                mbtn_eight.setTextColor(Color.parseColor("#70503b"));
                mbtn_nine.setTextColor(Color.parseColor("#70503b"));
                mbtn_zero.setTextColor(Color.parseColor("#70503b"));
                mbtn_point.setTextColor(Color.parseColor("#70503b"));

                pifu_btn.setBackgroundResource(R.color.main_select_top7);
                calc_big.setBackgroundResource(R.color.main_select_top7);
                btn_copy.setBackgroundResource(R.color.main_select_top7);
                btn_history.setBackgroundResource(R.color.main_select_top7);
                break;
            case 7:
                equal = R.drawable.calculator_txt_sapphire_blue1;
                high = R.drawable.calculator_txt_sapphire_blue1;

                mbtn_one.setTextColor(Color.parseColor("#457bb4"));
                mbtn_two.setTextColor(Color.parseColor("#457bb4"));
                mbtn_three.setTextColor(Color.parseColor("#457bb4"));
                mbtn_four.setTextColor(Color.parseColor("#457bb4"));
                mbtn_five.setTextColor(Color.parseColor("#457bb4"));
                mbtn_six.setTextColor(Color.parseColor("#457bb4"));
                mbtn_seven.setTextColor(Color.parseColor("#457bb4"));
                mbtn_eight.setTextColor(Color.parseColor("#457bb4"));
                mbtn_nine.setTextColor(Color.parseColor("#457bb4"));
                mbtn_zero.setTextColor(Color.parseColor("#457bb4"));
                mbtn_point.setTextColor(Color.parseColor("#457bb4"));

                pifu_btn.setBackgroundResource(R.color.main_select_top8);
                calc_big.setBackgroundResource(R.color.main_select_top8);
                btn_copy.setBackgroundResource(R.color.main_select_top8);
                btn_history.setBackgroundResource(R.color.main_select_top8);
                break;
            case 8:
                equal = R.drawable.calculator_txt_diamond_grey1;
                high = R.drawable.calculator_txt_diamond_grey1;

                mbtn_one.setTextColor(Color.parseColor("#5f8773"));
                mbtn_two.setTextColor(Color.parseColor("#5f8773"));
                mbtn_three.setTextColor(Color.parseColor("#5f8773"));
                mbtn_four.setTextColor(Color.parseColor("#5f8773"));
                mbtn_five.setTextColor(Color.parseColor("#5f8773"));
                mbtn_six.setTextColor(Color.parseColor("#5f8773"));
                mbtn_seven.setTextColor(Color.parseColor("#5f8773"));
                mbtn_eight.setTextColor(Color.parseColor("#5f8773"));
                mbtn_nine.setTextColor(Color.parseColor("#5f8773"));
                mbtn_zero.setTextColor(Color.parseColor("#5f8773"));
                mbtn_point.setTextColor(Color.parseColor("#5f8773"));

                pifu_btn.setBackgroundResource(R.color.main_select_top9);
                calc_big.setBackgroundResource(R.color.main_select_top9);
                btn_copy.setBackgroundResource(R.color.main_select_top9);
                btn_history.setBackgroundResource(R.color.main_select_top9);

                break;
            case 9:
                // Skin 9 is the only one with different drawables for '=' and the operator keys,
                // and it keeps the default colors.
                equal = R.drawable.calculator_txt_low_key_green2;
                high = R.drawable.calculator_txt_low_key_green1;
                break;
        }
        txtSetBackGround(high, low, equal);
    }

    /**
     * Background resources are applied by role: six operator, clear and delete keys get high, the
     * eleven digit and point keys get low, and '=' gets equal.
     */
    public void txtSetBackGround(int high, int low, int equal) {
        mbtn_clear.setBackgroundResource(high);
        mbtn_except.setBackgroundResource(high);
        mbtn_multiply.setBackgroundResource(high);
        mbtn_delete.setBackgroundResource(high);

        mbtn_less.setBackgroundResource(high);
        mbtn_plus.setBackgroundResource(high);

        mbtn_one.setBackgroundResource(low);
        mbtn_two.setBackgroundResource(low);
        mbtn_three.setBackgroundResource(low);
        mbtn_four.setBackgroundResource(low);
        mbtn_five.setBackgroundResource(low);
        mbtn_six.setBackgroundResource(low);
        mbtn_seven.setBackgroundResource(low);
        mbtn_eight.setBackgroundResource(low);
        mbtn_nine.setBackgroundResource(low);
        mbtn_zero.setBackgroundResource(low);
        mbtn_point.setBackgroundResource(low);

        mbtn_equal.setBackgroundResource(equal);
    }


    /**
     * Sets the text color of all 18 keys, operators and '=' included, to the white color resource;
     * changeBackGround, by contrast, colors only the digit and point keys.
     */
    public void setCalculatorTextColorWhite() {  //恢复字体颜色为白色
        mbtn_clear.setTextColor(getResources().getColor(R.color.white));
        mbtn_except.setTextColor(getResources().getColor(R.color.white));
        mbtn_multiply.setTextColor(getResources().getColor(R.color.white));
        mbtn_delete.setTextColor(getResources().getColor(R.color.white));
        mbtn_less.setTextColor(getResources().getColor(R.color.white));
        mbtn_plus.setTextColor(getResources().getColor(R.color.white));
        mbtn_one.setTextColor(getResources().getColor(R.color.white));
        mbtn_two.setTextColor(getResources().getColor(R.color.white));
        mbtn_three.setTextColor(getResources().getColor(R.color.white));
        mbtn_four.setTextColor(getResources().getColor(R.color.white));
        mbtn_five.setTextColor(getResources().getColor(R.color.white));
        mbtn_six.setTextColor(getResources().getColor(R.color.white));
        mbtn_seven.setTextColor(getResources().getColor(R.color.white));
        mbtn_eight.setTextColor(getResources().getColor(R.color.white));
        mbtn_nine.setTextColor(getResources().getColor(R.color.white));
        mbtn_zero.setTextColor(getResources().getColor(R.color.white));
        mbtn_point.setTextColor(getResources().getColor(R.color.white));
        mbtn_equal.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Sets the same 18 keys as setCalculatorTextColorWhite, but to the calculator_sky_blue_txt
     * color.
     */
    public void setCalculatorTextColorBlack() {  //设置字体颜色为天蓝色主题文字色
        mbtn_clear.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_except.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_multiply.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_delete.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_less.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_plus.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_one.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_two.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_three.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_four.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_five.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_six.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_seven.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_eight.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_nine.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_zero.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_point.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
        mbtn_equal.setTextColor(getResources().getColor(R.color.calculator_sky_blue_txt));
    }


    /**
     * 保存一条计算记录
     *
     * @param message 记录内容
     */
    private void saveCalculator(String message) {
        // Records are numbered from 1: yun_times is incremented first and the message is stored
        // under "calculator" plus the new count. Example: with yun_times at 4 it becomes 5 and the
        // record goes to "calculator5", because the second get already reads the 5 written by the
        // put before it.
        SPUtils.put(MyApplication.getContext(), "yun_times", (int) SPUtils.get(MyApplication.getContext(), "yun_times", 0) + 1);

        SPUtils.put(MyApplication.getContext(), "calculator" + SPUtils.get(MyApplication.getContext(), "yun_times", 0),
                message);
    }


    /**
     * 刷新列表
     */
    private void refreshDate() {
        // Reads records "calculator1" to "calculatorN", with N from yun_times, and keeps each
        // one's text before its first ':', dropping the day stamp; "2+3=5:" plus the day shows as
        // "2+3=5". A missing key yields "" and so a blank line. The list then scrolls to its last,
        // newest entry.
        int yun_times = (int) SPUtils.get(MyApplication.getContext(), "yun_times", 0);

        list.clear();
        for (int i = 1; i <= yun_times; i++) {
            String calculator = (String) SPUtils.get(MyApplication.getContext(), "calculator" + i, "");
            list.add(calculator.split(":")[0]);
        }
        adapter.notifyDataSetChanged();
        calc_recycle.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void initSoundFile() {
        // 当Android系统为5.0以上的时候，
        // 初始化声音池

        SoundPool.Builder builder = null;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // From API 21 the pool is built with SoundPool.Builder and music-stream audio attributes;
        // older versions use the constructor with the same stream. Either way at most one stream
        // plays at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 建立soundPool的build
            builder = new SoundPool.Builder();
            // 传入最多播放音频数量,
            builder.setMaxStreams(1);
            // AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            // 加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * 处理小括号, 然后计算
     */
    public static String exec(String text) {
        // Works on the last '(' and the first ')' after it, so the innermost group is computed
        // first, spliced back as text and the string run again until no '(' remains. Example:
        // "2*(3+4)" becomes "2*7.0" and then "14.0". Any exception becomes the error text: for
        // "(3" there is no ')', rightIdx becomes -1 and substring throws.
        try {
            //获取最后一个"("
            int leftIdx = text.lastIndexOf('(');
            if (leftIdx == -1) {
                //说明找不到"("
                return calc(text);
            }
            //获取其后的第一个")"
            int rightIdx = text.substring(leftIdx).indexOf(')') + leftIdx;
            String childExpr = text.substring(leftIdx + 1, rightIdx);
            String childValue = calc(childExpr);
            text = text.substring(0, leftIdx) +
                    childValue + text.substring(rightIdx + 1);
            return exec(text);
        } catch (Exception e) {
            return "错误表达式";
        }
    }


    /**
     * 计算
     */
    public static String calc(String text) {
        // Numbers and operators are split separately and must line up, operator i sitting between
        // numbers i and i+1. A single number comes back in Double.toString form, so "7" gives
        // "7.0". Empty text has no numbers, so get(0) throws and exec turns that into the error
        // text.
        List<Double> numberList = sliptNumbers(text);
        List<Character> ops = sliptOps(text);

        //如果只有一个数字 直接返回结果
        if (numberList.size() <= 1) {
            return Double.toString(numberList.get(0));
        }

        //处理乘除法
        for (int i = 0; i < ops.size(); i++) {
            char op = ops.get(i);
            if (op == '*' || op == '/') {
                ops.remove(i);
                double n1 = numberList.remove(i);
                double n2 = numberList.remove(i);
                // n2 == 0 also holds for -0.0, so any zero divisor returns the error text.
                if (op == '/' && n2 == 0) {
                    //如果是除0错误的处理
                    return "错误表达式";
                }
                numberList.add(i, op == '*' ? n1 * n2 : n1 / n2);
                i--;
            }
        }


        //处理加减法
        while (!ops.isEmpty()) {
            char op = ops.remove(0);
            double n1 = numberList.remove(0);
            double n2 = numberList.remove(0);
            numberList.add(0, op == '+' ? n1 + n2 : n1 - n2);
        }
        return numberList.get(0).toString();
    }


    private static List<Character> sliptOps(String text) {
        List<Character> ops = new ArrayList<>();

        if (text.substring(text.length() - 1).equals("+") ||
                text.substring(text.length() - 1).equals("-") ||
                text.substring(text.length() - 1).equals("/") ||
                text.substring(text.length() - 1).equals("*")) {
            Log.e("chang", "sliptOps: 改变最后一位");
            text = text.substring(0, text.length() - 1);
        }

        text = formaterExp(text);
        StringTokenizer st = new StringTokenizer(text, "@0123456789.");
        while (st.hasMoreTokens()) {
            ops.add(("" + st.nextElement()).charAt(0));
        }
        return ops;
    }


    private static List<Double> sliptNumbers(String text) {
        List<Double> numbers = new ArrayList<>();

        text = formaterExp(text);
        StringTokenizer st = new StringTokenizer(text, "+-*/");

        while (st.hasMoreTokens()) {
            String s = "" + st.nextElement();
            if (s.charAt(0) == '@') {
                s = "-" + s.substring(1);
            }
            // Double.parseDouble accepts the forms the keypad can produce, such as "05" or "3.".
            numbers.add(Double.parseDouble(s));
        }
        Log.e("xxx", "sliptNumbers: " + numbers);
        return numbers;
    }


    //对负数的处理：把负号变成@
    private static String formaterExp(String text) {

        // A '-' is treated as a sign and becomes '@' when it is the first character or follows '*'
        // or '/'; after a digit it stays a minus. Example: "-3*-2" becomes "@3*@2". The swap keeps
        // the length unchanged, so the loop index stays valid.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '-') {

                if (i == 0) {
                    //第一个是负号
                    text = "@" + text.substring(1);
                } else {
                    char c = text.charAt(i - 1);
                    if (c == '*' || c == '/') {
                        text = text.substring(0, i) + "@" +
                                text.substring(i + 1);
                    }
                }
            }
        }

        return text;
    }


    /**
     * Mode i 0 plays nothing; 1 to 4 load a fixed clip and ignore sound; 5 to 7 load the clip
     * given in sound; any other mode loads nothing and sets load to 0. The clip is loaded on every
     * call and played from the load-complete listener, which each call replaces; rate sets
     * playback speed, 1.5 in mode 7.
     */
    public void clickPlay(int i, int sound, float rate) {
        if (i == 0) {
            return;
        }

        // load is final because the listener below reads it.
        final int load;
        if (i == 1) {
            load = soundPool.load(mContext, R.raw.tap, 1);

        } else if (i == 2) {
            load = soundPool.load(mContext, R.raw.touch, 1);
        } else if (i == 3) {
            load = soundPool.load(mContext, R.raw.dingding, 1);
        } else if (i == 4) {
            load = soundPool.load(mContext, R.raw.tata, 1);

        } else if (i == 5) {
            load = soundPool.load(mContext, sound, 1);

        } else if (i == 6) {
            load = soundPool.load(mContext, sound, 1);

        } else if (i == 7) {
            load = soundPool.load(mContext, sound, 1);

        } else {
            load = 0;
        }


        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the load succeeded; the sample then plays at full volume on both
                // channels, priority 1, with no loop.
                if (status == 0) {
                    soundPool.play(load, 1, 1, 1, 0, rate);
                }
            }
        });
    }


    @SuppressLint("WrongConstant")
    public void vibrateRun() {
        // Gives a 100 ms vibration on each key press while start_shock is on.
        if (!isVibrate) return;
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator;
    }

    /**
     * Trims a decimal result for display: trailing zeros, then a trailing '.', are removed, so
     * "2.500" gives "2.5" and "8.000000" gives "8". A string with no '.' is returned as is, so
     * "100" keeps its zeros.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            // The reluctant "0+?" still reaches the end because of '$': the first match begins at
            // the first trailing zero, so all of them are removed.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

}
