/*
 * Keeps thirteen length fields in step with one another, using millimetres as the common unit.
 * Each field carries a MyTextWatcher tagged with its unit key; when the field the user is typing
 * in changes and is not empty, convertToMm turns its text into millimetres through
 * ConvertLengthUtil, and setEditNum writes that amount, converted back out, into every other
 * field. Only the focused field triggers a conversion, which stops the programmatic updates from
 * setting off further ones. MyKeyListener puts a "0" back into a field when delete is pressed
 * while it is already empty, and the keyboard is hidden on pause and destroy.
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
import com.allen.calculator2.utils.ConvertLengthUtil;

/**
 * 长度换算
 */
public class ConvertLengthActivity extends BaseActivity {

    /**
     * One input per unit; initView binds each to its layout view, and initEvent attaches a watcher
     * and a key listener to each.
     */
    private EditText mAclEtMm, mAclEtM, mAclEtKm, mAclEtDm, mAclEtCm, mAclEtIn, mAclEtFt, mAclEtKm2, mAclEtPm, mAclEtCun, mAclEtFen, mAclEtLi, mAclEtGuangnian;

    /**
     * Unit keys passed to each watcher; convertToMm picks the source unit by comparing against
     * them, and setEditNum skips the field whose key matches.
     */
    private final String LENGTH_MM = "length_mm";
    private final String LENGTH_M = "length_m";
    private final String LENGTH_KM = "length_km";
    private final String LENGTH_DM = "length_dm";
    private final String LENGTH_CM = "length_cm";
    private final String LENGTH_IN = "length_in";
    private final String LENGTH_FT = "length_ft";
    private final String LENGTH_KM2 = "length_km2";
    private final String LENGTH_PM = "length_pm";
    private final String LENGTH_CUN = "length_cun";
    private final String LENGTH_FEN = "length_fen";
    private final String LENGTH_LI = "length_li";
    private final String LENGTH_GUANGNIAN = "length_guangnian";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_lenght;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mAclEtMm = findViewById(R.id.acl_et_mm);
        mAclEtM = findViewById(R.id.acl_et_m);
        mAclEtKm = findViewById(R.id.acl_et_km);
        mAclEtDm = findViewById(R.id.acl_et_dm);
        mAclEtCm = findViewById(R.id.acl_et_cm);
        mAclEtIn = findViewById(R.id.acl_et_in);
        mAclEtFt = findViewById(R.id.acl_et_ft);
        mAclEtKm2 = findViewById(R.id.acl_et_km_2);
        mAclEtPm = findViewById(R.id.acl_et_pm);
        mAclEtCun = findViewById(R.id.acl_et_cun);
        mAclEtFen = findViewById(R.id.acl_et_fen);
        mAclEtLi = findViewById(R.id.acl_et_li);
        mAclEtGuangnian = findViewById(R.id.acl_et_guangnian);
        findViewById(R.id.length_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {
        // Each watcher holds its own field and key, so a change is always converted from the unit
        // of the field that fired it.
        mAclEtMm.addTextChangedListener(new MyTextWatcher(LENGTH_MM,mAclEtMm));
        mAclEtM.addTextChangedListener(new MyTextWatcher(LENGTH_M,mAclEtM));
        mAclEtKm.addTextChangedListener(new MyTextWatcher(LENGTH_KM,mAclEtKm));
        mAclEtDm.addTextChangedListener(new MyTextWatcher(LENGTH_DM,mAclEtDm));
        mAclEtCm.addTextChangedListener(new MyTextWatcher(LENGTH_CM,mAclEtCm));
        mAclEtIn.addTextChangedListener(new MyTextWatcher(LENGTH_IN,mAclEtIn));
        mAclEtFt.addTextChangedListener(new MyTextWatcher(LENGTH_FT,mAclEtFt));
        mAclEtKm2.addTextChangedListener(new MyTextWatcher(LENGTH_KM2,mAclEtKm2));
        mAclEtPm.addTextChangedListener(new MyTextWatcher(LENGTH_PM,mAclEtPm));
        mAclEtCun.addTextChangedListener(new MyTextWatcher(LENGTH_CUN,mAclEtCun));
        mAclEtFen.addTextChangedListener(new MyTextWatcher(LENGTH_FEN,mAclEtFen));
        mAclEtLi.addTextChangedListener(new MyTextWatcher(LENGTH_LI,mAclEtLi));
        mAclEtGuangnian.addTextChangedListener(new MyTextWatcher(LENGTH_GUANGNIAN,mAclEtGuangnian));

        mAclEtMm.setOnKeyListener(new MyKeyListener(mAclEtMm));
        mAclEtM.setOnKeyListener(new MyKeyListener(mAclEtM));
        mAclEtKm.setOnKeyListener(new MyKeyListener(mAclEtKm));
        mAclEtDm.setOnKeyListener(new MyKeyListener(mAclEtDm));
        mAclEtCm.setOnKeyListener(new MyKeyListener(mAclEtCm));
        mAclEtIn.setOnKeyListener(new MyKeyListener(mAclEtIn));
        mAclEtFt.setOnKeyListener(new MyKeyListener(mAclEtFt));
        mAclEtKm2.setOnKeyListener(new MyKeyListener(mAclEtKm2));
        mAclEtPm.setOnKeyListener(new MyKeyListener(mAclEtPm));
        mAclEtCun.setOnKeyListener(new MyKeyListener(mAclEtCun));
        mAclEtFen.setOnKeyListener(new MyKeyListener(mAclEtFen));
        mAclEtLi.setOnKeyListener(new MyKeyListener(mAclEtLi));
        mAclEtGuangnian.setOnKeyListener(new MyKeyListener(mAclEtGuangnian));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hiding here and in onPause uses the focused view's window token, so it only has an
        // effect while some field has focus.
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
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the source field and converts it to millimetres. The starting value is the mm field's
     * own text, so when the mm field itself was edited no branch matches and, for example, typing
     * "1500" there passes "1500" straight to setEditNum. Anything thrown by a ConvertLengthUtil
     * call propagates to the watcher's catch.
     */
    private void convertToMm(String tag){
        String mm = mAclEtMm.getText().toString();

        if (tag.equals(LENGTH_M)){
            mm = ConvertLengthUtil.mTomm(mAclEtM.getText().toString());
        }else if (tag.equals(LENGTH_KM)){
            mm = ConvertLengthUtil.kmTomm(mAclEtKm.getText().toString());
        }else if (tag.equals(LENGTH_DM)){
            mm = ConvertLengthUtil.dmTomm(mAclEtDm.getText().toString());
        }else if (tag.equals(LENGTH_CM)){
            mm = ConvertLengthUtil.cmTomm(mAclEtCm.getText().toString());
        }else if (tag.equals(LENGTH_IN)){
            mm = ConvertLengthUtil.inTomm(mAclEtIn.getText().toString());
        }else if (tag.equals(LENGTH_FT)){
            mm = ConvertLengthUtil.ftTomm(mAclEtFt.getText().toString());
        }else if (tag.equals(LENGTH_KM2)){
            mm = ConvertLengthUtil.km2Tomm(mAclEtKm2.getText().toString());
        }else if (tag.equals(LENGTH_PM)){
            mm = ConvertLengthUtil.pmTomm(mAclEtPm.getText().toString());
        }else if (tag.equals(LENGTH_CUN)){
            mm = ConvertLengthUtil.cunTomm(mAclEtCun.getText().toString());
        }else if (tag.equals(LENGTH_FEN)){
            mm = ConvertLengthUtil.fenTomm(mAclEtFen.getText().toString());
        }else if (tag.equals(LENGTH_LI)){
            mm = ConvertLengthUtil.liTomm(mAclEtLi.getText().toString());
        }else if (tag.equals(LENGTH_GUANGNIAN)){
            mm = ConvertLengthUtil.guangnianTomm(mAclEtGuangnian.getText().toString());
        }

        setEditNum(mm,tag);
    }

    /**
     * Bound to one field and its unit key; only afterTextChanged does work.
     */
    private class MyTextWatcher implements TextWatcher{

        String tag;
        EditText mEditText;

        public MyTextWatcher(String tag,EditText editText) {
            this.tag = tag;
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // setEditNum calls setText on the other fields, which fires their watchers too; those
            // fields lack focus, so they return here instead of converting again and rewriting the
            // field the user is typing in.
            if (mEditText.hasFocus()) {
                // An emptied field triggers nothing, so the other fields keep the values from the
                // last conversion.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    try {
                        convertToMm(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes the millimetre amount into the mm field and its conversion from millimetres into each
     * other unit field, skipping the one matching tag so the text being typed and its cursor are
     * left alone. The conversions run in field order, from mm down to guangnian.
     */
    private void setEditNum(String mm,String tag){
        if (!tag.equals(LENGTH_MM)) {
            mAclEtMm.setText(mm);
        }
        if (!tag.equals(LENGTH_M)) {
            mAclEtM.setText(ConvertLengthUtil.mmTom(mm));
        }
        if (!tag.equals(LENGTH_KM)) {
            mAclEtKm.setText(ConvertLengthUtil.mmTokm(mm));
        }
        if (!tag.equals(LENGTH_DM)) {
            mAclEtDm.setText(ConvertLengthUtil.mmTodm(mm));
        }
        if (!tag.equals(LENGTH_CM)) {
            mAclEtCm.setText(ConvertLengthUtil.mmTocm(mm));
        }
        if (!tag.equals(LENGTH_IN)) {
            mAclEtIn.setText(ConvertLengthUtil.mmToin(mm));
        }
        if (!tag.equals(LENGTH_FT)) {
            mAclEtFt.setText(ConvertLengthUtil.mmToft(mm));
        }
        if (!tag.equals(LENGTH_KM2)) {
            mAclEtKm2.setText(ConvertLengthUtil.mmTokm2(mm));
        }
        if (!tag.equals(LENGTH_PM)) {
            mAclEtPm.setText(ConvertLengthUtil.mmTopm(mm));
        }
        if (!tag.equals(LENGTH_CUN)) {
            mAclEtCun.setText(ConvertLengthUtil.mmTocun(mm));
        }
        if (!tag.equals(LENGTH_FEN)) {
            mAclEtFen.setText(ConvertLengthUtil.mmTofen(mm));
        }
        if (!tag.equals(LENGTH_LI)) {
            mAclEtLi.setText(ConvertLengthUtil.mmToli(mm));
        }
        if (!tag.equals(LENGTH_GUANGNIAN)) {
            mAclEtGuangnian.setText(ConvertLengthUtil.mmToguangnian(mm));
        }
    }

    /**
     * Deleting in an already empty field puts "0" in it; since that field has focus, its watcher
     * then converts "0" and updates every other field from it.
     */
    private class MyKeyListener implements View.OnKeyListener{
        EditText mEditText;
        public MyKeyListener(EditText editText) {
            mEditText = editText;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // There is no check on the event action, so this can run for both the press and the
            // release of the key.
            if (keyCode == KeyEvent.KEYCODE_DEL){
                if (mEditText.getText().toString().equals("")){
                    mEditText.setText("0");
                }
            }
            // Returning false leaves the key event to the field's normal handling.
            return false;
        }
    }
}
