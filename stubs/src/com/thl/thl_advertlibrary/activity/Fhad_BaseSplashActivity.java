// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.activity): the start screen base; asks for the user agreement once, then skips straight on (no splash advert).
package com.thl.thl_advertlibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tino.daily_active.utils.DASPUtils;

/**
 * 子类在 initView 里设置布局并给 rl_content、bt_confirm 赋值。未同意协议时，在 rl_content 中显示协议说明，
 * bt_confirm 同意（记下 is_agreement = 1 后 skip），“不同意”退出；已同意则直接 skip。
 */
public abstract class Fhad_BaseSplashActivity extends AppCompatActivity {
    private static final String KEY_AGREEMENT = "is_agreement";

    protected RelativeLayout rl_content;
    protected Button bt_confirm;

    public abstract void initView();

    /** APP 的使用次数 */
    public abstract int numberUsed();

    /** 离开启动页，进入应用 */
    public abstract void skip();

    /** 给协议说明里的《用户协议》《隐私政策》设置链接 */
    public abstract void initSpannableString(TextView textView, String content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if ((int) DASPUtils.get(this, KEY_AGREEMENT, 0) == 1) {
            skip();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(dp(24), dp(20), dp(24), dp(20));

        TextView title = new TextView(this);
        title.setText("用户协议和隐私政策");
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        panel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(this);
        content.setTextColor(Color.parseColor("#444444"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setLineSpacing(dp(4), 1f);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = dp(12);
        panel.addView(content, contentLp);
        initSpannableString(content, "欢迎使用" + appName + "！在使用前，请您仔细阅读《用户协议》和《隐私政策》，"
                + "了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述协议；"
                + "若不同意，将无法使用本应用。");

        TextView refuse = new TextView(this);
        refuse.setText("不同意并退出");
        refuse.setTextColor(Color.parseColor("#888888"));
        refuse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        refuse.setGravity(Gravity.CENTER);
        refuse.setPadding(0, dp(12), 0, dp(4));
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        panel.addView(refuse, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.leftMargin = dp(24);
        lp.rightMargin = dp(24);
        rl_content.addView(panel, lp);

        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DASPUtils.put(Fhad_BaseSplashActivity.this, KEY_AGREEMENT, 1);
                skip();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
