/*
 * Keeps nine weight-unit input fields in step. Typing into any one of them converts its value to
 * grams and rewrites the other eight from that gram value. initView binds the fields, and
 * initEvent gives each field a text watcher tagged with its unit and a key listener. A watcher
 * acts only while its own field has focus and is non-empty, so the setText calls made on the other
 * fields do not start further conversions. ConvertWeightUtil does the conversion math, with grams
 * as the shared middle unit.
 */
package com.allen.calculator2.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.allen.calculator2.R;
import com.allen.calculator2.utils.ConvertWeightUtil;
import com.allen.calculator2.base.BaseActivity;

public class ConvertWeightActivity extends BaseActivity {

    /**
     * These are the nine unit inputs. When the user edits the grams field, its text is used
     * directly as the gram value.
     */
    private EditText mAcwEtG, mAcwEtKg, mAcwEtT,mAcwEtMg, mAcwEtug,mAcwEtLb, mAcwEtJin,mAcwEtLiang,mAcwEtKmQian;

    /**
     * Each watcher is given one of these unit tags. convertTog picks its conversion by tag, and
     * setEditNum skips the field whose tag matches, so every value must be distinct.
     */
    private final String WEIGHT_G="weight_g";
    private final String WEIGHT_KG="weight_kg";
    private final String WEIGHT_T="weight_t";
    private final String WEIGHT_MG="weight_mg";
    private final String WEIGHT_UG="weight_ug";
    private final String WEIGHT_LB="weight_lb";
    private final String WEIGHT_JIN="weight_jin";
    private final String WEIGHT_LIANG="weight_liang";
    private final String WEIGHT_QIAN="weight_qian";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_weight;
    }

    @Override
    protected void initView() {
        mAcwEtG = findViewById(R.id.acw_et_g);
        mAcwEtKg = findViewById(R.id.acw_et_kg);
        mAcwEtT = findViewById(R.id.acw_et_t);
        mAcwEtMg = findViewById(R.id.acw_et_mg);
        mAcwEtug = findViewById(R.id.acw_et_ug);
        mAcwEtLb = findViewById(R.id.acw_et_lb);
        mAcwEtJin = findViewById(R.id.acw_et_jin);
        mAcwEtLiang = findViewById(R.id.acw_et_liang);
        mAcwEtKmQian = findViewById(R.id.acw_et_km_qian);

    }

    @Override
    protected void initEvent() {

        findViewById(R.id.weight_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each watcher carries its field's tag and the field itself, so one watcher class serves
        // all nine inputs.
        mAcwEtG.addTextChangedListener(new MyTextWatcher(WEIGHT_G,mAcwEtG));
        mAcwEtKg.addTextChangedListener(new MyTextWatcher(WEIGHT_KG,mAcwEtKg));
        mAcwEtT.addTextChangedListener(new MyTextWatcher(WEIGHT_T,mAcwEtT));
        mAcwEtMg.addTextChangedListener(new MyTextWatcher(WEIGHT_MG,mAcwEtMg));
        mAcwEtug.addTextChangedListener(new MyTextWatcher(WEIGHT_UG,mAcwEtug));
        mAcwEtLb.addTextChangedListener(new MyTextWatcher(WEIGHT_LB,mAcwEtLb));
        mAcwEtJin.addTextChangedListener(new MyTextWatcher(WEIGHT_JIN,mAcwEtJin));
        mAcwEtLiang.addTextChangedListener(new MyTextWatcher(WEIGHT_LIANG,mAcwEtLiang));
        mAcwEtKmQian.addTextChangedListener(new MyTextWatcher(WEIGHT_QIAN,mAcwEtKmQian));

        //设置监听，监听到键盘的删除按钮是将界面置为零
        mAcwEtG.setOnKeyListener(new MyKeyListener(mAcwEtG));
        mAcwEtKg.setOnKeyListener(new MyKeyListener(mAcwEtKg));
        mAcwEtT.setOnKeyListener(new MyKeyListener(mAcwEtT));
        mAcwEtMg.setOnKeyListener(new MyKeyListener(mAcwEtMg));
        mAcwEtug.setOnKeyListener(new MyKeyListener(mAcwEtug));
        mAcwEtLb.setOnKeyListener(new MyKeyListener(mAcwEtLb));
        mAcwEtJin.setOnKeyListener(new MyKeyListener(mAcwEtJin));
        mAcwEtLiang.setOnKeyListener(new MyKeyListener(mAcwEtLiang));
        mAcwEtKmQian.setOnKeyListener(new MyKeyListener(mAcwEtKmQian));

    }

    @Override
    protected void initData() {

    }

    /**
     * One watcher class is shared by all nine fields. Only afterTextChanged does any work; the
     * other two callbacks are empty.
     */
    private class MyTextWatcher implements TextWatcher {

        String tag;
        EditText mEditText;

        public MyTextWatcher(String tag, EditText editText) {
            this.tag = tag;
            this.mEditText=editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            //只有获得焦点的输入框在非空时才换算，避免其他输入框被赋值时互相触发
            if (mEditText.hasFocus()) {
                // An empty field is skipped, so clearing a box leaves the others unchanged. Any
                // exception thrown during conversion is caught and printed instead of crashing the
                // screen.
                if(!TextUtils.isEmpty(mEditText.getText().toString())){
                    try {
                        convertTog(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reduces the edited field to a gram string. It starts from the grams field's text, which is
     * kept when the tag is WEIGHT_G, and otherwise replaces it with the edited unit converted to
     * grams. For example, editing the kg field takes the WEIGHT_KG branch and kgTog converts its
     * text; setEditNum then fills the other eight fields from that result.
     */
    private void convertTog(String tag) {

        String g=mAcwEtG.getText().toString();
        if(tag.equals(WEIGHT_KG)){
             g= ConvertWeightUtil.kgTog(mAcwEtKg.getText().toString());
        }else if(tag.equals(WEIGHT_T)){
            g= ConvertWeightUtil.tTog(mAcwEtT.getText().toString());
        }else if(tag.equals(WEIGHT_MG)){
            g= ConvertWeightUtil.mgTog(mAcwEtMg.getText().toString());
        }else if(tag.equals(WEIGHT_UG)){
            g= ConvertWeightUtil.ugTog(mAcwEtug.getText().toString());
        }else if(tag.equals(WEIGHT_LB)){
            g= ConvertWeightUtil.lbTog(mAcwEtLb.getText().toString());
        }else if(tag.equals(WEIGHT_JIN)){
            g= ConvertWeightUtil.jinTog(mAcwEtJin.getText().toString());
        }else if(tag.equals(WEIGHT_LIANG)){
            g= ConvertWeightUtil.liangTog(mAcwEtLiang.getText().toString());
        }else if(tag.equals(WEIGHT_QIAN)){
            g= ConvertWeightUtil.qianTog(mAcwEtKmQian.getText().toString());
        }

        setEditNum(g,tag);

    }

    //其他edittext显示换算后的字符
    private void setEditNum(String g,String tag){
        // Every field except the edited one is rewritten from the gram string. These setText calls
        // fire the other fields' watchers, which do nothing because those fields lack focus.
        if(!tag.equals(WEIGHT_G)){
            mAcwEtG.setText(g);
        }

        if(!tag.equals(WEIGHT_KG)){
            mAcwEtKg.setText(ConvertWeightUtil.gTokg(g));
        }

        if(!tag.equals(WEIGHT_T)){
            mAcwEtT.setText(ConvertWeightUtil.gTot(g));
        }
        if(!tag.equals(WEIGHT_MG)){
            mAcwEtMg.setText(ConvertWeightUtil.gTomg(g));
        }
        if(!tag.equals(WEIGHT_UG)){
            mAcwEtug.setText(ConvertWeightUtil.gToug(g));
        }
        if(!tag.equals(WEIGHT_LB)){
            mAcwEtLb.setText(ConvertWeightUtil.gTolb(g));
        }
        if(!tag.equals(WEIGHT_JIN)){
            mAcwEtJin.setText(ConvertWeightUtil.gTojin(g));
        }
        if(!tag.equals(WEIGHT_LIANG)){
            mAcwEtLiang.setText(ConvertWeightUtil.gToliang(g));
        }
        if(!tag.equals(WEIGHT_QIAN)){
            mAcwEtKmQian.setText(ConvertWeightUtil.gToqian(g));
        }
    }
    /**
     * On the delete key, a field that is already empty is set to "0". Because that field has
     * focus, its watcher then converts zero into all the other fields.
     */
    private class MyKeyListener implements View.OnKeyListener {
        EditText mEditText;

        public MyKeyListener(EditText editText) {
            mEditText=editText;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {

            //监听到键盘的删除按钮是将界面置为零
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                //调用afterTextChanged
                if (mEditText.getText().toString().equals("")) {
                    mEditText.setText("0");
                }
            }
            // Returning false leaves the key event unconsumed, so the field still handles the
            // delete key itself.
            return false;
        }
    }
}
