/*
 * Shows two preferences from SPUtils: the decimal-place count as text, and the magnitude flag as a
 * switch that writes back on every toggle. Reading happens in onResume rather than initData, so
 * the screen refreshes each time it comes back to the front.
 */
package com.allen.calculator2.ui;

import android.widget.Switch;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.utils.SPUtils;

/**
 * 计算器设置：小数位数（打开 LittleNumberActivity）和量级显示（SP "liangji"，CalculatorFragment 在 onResume 读取）。
 */
public class SettingActivity extends BaseActivity {
    private TextView littleValue;
    private Switch liangjiSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());
        littleValue = findViewById(R.id.setting_little_value);
        liangjiSwitch = findViewById(R.id.setting_liangji_switch);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.setting_little_number).setOnClickListener(v -> readyGo(LittleNumberActivity.class));
        // initView must have assigned liangjiSwitch before this runs. setChecked in onResume also
        // fires this listener, which writes back the value it just read.
        liangjiSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.put(MyApplication.getContext(), "liangji", isChecked));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从小数位数页或“重置”回来时显示最新的值
        int little = (int) SPUtils.get(MyApplication.getContext(), "little_number", 6);
        littleValue.setText(little + "位");
        liangjiSwitch.setChecked((boolean) SPUtils.get(MyApplication.getContext(), "liangji", false));
    }
}
