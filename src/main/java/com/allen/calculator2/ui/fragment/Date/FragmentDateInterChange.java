/*
 * Converts a picked solar date to a lunar date with ChinaDateUtil.solarToLunar and shows it as 农历
 * followed by year, month and day. initData builds a date-only picker, writes today's date into
 * the input text and converts that date directly. Later picks go through getTimes, which stores
 * the unprefixed date string in time. The text watcher then parses that stored string instead of
 * the displayed text.
 */
package com.allen.calculator2.ui.fragment.Date;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.utils.ChinaDateUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.allen.calculator2.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragmentDateInterChange extends BaseFragment{


    TimePickerView pvTime;
    private RelativeLayout inter_change;
    private TextView inter_change_txt,inter_result;
    /**
     * Last picked date in yyyy年MM月dd日 form, without the 公立 prefix; it stays null until the first
     * pick, so the watcher ignores text changes before then.
     */
    private String time;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_inter;
    }

    @Override
    protected void initView(View view) {

        inter_change=view.findViewById(R.id.inter_change);
        inter_change_txt=view.findViewById(R.id.inter_change_txt);
        inter_result=view.findViewById(R.id.inter_result);
        inter_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(inter_change_txt);
            }
        });
        inter_change_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After a pick the displayed text starts with 公立, which would make
                // Integer.parseInt fail on the year, so the stored time string is parsed instead.
                if(time!=null) {
                    // Splitting on 年, then 月, then 日 puts the year, the month and the day in the
                    // first element of each array; parseInt accepts the leading zeros from MM and
                    // dd.
                    String[] time2 = time.split("年");
                    String[] time3 = time2[1].split("月");
                    String[] time4 = time3[1].split("日");
                    int[] date = ChinaDateUtil.solarToLunar(Integer.parseInt(time2[0]), Integer.parseInt(time3[0]), Integer.parseInt(time4[0]));
                    inter_result.setText("农历" + date[0] + "年" + date[1] + "月" + date[2] + "日");
                }
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Zero-based months: 0 is January and 11 is December; the type array shows only the year,
        // month and day columns.
        startDate.set(1901, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 28);

        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText("公立"+getTimes(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        // Today's date is converted here directly because time is still null, so the watcher fired
        // by setText skips it.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        String times=sdf.format(new Date(System.currentTimeMillis()));
        inter_change_txt.setText(times);
        String[] time2=times.split("年");
        String[] time3=time2[1].split("月");
        String[] time4=time3[1].split("日");
        int[] date=ChinaDateUtil.solarToLunar(Integer.parseInt(time2[0]),Integer.parseInt(time3[0]),Integer.parseInt(time4[0]));
        inter_result.setText("农历"+date[0]+"年"+date[1]+"月"+date[2]+"日");
    }

    /**
     * Stores the formatted date in time before returning it; the caller adds 公立 and sets the text,
     * so time is already current when the watcher runs.
     */
    private String getTimes(Date date){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        time=sdf.format(date);
        return sdf.format(date);
    }

}
