/*
 * Large-text switch screen with the same pattern as the vibration one. The switch starts from the
 * stored flag, off when unset, and each toggle is saved at once.
 */
package com.allen.calculator2.ui;

import android.widget.Switch;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.utils.SPUtils;

/**
 * 计算器大字体开关，存 SP "big_size"，CalculatorFragment 在 onResume 读取。
 */
public class SizeSettingActivity extends BaseActivity {
    private Switch sizeSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_size_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.size_back).setOnClickListener(v -> finish());
        sizeSwitch = findViewById(R.id.size_switch);
    }

    @Override
    protected void initData() {
        // The cast requires a Boolean under big_size. Any other stored type makes
        // SharedPreferences throw ClassCastException.
        sizeSwitch.setChecked((boolean) SPUtils.get(MyApplication.getContext(), "big_size", false));
    }

    @Override
    protected void initEvent() {
        sizeSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.put(MyApplication.getContext(), "big_size", isChecked));
    }
}
