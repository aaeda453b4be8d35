/*
 * Title bar built in code, with a 48 dp back icon at the vertical centre of the left edge and a
 * centred 18sp title read from android:text. The icon's default click ends the hosting activity,
 * and setLeftIconOnClickListener replaces that.
 */
package tino.library.customeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回图标（默认关闭所在页面），中间标题（android:text）。
 */
public class CustomTitleBar extends RelativeLayout {
    private final ImageView ctbIvLeft;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctbIvLeft = new ImageView(context);
        ctbIvLeft.setImageResource(R.drawable.ic_back);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.addRule(CENTER_VERTICAL);
        addView(ctbIvLeft, iconParams);
        TextView ctbTvTitle = new TextView(context);
        // Only the text attribute is requested, so it sits at index 0. A null AttributeSet leaves
        // the title empty.
        ctbTvTitle.setText(attrs == null ? null : context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text}).getText(0));
        ctbTvTitle.setTextSize(18);
        ctbTvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(ctbTvTitle, titleParams);
        setLeftIconOnClickListener(v -> {
            // Wrapped contexts such as a ContextThemeWrapper are not Activity instances, so for
            // them the click does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public void setLeftIconOnClickListener(OnClickListener listener) {
        ctbIvLeft.setOnClickListener(listener);
    }
}
