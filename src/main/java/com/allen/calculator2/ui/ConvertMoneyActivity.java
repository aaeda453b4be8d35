/*
 * Keeps seven currency fields in step, using the CNY field as the base amount. Each field's
 * MyTextWatcher, keyed by its currency tag, reacts only while that field has focus and is
 * non-empty: convertToC turns the typed amount into the base through ConvertMoneyUtil, and
 * setEditNum fills the other fields from it. MyKeyListener restores "0" when delete is pressed in
 * an empty field, and the keyboard is hidden on pause and destroy.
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
import com.allen.calculator2.utils.ConvertMoneyUtil;

/**
 * 货币兑换
 */
public class ConvertMoneyActivity extends BaseActivity {

    /**
     * One input per currency, bound in initView to the layout views named for CNY, USD, EUR, JPY,
     * KRW, TWD and GBP.
     */
    private EditText mMoneyC, mMoneyU, mMoneyE, mMoneyJ, mMoneyK, mMoneyT, mMoneyG;

    /**
     * Currency keys given to the watchers; convertToC chooses the source by them and setEditNum
     * skips the matching field.
     */
    private final String MONEY_C = "money_c";
    private final String MONEY_U = "money_u";
    private final String MONEY_E = "money_e";
    private final String MONEY_J = "money_j";
    private final String MONEY_K = "money_k";
    private final String MONEY_T = "money_t";
    private final String MONEY_G = "money_g";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_money;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.money_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMoneyC = findViewById(R.id.money_cny);
        mMoneyU = findViewById(R.id.money_usd);
        mMoneyE = findViewById(R.id.money_eur);
        mMoneyJ = findViewById(R.id.money_jpy);
        mMoneyK = findViewById(R.id.money_krw);
        mMoneyT = findViewById(R.id.money_twd);
        mMoneyG = findViewById(R.id.money_gbp);
    }

    @Override
    protected void initEvent() {
        mMoneyC.addTextChangedListener(new MyTextWatcher(MONEY_C, mMoneyC));
        mMoneyU.addTextChangedListener(new MyTextWatcher(MONEY_U, mMoneyU));
        mMoneyE.addTextChangedListener(new MyTextWatcher(MONEY_E, mMoneyE));
        mMoneyJ.addTextChangedListener(new MyTextWatcher(MONEY_J, mMoneyJ));
        mMoneyK.addTextChangedListener(new MyTextWatcher(MONEY_K, mMoneyK));
        mMoneyT.addTextChangedListener(new MyTextWatcher(MONEY_T, mMoneyT));
        mMoneyG.addTextChangedListener(new MyTextWatcher(MONEY_G, mMoneyG));

        mMoneyC.setOnKeyListener(new MyKeyListener(mMoneyC));
        mMoneyU.setOnKeyListener(new MyKeyListener(mMoneyU));
        mMoneyE.setOnKeyListener(new MyKeyListener(mMoneyE));
        mMoneyJ.setOnKeyListener(new MyKeyListener(mMoneyJ));
        mMoneyK.setOnKeyListener(new MyKeyListener(mMoneyK));
        mMoneyT.setOnKeyListener(new MyKeyListener(mMoneyT));
        mMoneyG.setOnKeyListener(new MyKeyListener(mMoneyG));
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
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes "0" into all seven fields in order; these setText calls fire the watchers, so a
     * focused field also runs a conversion from its "0".
     */
    public void setAllZero(){
        mMoneyC.setText("0");
        mMoneyU.setText("0");
        mMoneyE.setText("0");
        mMoneyJ.setText("0");
        mMoneyK.setText("0");
        mMoneyT.setText("0");
        mMoneyG.setText("0");
    }

    /**
     * Reads the edited field and converts it to the base amount. The default is the CNY field's
     * own text, so editing that field matches no branch and, say, "100" goes to setEditNum
     * unchanged; for any other tag the matching ConvertMoneyUtil method supplies the base.
     */
    private void convertToC(String tag) {
        String money = mMoneyC.getText().toString();

        if (tag.equals(MONEY_U)) {
            money = ConvertMoneyUtil.uToc(mMoneyU.getText().toString());
        } else if (tag.equals(MONEY_E)) {
            money = ConvertMoneyUtil.eToc(mMoneyE.getText().toString());
        } else if (tag.equals(MONEY_J)) {
            money = ConvertMoneyUtil.jToc(mMoneyJ.getText().toString());
        } else if (tag.equals(MONEY_K)) {
            money = ConvertMoneyUtil.kToc(mMoneyK.getText().toString());
        } else if (tag.equals(MONEY_T)) {
            money = ConvertMoneyUtil.tToc(mMoneyT.getText().toString());
        } else if (tag.equals(MONEY_G)) {
            money = ConvertMoneyUtil.gToc(mMoneyG.getText().toString());
        }

        setEditNum(money, tag);
    }

    private class MyTextWatcher implements TextWatcher {

        String tag;
        EditText mEditText;

        public MyTextWatcher(String tag, EditText editText) {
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
            // Other fields updated by setEditNum also fire their watchers, but without focus they
            // stop here, so one edit causes one conversion pass.
            if (mEditText.hasFocus()) {
                // Clearing a field converts nothing; the others keep their last values.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    try {
                        convertToC(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fills every field except the edited one, using money as the base amount.
     */
    private void setEditNum(String money, String tag) {
        // The base amount goes into the CNY field unchanged; every other field gets its
        // ConvertMoneyUtil conversion from the base.
        if (!tag.equals(MONEY_C)) {
            mMoneyC.setText(money);
        }
        if (!tag.equals(MONEY_U)) {
            mMoneyU.setText(ConvertMoneyUtil.cTou(money));
        }
        if (!tag.equals(MONEY_E)) {
            mMoneyE.setText(ConvertMoneyUtil.cToe(money));
        }
        if (!tag.equals(MONEY_J)) {
            mMoneyJ.setText(ConvertMoneyUtil.cToj(money));
        }
        if (!tag.equals(MONEY_K)) {
            mMoneyK.setText(ConvertMoneyUtil.cTok(money));
        }
        if (!tag.equals(MONEY_T)) {
            mMoneyT.setText(ConvertMoneyUtil.cTot(money));
        }
        if (!tag.equals(MONEY_G)) {
            mMoneyG.setText(ConvertMoneyUtil.cTog(money));
        }
    }

    /**
     * When delete is pressed on an empty field it gets "0"; the field still has focus, so its
     * watcher converts that "0" into all the others. Returning false lets the field handle the key
     * as usual.
     */
    private class MyKeyListener implements View.OnKeyListener{
        EditText mEditText;
        public MyKeyListener(EditText editText) {
            mEditText = editText;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL){
                if (mEditText.getText().toString().equals("")){
                    mEditText.setText("0");
                }
            }
            return false;
        }
    }
}
