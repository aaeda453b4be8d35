/*
 * Vibration switch screen. initData sets the switch from the stored flag, off when unset, and
 * initEvent then writes every toggle straight back, so no save step is needed.
 */
package com.allen.calculator2.ui;

import android.widget.Switch;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.utils.SPUtils;

/**
 * 按键震动开关，存 SP "start_shock"，CalculatorFragment 在 onResume 读取。
 */
public class ShockActivity extends BaseActivity {
    private Switch shockSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shock;
    }

    @Override
    protected void initView() {
        findViewById(R.id.shock_back).setOnClickListener(v -> finish());
        shockSwitch = findViewById(R.id.shock_switch);
    }

    @Override
    protected void initData() {
        shockSwitch.setChecked((boolean) SPUtils.get(MyApplication.getContext(), "start_shock", false));
    }

    @Override
    protected void initEvent() {
        // Each toggle is saved at once with apply, so leaving by back or the back icon keeps the
        // change.
        shockSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.put(MyApplication.getContext(), "start_shock", isChecked));
    }
}
