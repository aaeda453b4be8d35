/*
 * Collects a monthly salary, an insurance-and-housing-fund total and a deduction amount, keeps
 * each parsed value in a static field, and on submit passes the three to
 * TaxCalculator.calculateTax before opening SubmitActivity. Each input's TextWatcher parses its
 * own text, then re-checks whether the salary, total and deduction fields are all non-empty; that
 * check sets both the submit button background and the isOnclick gate. The social-insurance and
 * housing-fund part fields feed a sum that is written back into the total field, so the total's
 * watcher runs next. onTabResumed refills fields from the statics and resets the month, while a
 * month-only picker and a city picker update their labels.
 */
package com.allen.calculator2.ui.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.custom.TabResumedListener;
import com.allen.calculator2.ui.KouChuActivity;
import com.allen.calculator2.ui.SubmitActivity;
import com.allen.calculator2.utils.TaxCalculator;
import com.bigkoo.pickerview.TimePickerView;
import com.allen.calculator2.base.BaseFragment;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthFragment extends BaseFragment implements View.OnClickListener, TabResumedListener {
    /**
     * Static so the values survive view recreation. Clearing a field keeps the last parsed value,
     * but clearing shebao or gonjijin rewrites the insurance total.
     */
    public static double kouchuoney;
    public  static double monthlyIncome;
    public  static double fiveInsuranceAndHousingFund;
    /**
     * Payment month shown after the "缴纳期限：" label; starts at 1, is replaced by the current month
     * on each onTabResumed and overwritten by a picker choice.
     */
    public static int monthNum=1;
    /**月薪*/
    private EditText ivGongzi;
    /**五险一金*/
    private EditText iv_wuxian;
    private EditText iv_shebao;
    private EditText iv_gonjijin;
    private EditText iv_kouchu;
    private TextView iv_city;
    private TextView iv_month;
    private TextView de_tv_submit;
    private String time;
    /**
     * Last parsed social-insurance part, kept so that an edit to either part can rebuild the sum
     * shebao + gonjijin.
     */
    public double shebao=0;
    public double gonjijin=0;

    /**
     * Gate read by the submit click; a watcher sets it true only after it finds the salary, total
     * and deduction fields all non-empty.
     */
    private boolean isOnclick=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month;
    }
    /**
     * True means the optional block is hidden; initData applies this starting value and each
     * set_visibility click flips it.
     */
    private boolean is_visibility=true;
    private LinearLayout visibility_content;

    @Override
    protected void initView(View view) {
        // The city picker gets its context here, before any showCityPicker call in onClick.
        mPicker.init(requireContext());
         visibility_content=view.findViewById(R.id.visibility_content);
         iv_city=view.findViewById(R.id.iv_city);
         iv_month=view.findViewById(R.id.iv_month);
         de_tv_submit=view.findViewById(R.id.de_tv_submit);
        view.findViewById(R.id.set_visibility).setOnClickListener(this);
        view.findViewById(R.id.change_city).setOnClickListener(this);
        view.findViewById(R.id.iv_month).setOnClickListener(this);
        view.findViewById(R.id.iv_gokouchu).setOnClickListener(this);
        view.findViewById(R.id.de_tv_submit).setOnClickListener(this);
        ivGongzi=view.findViewById(R.id.iv_gongzi);
        iv_wuxian=view.findViewById(R.id.iv_wuxian);
        iv_shebao=view.findViewById(R.id.iv_shebao);
        iv_gonjijin=view.findViewById(R.id.iv_gonjijin);
        iv_kouchu=view.findViewById(R.id.iv_kouchu);
        ivGongzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str=s.toString();
                if (str.isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                }else {
                    // A lone "." becomes 0 instead of going to Double.parseDouble, so typing the
                    // decimal point first still works: "." gives 0, then ".5" gives 0.5.
                    monthlyIncome=str.equals(".")?0:Double.parseDouble(s.toString());
                    // The three fields are read back from the views, not from the statics, so a
                    // field holding "0" counts as filled while an empty one blocks submit.
                    if (ivGongzi.getText().toString().isEmpty()||iv_wuxian.getText().toString().isEmpty()||iv_kouchu.getText().toString().isEmpty()){
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    }else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }

                }
            }
        });
        iv_wuxian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str=s.toString();
                if (str.isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                }else {
                    // This watcher also runs when the part watchers write a new sum, so the static
                    // total is re-parsed from the text they wrote, such as "500.0".
                    fiveInsuranceAndHousingFund=str.equals(".")?0:Double.parseDouble(s.toString());
                    if (ivGongzi.getText().toString().isEmpty()||iv_wuxian.getText().toString().isEmpty()||iv_kouchu.getText().toString().isEmpty()){
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    }else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }


                }
            }
        });
        iv_kouchu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str=s.toString();
                if (str.isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                }else {
                    // Deduction amount; same "." handling and same three-field check as the salary
                    // watcher.
                    kouchuoney=str.equals(".")?0:Double.parseDouble(s.toString());
                    if (ivGongzi.getText().toString().isEmpty()||iv_wuxian.getText().toString().isEmpty()||iv_kouchu.getText().toString().isEmpty()){
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    }else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }

                }
            }
        });
        iv_shebao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str=s.toString();
                if (str.isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                    // An empty part counts as 0. Writing the new sum fires iv_wuxian's watcher,
                    // which sets submit from the required fields alone.
                    shebao=0;
                    fiveInsuranceAndHousingFund=shebao+gonjijin;
                    iv_wuxian.setText(""+fiveInsuranceAndHousingFund);
                }else {
                    shebao=str.equals(".")?0:Double.parseDouble(s.toString());
                    fiveInsuranceAndHousingFund=0;
                  // The total is rebuilt from both parts on every edit: shebao 300 with gonjijin
                  // 200 writes "500.0" into iv_wuxian, whose watcher re-parses it and sets the
                  // submit state before this watcher repeats the same check.
                  fiveInsuranceAndHousingFund= (shebao+gonjijin) ;
                  iv_wuxian.setText(""+fiveInsuranceAndHousingFund);
                    if (ivGongzi.getText().toString().isEmpty()||iv_wuxian.getText().toString().isEmpty()||iv_kouchu.getText().toString().isEmpty()){
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    }else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }


                }
            }
        });
        iv_gonjijin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str=s.toString();
                if (str.isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                    gonjijin=0;
                    fiveInsuranceAndHousingFund=shebao+gonjijin;
                    iv_wuxian.setText(""+fiveInsuranceAndHousingFund);
                }else {
                    // Mirror of the social-insurance watcher for the housing-fund part, so the
                    // total always reflects the latest value of both parts.
                    gonjijin=str.equals(".")?0:Double.parseDouble(s.toString());
                    fiveInsuranceAndHousingFund=0;
                    fiveInsuranceAndHousingFund=shebao+gonjijin;
                    iv_wuxian.setText(""+fiveInsuranceAndHousingFund);
                    if (ivGongzi.getText().toString().isEmpty()||iv_wuxian.getText().toString().isEmpty()||iv_kouchu.getText().toString().isEmpty()){
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    }else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }



                }
            }
        });


    }
    /**
     * Built in initData and shown from onClick, so initData has to run before a month click.
     */
    TimePickerView pvTime;
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Applies the starting is_visibility of true, so the optional block begins hidden.
        funVisibility();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 here is January and 11 below is December; setType
        // further down shows only the month column.
        startDate.set(1901, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // v is the view passed to pvTime.show, which onClick sets to iv_month, so the new
                // label lands on that view.
                TextView tv = (TextView) v;

                // Date.getMonth is 0-based, so picking March gives 2 + 1 = 3.
                monthNum=(date.getMonth()+1);
                tv.setText("缴纳期限："+(date.getMonth()+1));
            }
        }).setType(new boolean[]{false, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }
private   static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH)+ 1; // Calendar 返回的月份从 0 开始
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void onTabResumed() {
       // The current month replaces any earlier picker choice every time the tab comes back.
       monthNum= getCurrentMonth();
        // Only non-zero statics are written back; each setText fires the matching watcher, which
        // re-parses the value and recomputes the submit state, so a stored 8000 returns as the
        // text "8000.0".
        if (monthlyIncome != 0) {
            ivGongzi.setText(""+monthlyIncome);
        }
        // Only the total is written, not its two parts, so the shebao and gonjijin fields keep
        // whatever text they had.
        if (fiveInsuranceAndHousingFund != 0) {
            iv_wuxian.setText(""+fiveInsuranceAndHousingFund);
        }
        if (kouchuoney != 0) {
            iv_kouchu.setText(""+kouchuoney);
        }
        iv_month.setText("缴纳期限："+monthNum);
        if (kouchuoney != 0) {
            iv_kouchu.setText(""+kouchuoney);
        }
    }

    CityPickerView mPicker=new CityPickerView();
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_month:
                // Passing iv_month makes it the view handed back to onTimeSelect.
                pvTime.show(iv_month);
                break;
            case R.id.change_city:
                // A fresh default config and listener are set on each click, before the picker is
                // shown.
                CityConfig cityConfig = new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
                //监听选择点击事件及返回结果
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                       // The label joins the string forms of the three selected beans with no
                       // separator.
                       iv_city.setText(""+province+city+district);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(requireContext(), "已取消");
                    }
                });
                //显示
                mPicker.showCityPicker();
                break;
            case R.id.set_visibility:
                is_visibility=!is_visibility;
                funVisibility();

                break;
            case R.id.iv_gokouchu:
                readyGo(KouChuActivity.class);
                break;
            case R.id.de_tv_submit:
                if (isOnclick) {
                    // Uses the statics last parsed by the watchers rather than re-reading the
                    // field text.
                    TaxCalculator.calculateTax(monthlyIncome,fiveInsuranceAndHousingFund,kouchuoney);
                    readyGo(SubmitActivity.class);
                }
                break;
        }

    }

    /**
     * GONE rather than INVISIBLE, so the hidden block takes up no layout space.
     */
    private void funVisibility() {
        if (is_visibility){
            visibility_content.setVisibility(View.GONE);
        }else {
            visibility_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pattern gives a four-digit year, two-digit month and two-digit day, each followed by its
     * Chinese unit character; the result is also stored in time.
     */
    private String getTimes(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        time = simpleDateFormat.format(date);
        return simpleDateFormat.format(date);
    }



}
