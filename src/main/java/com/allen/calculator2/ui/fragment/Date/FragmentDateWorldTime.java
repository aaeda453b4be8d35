/*
 * Shows a clock that refreshes once a second in three zones: the device's default zone,
 * America/New_York, and New York time shifted back one hour. A Timer thread only posts message 0
 * to the handler, and the handler formats and sets all three texts.
 */
package com.allen.calculator2.ui.fragment.Date;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentDateWorldTime extends BaseFragment {

    private TextView world_china, world_normal, world_summer;
    /**
     * Recreated in each initView and cancelled in onDestroyView, so one timer runs per view.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_world;
    }

    @Override
    protected void initView(View view) {
        world_china = view.findViewById(R.id.world_china);
        world_normal = view.findViewById(R.id.world_normal);
        world_summer = view.findViewById(R.id.world_summer);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 每秒发送消息刷新时间
                handler.sendEmptyMessage(0);
            }
        };
        // A zero delay paints the times at once, then the task repeats every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView starts a new timer for the next view.
        timer.cancel();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Calendar calendar = Calendar.getInstance();
                // hh is the 12-hour clock and z appends the zone name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss z");
                String china = sdf.format(calendar.getTime());
                world_china.setText(china);
                // The zone change applies to both formats below.
                sdf.setTimeZone(TimeZone.getTimeZone("America/New_York"));
                String normal = sdf.format(calendar.getTime());
                world_normal.setText(normal);
                // Subtracts 3,600,000 ms from the same instant and formats the result in the New
                // York zone.
                long time = calendar.getTime().getTime() - 60 * 60 * 1000;
                String summer = sdf.format(time);
                world_summer.setText(summer);
            }
        }
    };

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
