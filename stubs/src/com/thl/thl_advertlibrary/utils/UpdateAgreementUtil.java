// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.utils): shows the app's agreement dialog layout until the user agreement is accepted.
package com.thl.thl_advertlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.ComplexClickText;
import com.tino.daily_active.utils.DASPUtils;

/**
 * 协议未同意（DASPUtils 的 is_agreement 不为 1）时弹出 layoutId 的对话框。布局里需有：
 * tv_content（TextView，放协议说明，《用户协议》《隐私政策》用 color 标出并可点开）、
 * tv_agree（同意：记下 is_agreement = 1 并关闭）、tv_disagree（不同意：关闭并回调 onExit）。
 */
public class UpdateAgreementUtil {
    private static final String KEY_AGREEMENT = "is_agreement";

    public interface UpdateAgreementListener {
        void onExit();
    }

    public static void checkAgreementAfter(final AppCompatActivity activity, int layoutId, String userUrl,
                                           String privacyUrl, int color, final UpdateAgreementListener listener) {
        if ((int) DASPUtils.get(activity, KEY_AGREEMENT, 0) == 1) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        String content = "欢迎使用" + appName + "！请您仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的信息。"
                + "点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString text = new SpannableString(content);
        text.setSpan(new ComplexClickText(activity, userUrl, "用户协议", color), content.indexOf("《用户协议》"),
                content.indexOf("《用户协议》") + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ComplexClickText(activity, privacyUrl, "隐私政策", color), content.indexOf("《隐私政策》"),
                content.indexOf("《隐私政策》") + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvContent = dialog.findViewById(id(activity, "tv_content"));
        tvContent.setText(text);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(id(activity, "tv_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DASPUtils.put(activity, KEY_AGREEMENT, 1);
                dialog.dismiss();
            }
        });
        dialog.findViewById(id(activity, "tv_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 布局由应用提供，按名字找其中的 id。 */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
