/*
 * Drives a yearly-calculation input form with five amount fields, a city picker, a month picker
 * and a submit button that opens SubmitActivity. Watchers on the amount fields parse each edit
 * into static fields of MonthFragment, so both tabs share one set of values, and onTabResumed
 * copies the non-zero shared values back into this form. The iv_shebao and iv_gonjijin parts are
 * summed into iv_wuxian, whose own watcher then stores that total. Each watcher recomputes
 * isOnclick, which onClick checks before leaving for SubmitActivity. initView must run before
 * initData and onTabResumed, since both use views bound there.
 */
package com.allen.calculator2.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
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

public class YearFragment extends BaseFragment implements View.OnClickListener, TabResumedListener {


    private LinearLayout visibility_content;
    private TextView iv_city;
    private TextView iv_month;

    private TextView de_tv_submit;

    private EditText ivGongzi;
    private EditText iv_gonjijin;
    private EditText iv_kouchu;
    private EditText iv_wuxian;
    private EditText iv_shebao;

    /**
     * Last parsed value of iv_shebao, or 0 when that field is empty or holds only a point; it is
     * added to gonjijin to rebuild the combined iv_wuxian amount.
     */
    public double shebao=0;
    /**
     * Same role for iv_gonjijin. Each of the two part watchers reads the other part's stored
     * value, so editing one part keeps the other's last figure.
     */
    public double gonjijin=0;

    /**
     * True only when iv_gongzi, iv_wuxian and iv_kouchu all held text at the last watcher run. It
     * starts false, so submit does nothing until some watcher has run.
     */
    private boolean isOnclick=false;

    /**
     * True means the collapsible section is hidden. It starts true, so the section is GONE when
     * initData first calls funVisibility.
     */
    private boolean is_visibility = true;
    /**
     * Written only by getTimes, which stores the formatted date here.
     */
    private String time;

    //省市区选择器
    CityPickerView mPicker = new CityPickerView();

    /**
     * Example: in March Calendar.MONTH is 2, so this returns 3. The result is the device's current
     * month, not the one picked in the month picker.
     */
    private static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以要加1
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_year;
    }

    /**
     * The watchers below close over the views bound here, so these assignments must come before
     * any text change can fire.
     */
    @Override
    protected void initView(View view) {

        //预先加载仿iOS滚轮实现的全部数据
        mPicker.init(requireContext());

        //初始化页面数据
        visibility_content = (LinearLayout) view.findViewById(R.id.visibility_content);
        iv_city = (TextView) view.findViewById(R.id.iv_city);
        iv_month = (TextView) view.findViewById(R.id.iv_month);
        de_tv_submit = (TextView) view.findViewById(R.id.de_tv_submit);

        // All five clickable views route to onClick, which tells them apart by id.
        view.findViewById(R.id.set_visibility).setOnClickListener(this);
        view.findViewById(R.id.change_city).setOnClickListener(this);
        view.findViewById(R.id.iv_month).setOnClickListener(this);
        view.findViewById(R.id.iv_gokouchu).setOnClickListener(this);
        view.findViewById(R.id.de_tv_submit).setOnClickListener(this);

        ivGongzi = (EditText) view.findViewById(R.id.iv_gongzi);
        iv_wuxian = (EditText) view.findViewById(R.id.iv_wuxian);
        iv_shebao = (EditText) view.findViewById(R.id.iv_shebao);
        iv_gonjijin = (EditText) view.findViewById(R.id.iv_gonjijin);
        iv_kouchu = (EditText) view.findViewById(R.id.iv_kouchu);
        // A lone point counts as 0. Any other non-empty text must parse as a double, because
        // parseDouble throws on anything else.
        // Clearing one of the three required fields only disables submit and leaves the shared
        // MonthFragment value unchanged.
        ivGongzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                }else {
                    // The shared value is written before the enable check, so MonthFragment
                    // follows every keystroke even while other required fields are still empty.
                    MonthFragment.monthlyIncome = s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                    // All three required fields are rechecked, not just this one, so filling
                    // whichever field was last empty is what turns submit on; the two part fields
                    // play no role in this check.
                    if (ivGongzi.getText().toString().isEmpty()
                            || iv_wuxian.getText().toString().isEmpty()
                            || iv_kouchu.getText().toString().isEmpty()) {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    } else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }
                }
            }
        });
        // iv_wuxian receives text both from typing and from the two part watchers. In either case
        // this watcher stores the parsed number as the shared combined amount.
        iv_wuxian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                }else {
                    // Example: after shebao 1200 and gonjijin 800 the text "2000.0" arrives here
                    // and is parsed back to 2000.0.
                    MonthFragment.fiveInsuranceAndHousingFund = s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                    if (ivGongzi.getText().toString().isEmpty()
                            || iv_wuxian.getText().toString().isEmpty()
                            || iv_kouchu.getText().toString().isEmpty()) {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    } else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }
                }
            }
        });
        // Follows the same flow as the other required fields, storing into
        // MonthFragment.kouchuoney.
        iv_kouchu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                }else {
                    MonthFragment.kouchuoney = s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                    if (ivGongzi.getText().toString().isEmpty()
                            || iv_wuxian.getText().toString().isEmpty()
                            || iv_kouchu.getText().toString().isEmpty()) {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    } else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }
                }
            }
        });
        // Editing this part overwrites iv_wuxian with shebao+gonjijin, replacing anything typed
        // there directly.
        iv_shebao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                    // An empty part counts as 0. Writing the new sum fires the combined field's
                    // watcher, which sets submit from the three required fields alone.
                    shebao = 0;
                    MonthFragment.fiveInsuranceAndHousingFund = shebao+gonjijin;
                    iv_wuxian.setText(""+ MonthFragment.fiveInsuranceAndHousingFund);
                }else {
                    // Example: "1200" with gonjijin 800 gives 2000.0, which is shown in iv_wuxian
                    // as "2000.0".
                    shebao = s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                    MonthFragment.fiveInsuranceAndHousingFund = 0;
                    MonthFragment.fiveInsuranceAndHousingFund = shebao+gonjijin;
                    // This setText runs the iv_wuxian watcher during the call, which stores the
                    // same sum again and updates isOnclick before the check below repeats it.
                    iv_wuxian.setText(""+ MonthFragment.fiveInsuranceAndHousingFund);
                    if (ivGongzi.getText().toString().isEmpty()
                            || iv_wuxian.getText().toString().isEmpty()
                            || iv_kouchu.getText().toString().isEmpty()) {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    } else {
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
                // Clearing this part keeps shebao, so with shebao 1200 iv_wuxian is rewritten as
                // "1200.0".
                if (s.toString().isEmpty()){
                    de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                    isOnclick=false;
                    gonjijin = 0;
                    MonthFragment.fiveInsuranceAndHousingFund = shebao+gonjijin;
                    iv_wuxian.setText(""+ MonthFragment.fiveInsuranceAndHousingFund);
                }else {
                    // Mirrors the shebao watcher with the roles of the two parts swapped.
                    gonjijin = s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                    MonthFragment.fiveInsuranceAndHousingFund = 0;
                    MonthFragment.fiveInsuranceAndHousingFund = shebao+gonjijin;
                    iv_wuxian.setText(""+ MonthFragment.fiveInsuranceAndHousingFund);
                    if (ivGongzi.getText().toString().isEmpty()
                            || iv_wuxian.getText().toString().isEmpty()
                            || iv_kouchu.getText().toString().isEmpty()) {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_shape);
                        isOnclick=false;
                    } else {
                        de_tv_submit.setBackgroundResource(R.drawable.btn_onshape);
                        isOnclick=true;
                    }

                }
            }
        });

    }

    /**
     * Applies the initial hidden state, then builds the month picker once; onClick shows it later.
     */
    @Override
    protected void initData() {
        funVisibility();

        /*
        *   时间控件初始化
        * */

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the bounds are 23 January 1901 and 28 December 2099.
        startDate.set(1901, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 28);

        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {

            // v is the view given to show, here iv_month. date.getMonth() is 0-based, so picking
            // July gives 6 and the label ends in 7. Only the view's text changes; no field keeps
            // the picked month.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView)v).setText("缴纳期限："+(date.getMonth()+1));
            }
        })
                .setType(new boolean[]{false, true, false, false, false, false})// 只显示月份
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                .build();

    }
    /**
     * Built in initData and used by onClick, so initData must have run before iv_month is tapped.
     */
    TimePickerView pvTime;

    /**
     * Pulls values set on the other tab back into the form; a shared value of 0 leaves the field's
     * current text untouched. Each setText fires that field's watcher, which writes the value back
     * and recomputes isOnclick. Example: monthlyIncome 8000 shows as "8000.0".
     */
    @Override
    public void onTabResumed() {
        if (MonthFragment.monthlyIncome != 0){
            ivGongzi.setText(MonthFragment.monthlyIncome+"");
        }
        if (MonthFragment.fiveInsuranceAndHousingFund != 0){
            iv_wuxian.setText(MonthFragment.fiveInsuranceAndHousingFund+"");
        }
        if (MonthFragment.kouchuoney != 0){
            iv_kouchu.setText(MonthFragment.kouchuoney+"");
        }
        if (MonthFragment.kouchuoney != 0){
            iv_kouchu.setText(MonthFragment.kouchuoney+"");
        }
    }

    @Override
    protected void initEvent() {

    }

    // 界面重新显示
    @Override
    public void onResume() {
        super.onResume();

    }



    /**
     * Dispatches taps by view id; any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_visibility:
                is_visibility = !is_visibility;
                funVisibility();
                break;
            case R.id.iv_month:
                pvTime.show(iv_month);
                break;
            case R.id.de_tv_submit:
                // A tap on the inactive-looking button still reaches this point, so this flag is
                // what stops an incomplete form from being submitted.
                if (isOnclick) {
                    Bundle mBundle = new Bundle();
                    // Sends the device's current month under the key "month", not the month shown
                    // in iv_month.
                    mBundle.putInt("month", getCurrentMonth());
                    readyGo(SubmitActivity.class, mBundle);
                }
                break;
            case R.id.change_city:
                //创建省市区配置信息类
                CityConfig cityConfig = new CityConfig.Builder().build();

                // A default config and a new listener are created and set on every tap before the
                // wheel is shown.
                mPicker.setConfig(cityConfig);

                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // The text joins the three beans' toString results with nothing between
                        // them.
                        iv_city.setText(province + "" + city + "" + district);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(requireContext(), "已取消");
                    }
                });

                mPicker.showCityPicker();

                break;
            case R.id.iv_gokouchu:
                // Called without a Bundle, so no form values are passed along.
                readyGo(KouChuActivity.class);
                break;
        }
    }

    /**
     * A true is_visibility hides visibility_content with GONE, and false shows it. Each tap on
     * set_visibility flips the flag before this runs.
     */
    private void funVisibility() {
        if (is_visibility) {
            visibility_content.setVisibility(View.GONE);

        } else {
            visibility_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats with the pattern yyyy年MM月dd日, stores the result in time, and returns a second
     * formatting of the same date.
     */
    private String getTimes(Date date) {
        //可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        this.time=format.format(date);
        return format.format(date);
    }
}
