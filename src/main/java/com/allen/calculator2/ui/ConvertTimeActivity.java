/*
 * Keeps nine time-unit fields consistent: an edit in any one is converted to the unit of mTimeS
 * through ConvertTimeUtil, then converted back out to the other eight. In initEvent each field
 * gets a watcher carrying its own tag plus a key listener; the watcher calls convertToS, which
 * yields the mTimeS value, and setEditNum fans that value out. The fields come from initView,
 * which must run before initEvent. Every value travels as a string, so parsing and formatting rest
 * with ConvertTimeUtil.
 */
package com.allen.calculator2.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.utils.ConvertTimeUtil;

public class ConvertTimeActivity extends BaseActivity {

    /**
     * Assigned in initView; mTimeS is the hub every conversion goes through.
     */
    private EditText mTimeS, mTimeM, mTimeH, mTimeD, mTimeW, mTimeY, mTimeMS, mTimeUS, mTimePS;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_time;
    }

    @Override
    protected void initView() {
        findViewById(R.id.time_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTimeS = (EditText) findViewById(R.id.time_s);
        mTimeM = (EditText) findViewById(R.id.time_min);
        mTimeH = (EditText) findViewById(R.id.time_hour);
        mTimeD = (EditText) findViewById(R.id.time_day);
        mTimeW = (EditText) findViewById(R.id.time_week);
        mTimeY = (EditText) findViewById(R.id.time_year);
        mTimeMS = (EditText) findViewById(R.id.time_ms);
        mTimeUS = (EditText) findViewById(R.id.time_us);
        mTimePS = (EditText) findViewById(R.id.time_ps);

    }

    @Override
    protected void initData() {

    }
    /**
     * One tag per field. The tag given to a watcher decides both which conversion convertToS
     * applies and which field setEditNum leaves untouched.
     */
    private final String TIME_S="time_s";
    private final String TIME_M="time_m";
    private final String TIME_H="time_h";
    private final String TIME_D="time_d";
    private final String TIME_W="time_w";
    private final String TIME_Y="time_y";
    private final String TIME_MS="time_ms";
    private final String TIME_US="time_us";
    private final String TIME_PS="time_ps";

    @Override
    protected void initEvent() {

        mTimeS.addTextChangedListener(new MyTextWatcher(TIME_S, mTimeS));
        mTimeS.setOnKeyListener(new MyKeyListener(mTimeS));
        mTimeM.addTextChangedListener(new MyTextWatcher(TIME_M, mTimeM));
        mTimeM.setOnKeyListener(new MyKeyListener(mTimeM));
        mTimeH.addTextChangedListener(new MyTextWatcher(TIME_H, mTimeH));
        mTimeH.setOnKeyListener(new MyKeyListener(mTimeH));
        mTimeD.addTextChangedListener(new MyTextWatcher(TIME_D, mTimeD));
        mTimeD.setOnKeyListener(new MyKeyListener(mTimeD));
        mTimeW.addTextChangedListener(new MyTextWatcher(TIME_W, mTimeW));
        mTimeW.setOnKeyListener(new MyKeyListener(mTimeW));
        mTimeY.addTextChangedListener(new MyTextWatcher(TIME_Y, mTimeY));
        mTimeY.setOnKeyListener(new MyKeyListener(mTimeY));
        mTimeMS.addTextChangedListener(new MyTextWatcher(TIME_MS, mTimeMS));
        mTimeMS.setOnKeyListener(new MyKeyListener(mTimeMS));
        mTimeUS.addTextChangedListener(new MyTextWatcher(TIME_US, mTimeUS));
        mTimeUS.setOnKeyListener(new MyKeyListener(mTimeUS));
        mTimePS.addTextChangedListener(new MyTextWatcher(TIME_PS, mTimePS));
        mTimePS.setOnKeyListener(new MyKeyListener(mTimePS));

    }


    /**
     * A delete press on an empty field writes 0, so the field is not left blank; onKey returns
     * false, so the key is still passed on. While the field has focus the written 0 reaches the
     * watcher, and all other fields are recomputed for zero.
     */
    private class MyKeyListener implements View.OnKeyListener {

        EditText mEditText;


        public MyKeyListener( EditText mEditText) {
            this.mEditText = mEditText;

        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (mEditText.getText().toString().equals("")) {
                    mEditText.setText("0");
                }
            }
            return false;
        }

    }

    private class MyTextWatcher implements TextWatcher {

        String tag;
        EditText mEditText;

        public MyTextWatcher(String tag, EditText mEditText) {
            this.tag = tag;
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The focus check ends the chain: setEditNum calls setText on fields without focus,
            // and their watchers stop here, so one edit gives one conversion pass.
            if (mEditText.hasFocus()) {
                // An emptied field causes no conversion, so the others keep their last values.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {

                    // Exceptions from the conversion are printed and dropped; fields set before
                    // the throw keep their new text.
                    try {
                        convertToS(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard(mContext);
    }

    /**
     * Does nothing for a null activity or when no view has focus; otherwise hides the keyboard
     * using the focused view's window token. onPause and onDestroy call it with mContext.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        final View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }



    /**
     * TIME_S has no branch: sNum starts as the mTimeS text, which is already the hub value, and
     * any unmatched tag keeps it too. For an edit in mTimeH, tag TIME_H selects hTos on that
     * field's text, and the result is handed to setEditNum.
     */
    private void convertToS(String tag) {

        String sNum = mTimeS.getText().toString();
        if (tag.equals(TIME_M)) {
            sNum = ConvertTimeUtil.mTos(mTimeM.getText().toString());
        } else if (tag.equals(TIME_H)) {
            sNum = ConvertTimeUtil.hTos(mTimeH.getText().toString());
        } else if (tag.equals(TIME_D)) {
            sNum = ConvertTimeUtil.dTos(mTimeD.getText().toString());
        } else if (tag.equals(TIME_W)) {
            sNum = ConvertTimeUtil.wTos(mTimeW.getText().toString());
        } else if (tag.equals(TIME_Y)) {
            sNum = ConvertTimeUtil.yTos(mTimeY.getText().toString());
        } else if (tag.equals(TIME_MS)) {
            sNum = ConvertTimeUtil.millisecendTos(mTimeMS.getText().toString());
        } else if (tag.equals(TIME_US)) {
            sNum = ConvertTimeUtil.microsecondTos(mTimeUS.getText().toString());
        } else if (tag.equals(TIME_PS)) {
            sNum = ConvertTimeUtil.picsecendTos(mTimePS.getText().toString());
        }
        setEditNum(sNum,tag);

    }

    /**
     * Every field except the edited one is rewritten: mTimeS gets sNum directly, and the rest go
     * through the matching sTo conversion. Skipping the edited field keeps what the user typed,
     * including partial input, from being reformatted under the cursor.
     */
    private void setEditNum(String sNum,String tag) {
        if (!tag.equals(TIME_S)) mTimeS.setText(sNum);
        if (!tag.equals(TIME_M)) mTimeM.setText(ConvertTimeUtil.sTom(sNum));
        if (!tag.equals(TIME_H)) mTimeH.setText(ConvertTimeUtil.sToh(sNum));
        if (!tag.equals(TIME_D)) mTimeD.setText(ConvertTimeUtil.sTod(sNum));
        if (!tag.equals(TIME_W)) mTimeW.setText(ConvertTimeUtil.sTow(sNum));
        if (!tag.equals(TIME_Y)) mTimeY.setText(ConvertTimeUtil.sToy(sNum));
        if (!tag.equals(TIME_MS)) mTimeMS.setText(ConvertTimeUtil.sTomillisecend(sNum));
        if (!tag.equals(TIME_US)) mTimeUS.setText(ConvertTimeUtil.sTomicrosecond(sNum));
        if (!tag.equals(TIME_PS)) mTimePS.setText(ConvertTimeUtil.sTopicosecend(sNum));
    }
}
