/*
 * Help screen with three click targets: back closes it, the service row opens ContactWebActivity,
 * and the version row starts a CheckServiceHelper check. initData hides the service row when
 * MyApplication.freeApp is set.
 */
package com.allen.calculator2.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.retrofit.http.download.CheckServiceHelper;
import com.allen.calculator2.base.BaseActivity;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout helpService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {

        findViewById(R.id.help_back).setOnClickListener(this::onClick);
        findViewById(R.id.help_service).setOnClickListener(this::onClick);
        findViewById(R.id.help_check_version).setOnClickListener(this::onClick);
        helpService = (LinearLayout) findViewById(R.id.help_service);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // INVISIBLE hides the service row but keeps its layout space, so the rows around it do not
        // shift.
        if (MyApplication.freeApp) {
            helpService.setVisibility(View.INVISIBLE);
        }else {
            helpService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_back:
                finish();
                break;
            case R.id.help_service:
                readyGo(ContactWebActivity.class);
                break;
            case R.id.help_check_version:
                // A new helper is built on every tap, using the activity's mContext.
                new CheckServiceHelper(mContext).start(true);
                break;
            default:
                break;
        }
    }

}
