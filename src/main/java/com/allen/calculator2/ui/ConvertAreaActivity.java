/*
 * Keeps nine area-unit fields in step with each other. Typing in any field converts that value to
 * the base unit shown in mAcaEtM through ConvertAreaUtil, then writes every other field from that
 * base value. Each field has a MyTextWatcher tagged with its unit constant and a MyKeyListener.
 * The watcher acts only while its own field has focus, so the setText calls made on the other
 * fields do not start further conversions. The soft keyboard is hidden on pause and on destroy.
 */
package com.allen.calculator2.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.utils.ConvertAreaUtil;

public class ConvertAreaActivity extends BaseActivity {

    private EditText mAcaEtM;
    private EditText mAcaEtKm;
    private EditText mAcaEtHa;
    private EditText mAcaEtAre;
    private EditText mAcaEtDm;
    private EditText mAcaEtCm;
    private EditText mAcaEtMm;
    private EditText mAcaEtIn;
    private EditText mAcaEtKm2;

    /**
     * Tags that tell convertTom and setEditNum which field is the source. They are compared with
     * equals, so each one must be distinct.
     */
    private final String AREA_M = "area_m";
    private final String AREA_KM = "area_km";
    private final String AREA_HA = "area_ha";
    private final String AREA_ARE = "area_are";
    private final String AREA_DM = "area_dm";
    private final String AREA_CM = "area_cm";
    private final String AREA_MM = "area_mm";
    private final String AREA_IN = "area_in";
    private final String AREA_KM2 = "area_km2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_area;
    }

    @Override
    protected void initView() {
        mAcaEtM = findViewById(R.id.aca_et_m);
        mAcaEtKm = findViewById(R.id.aca_et_km);
        mAcaEtHa = findViewById(R.id.aca_et_ha);
        mAcaEtAre = findViewById(R.id.aca_et_are);
        mAcaEtDm = findViewById(R.id.aca_et_dm);
        mAcaEtCm = findViewById(R.id.aca_et_cm);
        mAcaEtMm = findViewById(R.id.aca_et_mm);
        mAcaEtIn = findViewById(R.id.aca_et_in);
        mAcaEtKm2 = findViewById(R.id.aca_et_km_2);

        findViewById(R.id.area_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Every field gets the tag and EditText of the same unit. A mismatched pair would convert
        // one field's text as if it were another unit.
        mAcaEtM.addTextChangedListener(new MyTextWatcher(AREA_M, mAcaEtM));
        mAcaEtKm.addTextChangedListener(new MyTextWatcher(AREA_KM, mAcaEtKm));
        mAcaEtHa.addTextChangedListener(new MyTextWatcher(AREA_HA, mAcaEtHa));
        mAcaEtAre.addTextChangedListener(new MyTextWatcher(AREA_ARE, mAcaEtAre));
        mAcaEtDm.addTextChangedListener(new MyTextWatcher(AREA_DM, mAcaEtDm));
        mAcaEtCm.addTextChangedListener(new MyTextWatcher(AREA_CM, mAcaEtCm));
        mAcaEtMm.addTextChangedListener(new MyTextWatcher(AREA_MM, mAcaEtMm));
        mAcaEtIn.addTextChangedListener(new MyTextWatcher(AREA_IN, mAcaEtIn));
        mAcaEtKm2.addTextChangedListener(new MyTextWatcher(AREA_KM2, mAcaEtKm2));

        mAcaEtM.setOnKeyListener(new MyKeyListener(mAcaEtM));
        mAcaEtKm.setOnKeyListener(new MyKeyListener(mAcaEtKm));
        mAcaEtHa.setOnKeyListener(new MyKeyListener(mAcaEtHa));
        mAcaEtAre.setOnKeyListener(new MyKeyListener(mAcaEtAre));
        mAcaEtDm.setOnKeyListener(new MyKeyListener(mAcaEtDm));
        mAcaEtCm.setOnKeyListener(new MyKeyListener(mAcaEtCm));
        mAcaEtMm.setOnKeyListener(new MyKeyListener(mAcaEtMm));
        mAcaEtIn.setOnKeyListener(new MyKeyListener(mAcaEtIn));
        mAcaEtKm2.setOnKeyListener(new MyKeyListener(mAcaEtKm2));
    }

    private class MyTextWatcher implements TextWatcher {
        String tag = "";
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
        public void afterTextChanged(Editable editable) {
            // setEditNum's setText calls also fire the watchers of the fields they change. This
            // focus check lets only the field being edited drive a conversion, which stops the
            // updates from feeding back into each other.
            if (!mEditText.hasFocus()) {
                return;
            }
            // Clearing a field starts no conversion, so the other fields keep their last values.
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                return;
            }
            // Any exception from the conversion is printed and swallowed, so malformed text does
            // not crash the screen. Fields already written before the failure keep their new
            // values.
            try {
                convertTom(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When delete is pressed in an already empty field, writes "0" into it. Because that field has
     * focus, its watcher then converts 0 into every other field. Returning false lets the key go
     * on to normal handling.
     */
    private class MyKeyListener implements View.OnKeyListener {
        EditText mEditText;

        public MyKeyListener(EditText mEditText) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding in onPause as well as onDestroy means the keyboard is dismissed whenever the
        // screen leaves the foreground, not only when it closes.
        hideKeyboard(mContext);
    }

    /**
     * Uses the focused view's window token to hide the keyboard. It does nothing without an
     * activity or a focused view, because the token comes from that view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * result starts as the m field's own text and stays that way for AREA_M. Other tags replace it
     * with the matching ConvertAreaUtil xTom conversion. Example: typing in the km field gives
     * result = kmTom(km text). setEditNum then puts result into the m field and fills every other
     * field except km from it.
     */
    private void convertTom(String tag) {
        String result = mAcaEtM.getText().toString();
        if (tag.equals(AREA_KM)) {
            result = ConvertAreaUtil.kmTom(mAcaEtKm.getText().toString());
        } else if (tag.equals(AREA_HA)) {
            result = ConvertAreaUtil.haTom(mAcaEtHa.getText().toString());
        } else if (tag.equals(AREA_ARE)) {
            result = ConvertAreaUtil.areTom(mAcaEtAre.getText().toString());
        } else if (tag.equals(AREA_DM)) {
            result = ConvertAreaUtil.dmTom(mAcaEtDm.getText().toString());
        } else if (tag.equals(AREA_CM)) {
            result = ConvertAreaUtil.cmTom(mAcaEtCm.getText().toString());
        } else if (tag.equals(AREA_MM)) {
            result = ConvertAreaUtil.mmTom(mAcaEtMm.getText().toString());
        } else if (tag.equals(AREA_IN)) {
            result = ConvertAreaUtil.inTom(mAcaEtIn.getText().toString());
        } else if (tag.equals(AREA_KM2)) {
            result = ConvertAreaUtil.km2Tom(mAcaEtKm2.getText().toString());
        }
        setEditNum(result, tag);
    }

    /**
     * Writes every field except the source, so the text being typed is never replaced under the
     * cursor. Every target is derived from the single base value result, and the m field takes it
     * unchanged.
     */
    private void setEditNum(String result, String tag) {
        if (!tag.equals(AREA_M)) {
            mAcaEtM.setText(result);
        }
        if (!tag.equals(AREA_KM)) {
            mAcaEtKm.setText(ConvertAreaUtil.mTokm(result));
        }
        if (!tag.equals(AREA_HA)) {
            mAcaEtHa.setText(ConvertAreaUtil.mToha(result));
        }
        if (!tag.equals(AREA_ARE)) {
            mAcaEtAre.setText(ConvertAreaUtil.mToare(result));
        }
        if (!tag.equals(AREA_DM)) {
            mAcaEtDm.setText(ConvertAreaUtil.mTodm(result));
        }
        if (!tag.equals(AREA_CM)) {
            mAcaEtCm.setText(ConvertAreaUtil.mTocm(result));
        }
        if (!tag.equals(AREA_MM)) {
            mAcaEtMm.setText(ConvertAreaUtil.mTomm(result));
        }
        if (!tag.equals(AREA_IN)) {
            mAcaEtIn.setText(ConvertAreaUtil.mToin(result));
        }
        if (!tag.equals(AREA_KM2)) {
            mAcaEtKm2.setText(ConvertAreaUtil.mTokm2(result));
        }
    }
}
