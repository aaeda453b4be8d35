/*
 * About screen that shows the app version and ICP filing number. It links to the filing page, the
 * user agreement and the privacy policy, each opened in the in-app web page activity. Views are
 * bound in initView, filled in initData and given click handlers in initEvent.
 */
package com.allen.calculator2.ui;

import android.view.View;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.constants.Constant;
import com.allen.calculator2.constants.URLConfig;
import com.allen.calculator2.utils.PackageUtil;
import com.allen.calculator2.base.BaseActivity;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.tino.tino_statusbar.StatusBarDefaultUtils;

import tino.library.customeview.CustomTitleBar;

public class AboutUsActivity extends BaseActivity {

    private CustomTitleBar abCtbTitle;
    private TextView abuTvVersion;
    private TextView bah;

    @Override
    protected void initView() {
        abCtbTitle = findViewById(R.id.ab_ctb_title);
        abuTvVersion = findViewById(R.id.tv_version_name);
        bah = findViewById(R.id.abu_tv_bah);
    }

    @Override
    protected void initData() {
        StatusBarDefaultUtils.newInstance(this).setTextBlack(true);
        String versionName = PackageUtil.getVersionName();
        // The version name from PackageUtil is prefixed with "v"; for example, 1.2.0 shows as
        // 版本号:v1.2.0.
        abuTvVersion.setText("版本号:v" + versionName);
        bah.setVisibility(View.VISIBLE);
        // The filing code and URL both come from AdvertConfig.freeTimeModel, which must already be
        // loaded when this screen opens.
        bah.setText("ICP备案号：" + AdvertConfig.freeTimeModel.getF_BeianCode());
        // The URL is stored in Constant.URL_ICP_CODE and read from there when the label is tapped,
        // so a later change to that constant changes the link target.
        Constant.URL_ICP_CODE = AdvertConfig.freeTimeModel.getF_BeianUrl();//备案号
        bah.setOnClickListener(view->Fhad_WebPageActivity.openActivity(mContext, Constant.URL_ICP_CODE, "备案号"));
    }

    @Override
    protected void initEvent() {
        abCtbTitle.setLeftIconOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.tv_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fhad_WebPageActivity.openActivity(mContext, "http://www.agreement-host.example/fff36700-d36d-4a4d-8c82-023bca732cd1.html", "用户协议");
            }
        });

        findViewById(R.id.tv_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fhad_WebPageActivity.openActivity(mContext, URLConfig.PRIVACY_POLICY, "隐私政策");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }


}
