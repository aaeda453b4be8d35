/*
 * Keeps five temperature fields in step: when the user edits one, its text is converted to the
 * unit of mTempS and from there into each of the other four through ConvertTempUtil. initView
 * looks up the fields, and initEvent gives each one a text watcher tagged with its own constant
 * plus a key listener, so initView must run before initEvent. Focus guards against feedback: only
 * the field being typed in converts, so the setText calls on the others do not start conversions
 * of their own.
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
import com.allen.calculator2.utils.ConvertTempUtil;

public class ConvertTemperatureactivity extends BaseActivity {

    /**
     * Assigned in initView; mTempS holds the hub value that every conversion passes through.
     */
    private EditText mTempS, mTempH, mTempK, mTempL, mTempL1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_temperatureactivity;
    }

    @Override
    protected void initView() {
        findViewById(R.id.temp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTempS = (EditText) findViewById(R.id.temp_sheshidu);
        mTempH = (EditText) findViewById(R.id.temp_huashidu);
        mTempK = (EditText) findViewById(R.id.temp_kaihuaer);
        mTempL = (EditText) findViewById(R.id.temp_lanshidu);
        mTempL1 = (EditText) findViewById(R.id.temp_lieshidu);


    }

    @Override
    protected void initData() {

    }
    /**
     * Tags that tell convertToS and setEditNum which field was edited; they are compared with
     * equals, so each must be distinct.
     */
    private final String TEMP_S="temp_s";
    private final String TEMP_H="temp_h";
    private final String TEMP_K="temp_k";
    private final String TEMP_L="temp_l";
    private final String TEMP_L1="temp_l1";

    @Override
    protected void initEvent() {

        mTempS.addTextChangedListener(new MyTextWatcher(TEMP_S, mTempS));
        mTempS.setOnKeyListener(new MyKeyListener(mTempS));
        mTempH.addTextChangedListener(new MyTextWatcher(TEMP_H, mTempH));
        mTempH.setOnKeyListener(new MyKeyListener(mTempH));
        mTempK.addTextChangedListener(new MyTextWatcher(TEMP_K, mTempK));
        mTempK.setOnKeyListener(new MyKeyListener(mTempK));
        mTempL.addTextChangedListener(new MyTextWatcher(TEMP_L, mTempL));
        mTempL.setOnKeyListener(new MyKeyListener(mTempL));
        mTempL1.addTextChangedListener(new MyTextWatcher(TEMP_L1, mTempL1));
        mTempL1.setOnKeyListener(new MyKeyListener(mTempL1));

    }


    /**
     * On delete in a field that is already empty, writes 0 so the field is not left blank;
     * returning false keeps normal key handling. Because the field has focus, the 0 also reaches
     * the watcher and the other fields are set from it.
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
            if (mEditText.hasFocus()) {
                // Empty text is skipped, so clearing a field leaves the others unchanged.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {

                    // Exceptions from the conversion are printed and dropped; fields already
                    // rewritten before the throw keep their new text.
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
     * Example: typing in mTempH gives tag TEMP_H, so hTos converts that field's text and the
     * result goes to setEditNum. An unmatched tag falls back to the current mTempS text.
     */
    private void convertToS(String tag) {

        String temp = mTempS.getText().toString();
        if (tag.equals(TEMP_S)) {
            temp = mTempS.getText().toString();
        } else if (tag.equals(TEMP_H)) {
            temp = ConvertTempUtil.hTos(mTempH.getText().toString());
        } else if (tag.equals(TEMP_K)) {
            temp = ConvertTempUtil.kTos(mTempK.getText().toString());
        } else if (tag.equals(TEMP_L)) {
            temp = ConvertTempUtil.lTos(mTempL.getText().toString());
        } else if (tag.equals(TEMP_L1)) {
            temp = ConvertTempUtil.l1Tos(mTempL1.getText().toString());
        }
        setEditNum(temp,tag);

    }

    /**
     * Rewrites every field except the edited one, so the user's own text is left alone; mTempS
     * takes sNum as it is and the other four get it converted out.
     */
    private void setEditNum(String sNum,String tag) {
        if (!tag.equals(TEMP_S)) mTempS.setText(sNum);
        if (!tag.equals(TEMP_H)) mTempH.setText(ConvertTempUtil.sToh(sNum));
        if (!tag.equals(TEMP_K)) mTempK.setText(ConvertTempUtil.sTok(sNum));
        if (!tag.equals(TEMP_L)) mTempL.setText(ConvertTempUtil.sTol(sNum));
        if (!tag.equals(TEMP_L1)) mTempL1.setText(ConvertTempUtil.sTol1(sNum));
    }
}
