/*
 * Splash screen built on Fhad_BaseSplashActivity. It opens the guide on first launch, reports the
 * stored launch count, goes on to MainActivity on skip, and turns the agreement and privacy titles
 * in the consent text into links. The "Launch_num" preference is the first-launch flag: 0 means
 * never launched, and initView sets it to 1 after starting GuideActivity.
 */
package com.allen.calculator2.ui;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.constants.URLConfig;
import com.allen.calculator2.ui.fragment.guide.GuideActivity;
import com.allen.calculator2.utils.SPUtils;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;

public class BootActivity extends Fhad_BaseSplashActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_boot);
        // 判断是否为第一次开启应用程序，如果是则跳转到引导页面，否则不跳转
        if (((int) SPUtils.get(MyApplication.getContext(),"Launch_num",0)) == 0) {
            Intent intent = new Intent(this, GuideActivity.class);
            this.startActivity(intent);
            SPUtils.put(MyApplication.getContext(),"Launch_num",1);
        }
        // rl_content and bt_confirm are not declared in this class; they are inherited from
        // Fhad_BaseSplashActivity.
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
    }

    @Override
    public int numberUsed() {
        return (int) SPUtils.get(this, "Launch_num",0);//这里返回APP的使用次数
    }

    @Override
    public void skip() {
        // auto_save is switched on only while the count still reads 0. The splash then finishes so
        // that back does not return to it.
        if (numberUsed()==0){//如果是第一次打开
            SPUtils.put(this, "auto_save", true);
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void initSpannableString(TextView textView, String Content) {
        SpannableString spannableString = new SpannableString(Content);

        // Both bracketed titles must appear in Content; otherwise indexOf returns -1 and setSpan
        // rejects the negative start. Each span covers the title including its brackets, for
        // example 6 characters for 《用户协议》.
        spannableString.setSpan(new ComplexClickText(this,"http://www.agreement-host.example/fff36700-d36d-4a4d-8c82-023bca732cd1.html","用户协议"),
                Content.indexOf("《用户协议》"),
                Content.indexOf("《用户协议》") +"《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(this, URLConfig.PRIVACY_POLICY, "隐私政策"),
                Content.indexOf("《隐私政策》"),
                Content.indexOf("《隐私政策》") + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
