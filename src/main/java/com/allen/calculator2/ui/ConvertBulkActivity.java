/*
 * Synchronises nine volume fields: four cubic units, four litre-based units and one more through a
 * base value kept in mAcbEtM. A MyTextWatcher on each field sends the focused field's text through
 * the matching ConvertBulkUtil xTom call. setEditNum then fills all the other fields from that
 * base using the mToX calls. A MyKeyListener turns a delete on an empty field into "0". Conversion
 * exceptions are printed rather than thrown, and the keyboard is dismissed on pause and destroy.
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
import com.allen.calculator2.utils.ConvertBulkUtil;

public class ConvertBulkActivity extends BaseActivity {

    private EditText mAcbEtM;
    private EditText mAcbEtDm;
    private EditText mAcbEtCm;
    private EditText mAcbEtMm;
    private EditText mAcbEtL;
    private EditText mAcbEtDl;
    private EditText mAcbEtCl;
    private EditText mAcbEtMl;
    private EditText mAcbEtKmFt;

    /**
     * Source-field tags matched by equals in convertTom and setEditNum, so no two may share a
     * value.
     */
    private final String BULK_M = "bulk_m";
    private final String BULK_DM = "bulk_dm";
    private final String BULK_CM = "bulk_cm";
    private final String BULK_MM = "bulk_mm";
    private final String BULK_L = "bulk_l";
    private final String BULK_DL = "bulk_dl";
    private final String BULK_CL = "bulk_cl";
    private final String BULK_ML = "bulk_ml";
    private final String BULK_FT = "bulk_ft";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_bulk;
    }

    @Override
    protected void initView() {
        mAcbEtM = findViewById(R.id.acb_et_m);
        mAcbEtDm = findViewById(R.id.acb_et_dm);
        mAcbEtCm = findViewById(R.id.acb_et_cm);
        mAcbEtMm = findViewById(R.id.acb_et_mm);

        mAcbEtL = findViewById(R.id.acb_et_l);
        mAcbEtDl = findViewById(R.id.acb_et_dl);
        mAcbEtCl = findViewById(R.id.acb_et_cl);
        mAcbEtMl = findViewById(R.id.acb_et_ml);

        mAcbEtKmFt = findViewById(R.id.acb_et_km_ft);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The back button is wired here rather than in initView; it just finishes the activity.
        findViewById(R.id.bulk_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pairs each field with its own tag; a wrong pairing would make one field's text be read
        // as a different unit.
        mAcbEtM.addTextChangedListener(new MyTextWatcher(BULK_M, mAcbEtM));
        mAcbEtDm.addTextChangedListener(new MyTextWatcher(BULK_DM, mAcbEtDm));
        mAcbEtCm.addTextChangedListener(new MyTextWatcher(BULK_CM, mAcbEtCm));
        mAcbEtMm.addTextChangedListener(new MyTextWatcher(BULK_MM, mAcbEtMm));

        mAcbEtL.addTextChangedListener(new MyTextWatcher(BULK_L, mAcbEtL));
        mAcbEtDl.addTextChangedListener(new MyTextWatcher(BULK_DL, mAcbEtDl));
        mAcbEtCl.addTextChangedListener(new MyTextWatcher(BULK_CL, mAcbEtCl));
        mAcbEtMl.addTextChangedListener(new MyTextWatcher(BULK_ML, mAcbEtMl));

        mAcbEtKmFt.addTextChangedListener(new MyTextWatcher(BULK_FT, mAcbEtKmFt));

        mAcbEtM.setOnKeyListener(new MyKeyListener(mAcbEtM));
        mAcbEtDm.setOnKeyListener(new MyKeyListener(mAcbEtDm));
        mAcbEtCm.setOnKeyListener(new MyKeyListener(mAcbEtCm));
        mAcbEtMm.setOnKeyListener(new MyKeyListener(mAcbEtMm));

        mAcbEtL.setOnKeyListener(new MyKeyListener(mAcbEtL));
        mAcbEtDl.setOnKeyListener(new MyKeyListener(mAcbEtDl));
        mAcbEtCl.setOnKeyListener(new MyKeyListener(mAcbEtCl));
        mAcbEtMl.setOnKeyListener(new MyKeyListener(mAcbEtMl));

        mAcbEtKmFt.setOnKeyListener(new MyKeyListener(mAcbEtKmFt));
    }

    /**
     * Turns an edit in the focused field into a full recalculation of the other fields.
     */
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
            // Fields updated by setEditNum are not focused, so their watchers stop here and cannot
            // start a chain of conversions.
            if (!mEditText.hasFocus()) {
                return;
            }
            // An emptied field converts nothing, so the other fields keep showing the previous
            // values.
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                return;
            }
            // Exceptions are caught so bad input cannot crash the activity. Fields set before the
            // exception stay updated.
            try {
                convertTom(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces an empty field with "0" when delete is pressed. The focused field's watcher then
     * recalculates the others from zero. It returns false, so the delete key is not consumed.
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
        hideKeyboard(mContext);
    }

    /**
     * Needs the focused view's window token, so it returns quietly when there is no activity or
     * nothing has focus.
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
     * When the tag is BULK_M no branch matches, and the m field's text is used as the base
     * directly. Any other tag converts its own field into that base first. Example: typing in the
     * l field gives result = lTom(l text), which setEditNum then spreads to the other eight
     * fields.
     */
    private void convertTom(String tag) {
        String result = mAcbEtM.getText().toString();
        if (tag.equals(BULK_DM)) {
            result = ConvertBulkUtil.dmTom(mAcbEtDm.getText().toString());
        } else if (tag.equals(BULK_CM)) {
            result = ConvertBulkUtil.cmTom(mAcbEtCm.getText().toString());
        } else if (tag.equals(BULK_MM)) {
            result = ConvertBulkUtil.mmTom(mAcbEtMm.getText().toString());
        } else if (tag.equals(BULK_L)) {
            result = ConvertBulkUtil.lTom(mAcbEtL.getText().toString());
        } else if (tag.equals(BULK_DL)) {
            result = ConvertBulkUtil.dlTom(mAcbEtDl.getText().toString());
        } else if (tag.equals(BULK_CL)) {
            result = ConvertBulkUtil.clTom(mAcbEtCl.getText().toString());
        } else if (tag.equals(BULK_ML)) {
            result = ConvertBulkUtil.mlTom(mAcbEtMl.getText().toString());
        } else if (tag.equals(BULK_FT)) {
            result = ConvertBulkUtil.ftTom(mAcbEtKmFt.getText().toString());
        }
        setEditNum(result, tag);
    }

    /**
     * Skips only the source field so its text and cursor are left alone. The m field receives
     * result as-is, and each of the others receives a conversion of result.
     */
    private void setEditNum(String result, String tag) {
        if (!tag.equals(BULK_M)) {
            mAcbEtM.setText(result);
        }
        if (!tag.equals(BULK_DM)) {
            mAcbEtDm.setText(ConvertBulkUtil.mTodm(result));
        }
        if (!tag.equals(BULK_CM)) {
            mAcbEtCm.setText(ConvertBulkUtil.mTocm(result));
        }
        if (!tag.equals(BULK_MM)) {
            mAcbEtMm.setText(ConvertBulkUtil.mTomm(result));
        }
        if (!tag.equals(BULK_L)) {
            mAcbEtL.setText(ConvertBulkUtil.mTodm(result));
        }
        if (!tag.equals(BULK_DL)) {
            mAcbEtDl.setText(ConvertBulkUtil.mTodl(result));
        }
        if (!tag.equals(BULK_CL)) {
            mAcbEtCl.setText(ConvertBulkUtil.mTocl(result));
        }
        if (!tag.equals(BULK_ML)) {
            mAcbEtMl.setText(ConvertBulkUtil.mToml(result));
        }
        if (!tag.equals(BULK_FT)) {
            mAcbEtKmFt.setText(ConvertBulkUtil.mToft(result));
        }
    }
}
