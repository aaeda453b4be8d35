/*
 * Vertical icon-over-label view. The constructor builds both children with defaults, then
 * overrides them from standard android attributes in the layout. Instances created in code keep
 * the defaults, with the icon hidden.
 */
package com.allen.calculator2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上图下文的组合控件（分享面板里的一个渠道）。在布局里用 android:src 给图（不给则不占位），
 * android:text / textColor / textSize 给文字。
 */
public class RioImgText extends LinearLayout {
    // obtainStyledAttributes 要求属性 id 升序：
    // textSize(0x01010095) < textColor(0x01010098) < src(0x01010119) < text(0x0101014f)
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.src, android.R.attr.text};

    private final ImageView imageView;
    private final TextView textView;

    public RioImgText(Context context) {
        this(context, null);
    }

    public RioImgText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RioImgText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);

        // Sizes are given in dp and converted here: 48 dp at density 2 is 96 px.
        float density = getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        // Starts GONE, so a text-only item takes no icon space.
        imageView.setVisibility(GONE);
        int size = (int) (48 * density);
        addView(imageView, new LayoutParams(size, size));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF222222);
        textView.setGravity(Gravity.CENTER);
        // Kept in a local because its top margin is set later, once an icon is known.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, textParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            if (a.hasValue(0)) {
                // getDimensionPixelSize already turns a value such as 14sp into pixels, so it is
                // applied as PX to avoid scaling twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            }
            if (a.hasValue(1)) {
                // A ColorStateList keeps any pressed or selected colours given in the attribute.
                textView.setTextColor(a.getColorStateList(1));
            }
            Drawable drawable = a.getDrawable(2);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(VISIBLE);
                // This object has been the child's layout params since addView, so the gap applies
                // at the first layout.
                textParams.topMargin = (int) (6 * density);
            }
            CharSequence text = a.getText(3);
            if (text != null) {
                textView.setText(text);
            }
            // The TypedArray must be returned to the pool after use.
            a.recycle();
        }
    }
}
