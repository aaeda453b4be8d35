/*
 * A numeric keypad built as a LinearLayout, which parses digit key labels into ints and reports
 * them through an optional OnKeyboardClick listener. The delete key reports onDelete on a tap and
 * onLongClick on a long press. After every tap it handles, the view vibrates briefly, whether or
 * not a listener is set. The space key is looked up but gets no listener, so it neither reports
 * nor vibrates.
 */
package com.allen.calculator2.password;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;

public class KeyboardView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener{
    private OnKeyboardClick onKeyboardClick;
    private TextView key0,key1,key2,key3,key4,key5,key6,key7,key8,key9,keySpace,keyDel;
    private Vibrator vibrator;
    /**
     * The length of each click vibration, in milliseconds, as passed to Vibrator.vibrate.
     */
    private long VIBRATOR_DURATION=100;//震动时长
    /**
     * Applied in sp to every direct TextView child before the delete key is given its own smaller
     * size.
     */
    private float defaultTextSize=30;//字号大小

    public KeyboardView(Context context) {
        super(context);
    }

    public KeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnKeyboardClick getOnKeyboardClick() {
        return onKeyboardClick;
    }

    public void setOnKeyboardClick(OnKeyboardClick onKeyboardClick) {
        this.onKeyboardClick = onKeyboardClick;
    }

    public interface OnKeyboardClick{
        /**
         * Receives the digit 0–9 parsed from the tapped key's label.
         */
        void onClick(int number);
        void onDelete();
        /**
         * Fired only by a long press on the delete key.
         */
        void onLongClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        key1 = findViewById(R.id.keyboard_key_1);
        key2 = findViewById(R.id.keyboard_key_2);
        key3 = findViewById(R.id.keyboard_key_3);
        key4 = findViewById(R.id.keyboard_key_4);
        key5 = findViewById(R.id.keyboard_key_5);
        key6 = findViewById(R.id.keyboard_key_6);
        key7 = findViewById(R.id.keyboard_key_7);
        key8 = findViewById(R.id.keyboard_key_8);
        key9 = findViewById(R.id.keyboard_key_9);
        key0 = findViewById(R.id.keyboard_key_0);
        keySpace = findViewById(R.id.keyboard_key_space);
        keyDel = findViewById(R.id.keyboard_key_del);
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
        keyDel.setOnClickListener(this);
        keyDel.setOnLongClickListener(this);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof TextView) {
               ((TextView)(view)).setTextSize(TypedValue.COMPLEX_UNIT_SP,defaultTextSize);
            }
        }
        // This must run after the sizing loop, otherwise the loop would reset the delete key to
        // 30sp whenever it is a direct child.
        keyDel.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // The vibrator comes from the application context and may be null, so vibration is checked
        // before each use.
        vibrator = (Vibrator) MyApplication.getContext().getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    public boolean onLongClick(View view) {
        if (onKeyboardClick!=null){
            onKeyboardClick.onLongClick();
        }
        // Returning true consumes the long press, so onDelete is not also fired when the key is
        // released.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.keyboard_key_0:
            case R.id.keyboard_key_1:
            case R.id.keyboard_key_2:
            case R.id.keyboard_key_3:
            case R.id.keyboard_key_4:
            case R.id.keyboard_key_5:
            case R.id.keyboard_key_6:
            case R.id.keyboard_key_7:
            case R.id.keyboard_key_8:
            case R.id.keyboard_key_9:
                final String result=((TextView)view).getText().toString();
                if (!TextUtils.isEmpty(result)){
                    // The label is parsed as an int, so "7" gives 7; a label that is not a number
                    // would throw NumberFormatException, so digit keys must show plain digits.
                    final int number=Integer.valueOf(result);
                    if (onKeyboardClick!=null){
                        onKeyboardClick.onClick(number);
                    }
                }
                break;
            case R.id.keyboard_key_del:{
                if (onKeyboardClick!=null){
                    onKeyboardClick.onDelete();
                }
            }
            break;
        }
        // This runs after the switch for every registered key, so digits and delete both vibrate
        // even when the listener is null.
        if (vibrator != null) {
            vibrator.vibrate(VIBRATOR_DURATION);
        }
    }
}
