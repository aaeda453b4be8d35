/*
 * Shows a static help layout whose only wired action is the back button, which closes the screen.
 */
package com.allen.calculator2.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseActivity;

public class GSHelpActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout helpService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_gs;
    }

    @Override
    protected void initView() {

        findViewById(R.id.help_back).setOnClickListener(this::onClick);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. Only help_back is registered as a click target in this class.
        switch (view.getId()) {
            case R.id.help_back:
                finish();
                break;
            default:
                break;
        }
    }

}
