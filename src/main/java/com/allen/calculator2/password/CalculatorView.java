/*
 * A calculator keypad built as a LinearLayout, which wires up its child keys after inflation and
 * turns each tap into exactly one call on an optional OnKeyboardClick listener. Digit and dot keys
 * pass their label text, and the four operator keys pass their label padded with spaces. The
 * clear, delete, equals and percent keys each map to their own callback. A long press on the add
 * key calls onShowPassWord. When no listener is set, taps are silently dropped.
 */
package com.allen.calculator2.password;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.calculator2.R;

public class CalculatorView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private OnKeyboardClick onKeyboardClick;
    private TextView key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, keyAdd, keySub, keyDiv, keyMul, keyClr, keyEq, keyPer, keyDot;
    private ImageView keyDel;
    private long VIBRATOR_DURATION = 100;//震动时长
    /**
     * Applied in sp in onFinishInflate to every direct TextView child of this layout.
     */
    private float defaultTextSize = 36;//字号大小

    public CalculatorView(Context context) {
        super(context);
    }

    public CalculatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnKeyboardClick getOnKeyboardClick() {
        return onKeyboardClick;
    }

    public void setOnKeyboardClick(OnKeyboardClick onKeyboardClick) {
        this.onKeyboardClick = onKeyboardClick;
    }


    /**
     * Digits and the dot arrive in onClick exactly as labelled. Operators arrive padded with
     * spaces.
     */
    public interface OnKeyboardClick {
        /**
         * Called by the equals key.
         */
        void onResult();

        /**
         * Called by the percent key; there is no percent arithmetic in this view.
         */
        void onPwd();

        void onClear();

        /**
         * Never called with an empty string, because keys with empty labels are filtered out
         * first.
         */
        void onClick(String symbol);

        void onDelete();

        /**
         * Called only by a long press on the add key.
         */
        void onShowPassWord();
    }

    /**
     * Runs after the child views are inflated, so findViewById can find the keys. The layout must
     * contain every btn_ id used here, or a missing key is null and setting its listener throws.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        key1 = findViewById(R.id.btn_1);
        key2 = findViewById(R.id.btn_2);
        key3 = findViewById(R.id.btn_3);
        key4 = findViewById(R.id.btn_4);
        key5 = findViewById(R.id.btn_5);
        key6 = findViewById(R.id.btn_6);
        key7 = findViewById(R.id.btn_7);
        key8 = findViewById(R.id.btn_8);
        key9 = findViewById(R.id.btn_9);
        key0 = findViewById(R.id.btn_0);
        keyDot = findViewById(R.id.btn_dolt);
        keyAdd = findViewById(R.id.btn_add);
        keySub = findViewById(R.id.btn_sub);
        keyMul = findViewById(R.id.btn_mul);
        keyDiv = findViewById(R.id.btn_div);
        keyClr = findViewById(R.id.btn_clr);
        keyDel = findViewById(R.id.btn_del);
        keyEq = findViewById(R.id.btn_eq);
        keyPer = findViewById(R.id.btn_percent);
        //监听
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        keyDot.setOnClickListener(this);
        keyAdd.setOnClickListener(this);
        keySub.setOnClickListener(this);
        keyMul.setOnClickListener(this);
        keyDiv.setOnClickListener(this);
        keyClr.setOnClickListener(this);
        keyDel.setOnClickListener(this);
        keyEq.setOnClickListener(this);
        keyPer.setOnClickListener(this);
        // Only the add key gets a long-press listener; the other keys react to taps alone.
        keyAdd.setOnLongClickListener(this);
        //字号
        final int childCount = getChildCount();
        // Only direct children are resized, so keys nested inside inner layouts keep their XML
        // size, and keyDel is skipped because it is an ImageView.
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onKeyboardClick != null) {
            onKeyboardClick.onShowPassWord();
        }
        // Returning true consumes the long press, so releasing the add key does not also send " +
        // " through onClick.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
            case R.id.btn_sub:
            case R.id.btn_div:
            case R.id.btn_mul: {
                // The text is read from the key's label, so the listener receives exactly what the
                // key displays.
                final String result = ((TextView) view).getText().toString();
                if (!TextUtils.isEmpty(result)) {
                    if (onKeyboardClick != null) {
                        // An add key labelled "+" reaches the listener as " + ".
                        onKeyboardClick.onClick(" " + result + " ");
                    }
                }
                return;
            }
            case R.id.btn_0:
            case R.id.btn_1:
            case R.id.btn_2:
            case R.id.btn_3:
            case R.id.btn_4:
            case R.id.btn_5:
            case R.id.btn_6:
            case R.id.btn_7:
            case R.id.btn_8:
            case R.id.btn_9:
            case R.id.btn_dolt:
                // Digits and the dot are passed through unchanged, for example "7" or ".".
                final String result = ((TextView) view).getText().toString();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (onKeyboardClick != null) {
                    onKeyboardClick.onClick(result);
                }
                return;
            case R.id.btn_clr:
                if (onKeyboardClick != null) {
                    onKeyboardClick.onClear();
                }
                return;
            case R.id.btn_del: {
                if (onKeyboardClick != null) {
                    onKeyboardClick.onDelete();
                }
                return;
            }
            case R.id.btn_eq:
                if (onKeyboardClick != null) {
                    onKeyboardClick.onResult();
                }
                return;
            case R.id.btn_percent:
                if (onKeyboardClick != null) {
                    onKeyboardClick.onPwd();
                }
                return;
            // Taps from any view without a matching id are ignored.
            default:
                return;

        }
    }
}
