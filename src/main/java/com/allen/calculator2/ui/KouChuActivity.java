/*
 * Works out a total deduction from five radio groups, each of which picks one fixed amount. All
 * groups share one listener, which switches on the checked button's id. It stores the amount in
 * that group's field, then setNum shows every amount and their sum. The sum is also written to the
 * static MonthFragment.kouchuoney, so it remains available after this screen closes.
 */
package com.allen.calculator2.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.fragment.MonthFragment;
import com.allen.calculator2.base.BaseActivity;

public class KouChuActivity extends BaseActivity  implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup1,radioGroup2,radioGroup3,radioGroup4,radioGroup5;
    private TextView kouchu_num,iv_money1,iv_money2,iv_money3,iv_money4,iv_money5;
    /**
     * One amount per group, each 0 until a button in its group is checked. The total is always
     * their plain sum.
     */
    private int kouchu1,kouchu2,kouchu3,kouchu4,kouchu5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kouchu;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        radioGroup1 = (RadioGroup) findViewById(R.id.radiogroup_text);
        radioGroup2 = (RadioGroup) findViewById(R.id.radiogroup_text2);
        radioGroup3 = (RadioGroup) findViewById(R.id.radiogroup_text3);
        radioGroup4 = (RadioGroup) findViewById(R.id.radiogroup_text4);
        radioGroup5 = (RadioGroup) findViewById(R.id.radiogroup_text5);

        kouchu_num =  (TextView) findViewById(R.id.kouchu_num);
        iv_money1 =  (TextView) findViewById(R.id.iv_money1);
        iv_money2 =  (TextView) findViewById(R.id.iv_money2);
        iv_money3 =  (TextView) findViewById(R.id.iv_money3);
        iv_money4 =  (TextView) findViewById(R.id.iv_money4);
        iv_money5 =  (TextView) findViewById(R.id.iv_money5);

        radioGroup1.setOnCheckedChangeListener(this);
        radioGroup2.setOnCheckedChangeListener(this);
        radioGroup3.setOnCheckedChangeListener(this);
        radioGroup4.setOnCheckedChangeListener(this);
        radioGroup5.setOnCheckedChangeListener(this);
        // The back button only closes the screen, and the current total stays in MonthFragment.
        findViewById(R.id.amazing_back).setOnClickListener(new View.OnClickListener() {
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
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // The group argument is ignored because the button ids differ across groups, so the id
        // alone selects the field. For example, rb_option2 (2000), rb2_option1 (400) and
        // rb5_option4 (447) give 2847. An id matching no case, such as -1 for a cleared group,
        // changes nothing, but the totals are still redrawn.
        switch (i){
            case R.id.rb_option1:
                kouchu1=1000;
                break; case R.id.rb_option2:
                kouchu1=2000;
                break; case R.id.rb_option3:
                kouchu1=3000;
                break; case R.id.rb_option4:
                kouchu1=4000;
                break; case R.id.rb_option5:
                kouchu1=5000;
                break;
            case R.id.rb2_option1:
                kouchu2=400;
                break;case R.id.rb2_option2:
                kouchu2=300;
                break;
            case R.id.rb3_option1:
                kouchu3=1000;
                break;case R.id.rb3_option2:
                kouchu3=500;
                break;
            case R.id.rb4_option1:
                kouchu4=1500;
                break;case R.id.rb4_option2:
                kouchu4=1100;
                break;case R.id.rb4_option3:
                kouchu4=800;
                break;
            case R.id.rb5_option1:
                kouchu5=2000;
                break;case R.id.rb5_option2:
                kouchu5=1000;
                break;case R.id.rb5_option3:
                kouchu5=500;
                break;case R.id.rb5_option4:
                kouchu5=447;
                break;case R.id.rb5_option5:
                kouchu5=400;
                break;
        }
        // Runs on every change, so the shown sum and the shared value never lag behind a
        // selection.
        setNum();
    }

    private void setNum() {
        // The sum is recomputed from the five fields each time, not kept as a running total, so
        // changing a choice within a group simply replaces that group's amount.
        kouchu_num.setText(getSum()+"");
        iv_money1.setText(kouchu1+"");
        iv_money2.setText(kouchu2+"");
        iv_money3.setText(kouchu3+"");
        iv_money4.setText(kouchu4+"");
        iv_money5.setText(kouchu5+"");
        // This static field is what other code reads as the deduction. It keeps the last sum even
        // if this activity is never opened again.
        MonthFragment.kouchuoney = getSum();
    }

    private int getSum() {
        return kouchu1+kouchu2+kouchu3+kouchu4+kouchu5;
    }
}
