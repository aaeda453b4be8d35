/*
 * Adds a number of days typed by the user to a picked base date and shows the resulting date. The
 * base date is kept in nowTime as epoch milliseconds: initData sets it to now, and getTimes
 * overwrites it on each pick before the picker callback changes the displayed text. Watchers on
 * both the date text and the day-count field recompute the result through getDate, so a change to
 * either input refreshes it.
 */
package com.allen.calculator2.ui.fragment.Date;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.bigkoo.pickerview.TimePickerView;
import com.allen.calculator2.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragmentDateReckon extends BaseFragment{


    TimePickerView pvTime;
    private RelativeLayout dateReckon;
    private EditText  date_reckon_gap;
    private TextView date_reckon_txt,date_reckon_result;
    /**
     * -1 marks that no base date is set yet; the day-count watcher skips recomputing until
     * initData or a pick replaces it.
     */
    private long nowTime=-1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_reckon;
    }

    @Override
    protected void initView(View view) {
        dateReckon=view.findViewById(R.id.reckon_change);
        date_reckon_txt =view.findViewById(R.id.reckon_change_txt);
        date_reckon_gap=view.findViewById(R.id.reckon_gap_edit);
        date_reckon_result=view.findViewById(R.id.reckon_result);
        dateReckon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(date_reckon_txt);
            }
        });
        date_reckon_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty day count leaves the previous result in place. The base is read from
                // nowTime rather than from the displayed text, which carries the 公立 prefix.
                if(!date_reckon_gap.getText().toString().isEmpty()){
                    date_reckon_result.setText(getDate(new Date(nowTime),Integer.parseInt(date_reckon_gap.getText().toString())));
                }
            }
        });
        date_reckon_gap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(nowTime!=-1) {
                    if (!date_reckon_gap.getText().toString().isEmpty()) {
                        date_reckon_result.setText(getDate(new Date(nowTime), Integer.parseInt(date_reckon_gap.getText().toString())));
                    }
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
        startDate.set(1901, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 28);
        // Set before the text below, so the date watcher already has a base date if it fires.
        nowTime=System.currentTimeMillis();
        SimpleDateFormat sf=new SimpleDateFormat("yyyy年MM月dd日");
        String time=sf.format(new Date(nowTime));
        date_reckon_txt.setText("公立"+time);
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
    }

    /**
     * Shifts by num calendar days with Calendar.add, so a count of 1 from a month's last day rolls
     * into the next month and a negative count moves backwards. Only the date is formatted.
     */
    public String getDate(Date currentDate, int num)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DATE, num);
        currentDate = cal.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf1.format(currentDate);
    }

    private String getTimes(Date date){
        // Updated before the formatted string is returned, so the new base date is already in
        // place when the callback's setText fires the watcher.
        nowTime=date.getTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
}
