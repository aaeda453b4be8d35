/*
 * Builds a settings row that inflates a fixed layout into itself and configures it from XML
 * attributes: a left icon, a left and a right text, a right arrow and a bottom divider. The
 * constructor inflates the layout and caches the child views, then init reads the styled
 * attributes into them, so init needs those lookups done first. The two setters replace either
 * text at runtime.
 */
package tino.library.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomSettingItem extends RelativeLayout {
    private ImageView csIvLeft;
    private TextView csTvLeft;
    private TextView csTvRight;
    private ImageView csIvRight;
    private View csLine;
    private static final String TAG = "CustomSettingItem";

    public CustomSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.custome_setting, this);
        csIvLeft = view.findViewById(R.id.cs_iv_left);

        csTvLeft = view.findViewById(R.id.cs_tv_left);
        csTvRight = view.findViewById(R.id.cs_tv_right);
        csIvRight = view.findViewById(R.id.cs_iv_right);
        csLine = view.findViewById(R.id.cs_line);
        // init dereferences the cached child views, so it must run after the lookups above.
        init(context, attrs);
    }

    public void init(final Context context, AttributeSet attrs) {


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingItem);

        // When cs_left_icon is not set, ic_back is used.
        int csIvLeftRes = typedArray.getResourceId(R.styleable.CustomSettingItem_cs_left_icon, R.drawable.ic_back);

        String csTvLeftText = typedArray.getString(R.styleable.CustomSettingItem_cs_left_text);
        String csTvRightText = typedArray.getString(R.styleable.CustomSettingItem_cs_right_text);

        // All three flags default to false, so a row with none of them set shows only the two
        // texts.
        boolean showBottomLine = typedArray.getBoolean(R.styleable.CustomSettingItem_show_bottom_line, false);
        boolean showLeftIcon = typedArray.getBoolean(R.styleable.CustomSettingItem_show_left_icon, false);
        boolean showRightArrow = typedArray.getBoolean(R.styleable.CustomSettingItem_show_right_arrow, false);
        Log.d(TAG, "init() called with: show_bottom_line = [" + showBottomLine + "]");

        csTvLeft.setText(csTvLeftText);
        csTvRight.setText(csTvRightText);
        csIvLeft.setImageResource(csIvLeftRes);
        // The right image is always ic_right_arrow; XML controls only whether it is visible.
        csIvRight.setImageResource(R.drawable.ic_right_arrow);

        // GONE rather than INVISIBLE also removes hidden views from layout, so they take no space.
        csLine.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
        csIvLeft.setVisibility(showLeftIcon ? View.VISIBLE : View.GONE);
        csIvRight.setVisibility(showRightArrow ? View.VISIBLE : View.GONE);

        // Recycling comes after the last read because a TypedArray must not be used once recycled.
        typedArray.recycle();
    }

    /**
     * Overrides any text set through cs_right_text, for example a value computed at runtime.
     */
    public void setRightText(String rightText) {
        csTvRight.setText(rightText);
    }

    public void setLeftText(String leftText) {
        csTvLeft.setText(leftText);
    }
}
