/*
 * Computes the span between two user-picked date-times and shows it as days, days minus two per
 * whole week, weeks, 31-day months and hours. Each row opens one shared time picker, which writes
 * the chosen date-time into that row's text view in the form yyyy年MM月dd日 HH:mm. A text watcher on
 * either text view then re-parses both texts and refreshes all five results. initData seeds the
 * begin text with now and the end text with now plus 31 days, and it must run after initView
 * because the views are bound only there. Each helper parses both strings on its own and falls
 * back to 0 when parsing fails.
 */
package com.allen.calculator2.ui.fragment.Date;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.bigkoo.pickerview.TimePickerView;
import com.allen.calculator2.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Content 日期时间间隔
 */
public class FragmentDateGap extends BaseFragment implements View.OnClickListener{


    /**
     * Tappable rows; onClick routes each one to the picker for its matching text view.
     */
    private RelativeLayout gap_begin,gap_end;
    /**
     * One picker shared by both rows; it is built in initData, so initData must have run before a
     * row is tapped.
     */
    TimePickerView pvTime;
    /**
     * Only the begin and end texts feed the calculations; the other five views just receive
     * results with a unit suffix.
     */
    private TextView gap_begin_txt,gap_end_txt,gap_day,gap_not_week,gap_week,
            gap_month,gap_hour;
    private boolean isBegin=false,isEnd=false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_gap;
    }

    @Override
    protected void initView(View view) {

        gap_begin=view.findViewById(R.id.gap_begin);
        gap_begin.setOnClickListener(this);
        gap_begin_txt=view.findViewById(R.id.gap_begin_txt);
        gap_end=view.findViewById(R.id.gap_end);
        gap_end.setOnClickListener(this);
        gap_end_txt=view.findViewById(R.id.gap_end_txt);
        gap_day=view.findViewById(R.id.gap_day);
        gap_not_week=view.findViewById(R.id.gap_day_not_week);
        gap_week=view.findViewById(R.id.gap_week);
        gap_month=view.findViewById(R.id.gap_month);
        gap_hour=view.findViewById(R.id.gap_hour);
        gap_begin_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-reads both texts rather than using s, so an edit to either side gives the same
            // five results; the end watcher repeats this exact block.
            @Override
            public void afterTextChanged(Editable s) {
                gap_day.setText(getDateDays(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"天");
                gap_not_week.setText(getDateWNotWeek(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"天");
                gap_week.setText(getDateWeek(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"周");
                gap_month.setText(getDateWMonth(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"月");
                gap_hour.setText(getDateHour(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"小时");
            }
        });
        gap_end_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                gap_day.setText(getDateDays(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"天");
                gap_not_week.setText(getDateWNotWeek(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"天");
                gap_week.setText(getDateWeek(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"周");
                gap_month.setText(getDateWMonth(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"月");
                gap_hour.setText(getDateHour(gap_begin_txt.getText().toString(),gap_end_txt.getText().toString())+"小时");
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Every parser below expects this same pattern; seconds are dropped, so both seeded values
        // are whole minutes.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String times=sdf.format(new Date(System.currentTimeMillis()));
        // If the end text is still empty when this fires the watcher, every parse fails and the
        // fields show 0 until the next line sets the end text.
        gap_begin_txt.setText(times);
        // Calendar.add keeps the wall-clock time, so the two seeded texts are 31 calendar days
        // apart and the day field starts at 31.
        gap_end_txt.setText(getDate(new Date(System.currentTimeMillis()),31));
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December; only the date fields
        // change, and the time of day stays at now.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 11, 28);

        // v is the view passed to show() in onClick, so the formatted selection lands in whichever
        // text view was tapped and triggers its watcher. The type array enables the first five of
        // the six labelled columns, so seconds are hidden.
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    private String getTimes(Date date){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(date);
    }

    /**
     * Returns currentDate shifted by num calendar days and formatted like the texts; initData
     * calls it with 31 to seed the end date.
     */
    public String getDate(Date currentDate, int num)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DATE, num);
        currentDate = cal.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf1.format(currentDate);
    }

    /**
     * Whole days from begin to last: the millisecond difference is divided down and truncated
     * toward zero, so 36 hours gives 1 and a last before begin gives a negative count. Any parse
     * failure, including an empty string, returns 0.
     */
    public int getDateDays(String begin, String last)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long dateDays = 0;
        try
        {
            Date begin2 = sdf.parse(begin);
            Date last2 = sdf.parse(last);
            dateDays = last2.getTime() - begin2.getTime();
            dateDays = dateDays / 1000 / 60 / 60 / 24;
            return (int) dateDays;
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    /**
     * Whole weeks are whole days divided by 7 and truncated, so 20 days gives 2. Unparseable input
     * leaves dateDays at 0.
     */
    public int getDateWeek(String begin, String last)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long dateDays = 0;
        try
        {
            Date begin2 = sdf.parse(begin);
            Date last2 = sdf.parse(last);
            dateDays = last2.getTime() - begin2.getTime();
            dateDays = dateDays / 1000 / 60 / 60 / 24;
            dateDays = dateDays / 7;

        }
        catch (Exception e)
        {
        }
        return (int) dateDays;
    }

    /**
     * Months are approximated as whole days divided by 31, not counted as calendar months, so 61
     * days gives 1 and 62 gives 2.
     */
    public int getDateWMonth(String begin, String last)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long dateDays = 0;
        try
        {
            Date begin2 = sdf.parse(begin);
            Date last2 = sdf.parse(last);
            dateDays = last2.getTime() - begin2.getTime();
            dateDays = dateDays / 1000 / 60 / 60 / 24;
            dateDays = dateDays / 31;
        }
        catch (Exception e)
        {
        }
        return (int) dateDays;
    }

    /**
     * Whole hours from the millisecond difference; because the texts have minute precision, 90
     * minutes gives 1.
     */
    public int getDateHour(String begin, String last)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long dateDays = 0;
        try
        {
            Date begin2 = sdf.parse(begin);
            Date last2 = sdf.parse(last);
            dateDays = last2.getTime() - begin2.getTime();
            dateDays = dateDays / 1000 / 60 / 60;
        }
        catch (Exception e)
        {
        }
        return (int) dateDays;
    }

    /**
     * Subtracts two days for each whole week from the whole-day count and leaves partial weeks
     * alone. For example, 31 days holds 4 whole weeks, so the result is 31 - 8 = 23, while 6 days
     * gives 6.
     */
    public int getDateWNotWeek(String begin, String last)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long dateDays = 0;
        try
        {
            Date begin2 = sdf.parse(begin);
            Date last2 = sdf.parse(last);
            dateDays = last2.getTime() - begin2.getTime();
            long dateDays1=(dateDays/1000/60/60/24);
            long dateDays2=(dateDays/1000/60/60/24/7)*2;
            dateDays=dateDays1-dateDays2;
        }
        catch (Exception e)
        {
        }

        return (int) dateDays;
    }

    /**
     * Chooses the target text view by the clicked row's id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gap_begin:
                pvTime.show(gap_begin_txt);
                break;
            case R.id.gap_end:
                pvTime.show(gap_end_txt);
                break;
        }
    }
}
