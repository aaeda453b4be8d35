/*
 * Shows the result of a monthly tax calculation, reading every input from static fields of
 * MonthFragment rather than from the intent. initView binds the views, sets the total mode from
 * whether the intent carries any extras, and styles three copies of the same formula text.
 * initData then fills the views and relies on the views and is_year that initView set. The bracket
 * rate and quick deduction come from this class's own calculateTax and calculateCut, which share
 * one annual taxable-income reckoning. The tax amount itself comes from
 * TaxCalculator.calculateTax.
 */
package com.allen.calculator2.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.fragment.MonthFragment;
import com.allen.calculator2.utils.TaxCalculator;
import com.allen.calculator2.base.BaseActivity;

public class SubmitActivity extends BaseActivity implements View.OnClickListener {

    private TextView iv_cut_num;//速算扣除
    private TextView tv_tax;//预扣率
    private TextView iv_money;
    private TextView iv_kouchu;
    private TextView iv_shui;//计算结果
    private TextView kouchu_num;
    private TextView submmit_tax;
    /**
     * True when the screen was opened with any extras bundle at all, whatever it holds; it
     * switches the last total from the month count to a flat twelve months.
     */
    private boolean is_year = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit;
    }

    @Override
    protected void initView() {
        kouchu_num = findViewById(R.id.kouchu_num);
        iv_cut_num = findViewById(R.id.iv_cut_num);
        tv_tax = findViewById(R.id.tv_tax);
        iv_money = findViewById(R.id.iv_money);
        iv_kouchu = findViewById(R.id.iv_kouchu);
        iv_shui = findViewById(R.id.iv_shui);
        submmit_tax = findViewById(R.id.submmit_tax);

        if(getIntent().getExtras()!=null){
            is_year = true;
        }
        findViewById(R.id.amazing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView user_text1 = findViewById(R.id.user_text1);
        String art1 = "当月个税=(累计收入-累计五险一金-累计专项附加扣除-累计减除费用)*预扣税率-速算扣除数-累计已缴纳税额";
        // The first five characters are the label 当月个税=, drawn black, and the rest of the formula
        // is grey; user_text2 and user_text3 get the identical text and styling.
        SpannableString string1 = new SpannableString(art1);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLACK);
        //文字起始字符(包含)--文字截至字符(不包含)
        string1.setSpan(span1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#999999"));
        //文字起始字符(包含)--文字截至字符(不包含)
        string1.setSpan(span2, 5, string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置内容
        user_text1.setText(string1);

        TextView user_text2 = findViewById(R.id.user_text2);
        String art2 = "当月个税=(累计收入-累计五险一金-累计专项附加扣除-累计减除费用)*预扣税率-速算扣除数-累计已缴纳税额";
        SpannableString string2 = new SpannableString(art2);
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.BLACK);
        //文字起始字符(包含)--文字截至字符(不包含)
        string2.setSpan(span3, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#999999"));
        //文字起始字符(包含)--文字截至字符(不包含)
        string2.setSpan(span4, 5, string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置内容
        user_text2.setText(string2);

        TextView user_text3 = findViewById(R.id.user_text3);
        String art3 = "当月个税=(累计收入-累计五险一金-累计专项附加扣除-累计减除费用)*预扣税率-速算扣除数-累计已缴纳税额";
        SpannableString string3 = new SpannableString(art3);
        ForegroundColorSpan span5 = new ForegroundColorSpan(Color.BLACK);
        //文字起始字符(包含)--文字截至字符(不包含)
        string3.setSpan(span5, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span6 = new ForegroundColorSpan(Color.parseColor("#999999"));
        //文字起始字符(包含)--文字截至字符(不包含)
        string3.setSpan(span6, 5, string3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置内容
        user_text3.setText(string3);
    }

    @Override
    protected void initData() {
        // The local calculateTax returns a whole percent as a double, so a 10 percent band
        // displays as *10.0%.
        String ratio = "*" + calculateTax(MonthFragment.monthlyIncome, MonthFragment.fiveInsuranceAndHousingFund, MonthFragment.kouchuoney) + "%";
        String Quick = calculateCut(MonthFragment.monthlyIncome, MonthFragment.fiveInsuranceAndHousingFund, MonthFragment.kouchuoney) + "";
        tv_tax.setText(ratio);
        iv_cut_num.setText(Quick);
        iv_money.setText(MonthFragment.monthlyIncome + "");
        iv_kouchu.setText(MonthFragment.kouchuoney + "");
        iv_shui.setText(TaxCalculator.calculateTax(MonthFragment.monthlyIncome, MonthFragment.fiveInsuranceAndHousingFund, MonthFragment.kouchuoney) + "");

        //税后收入
        double kouchu_shui = MonthFragment.monthlyIncome - MonthFragment.fiveInsuranceAndHousingFund - TaxCalculator.calculateTax(MonthFragment.monthlyIncome, MonthFragment.fiveInsuranceAndHousingFund, MonthFragment.kouchuoney);
        kouchu_num.setText(kouchu_shui + "");

        // With extras the total is twelve times the monthly tax; otherwise it is scaled by
        // MonthFragment.monthNum, so a month count of 0 shows 0.0.
        if (is_year) {
            //年所得税额
            double year_shui = TaxCalculator.calculateTax(MonthFragment.monthlyIncome, MonthFragment.fiveInsuranceAndHousingFund, MonthFragment.kouchuoney) * 12;
            submmit_tax.setText(year_shui + "");
        } else {
            //按月数累计的所得税额
            double year_shui = TaxCalculator.calculateTax(MonthFragment.monthlyIncome, MonthFragment.fiveInsuranceAndHousingFund, MonthFragment.kouchuoney) * MonthFragment.monthNum;
            submmit_tax.setText(year_shui + "");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * 计算速算扣除数
     *
     * @param monthlyIncome            每月收入
     * @param fiveInsuranceAndHousingFund 五险一金
     * @param money_num                每月专项附加扣除
     * @return 速算扣除数
     */
    public static double calculateCut(double monthlyIncome, double fiveInsuranceAndHousingFund, double money_num) {
        // Annual taxable income is twelve months of income, less twelve months of the fund and the
        // special deduction and a fixed 60000. Example: income 20000, fund 2000, special 1000
        // gives 240000 - (24000 + 60000 + 12000) = 144000.
        double annualIncome = monthlyIncome * 12;
        double annualDeduction = fiveInsuranceAndHousingFund * 12 + 60000 + money_num * 12; // 扣除项，包括五险一金和标准扣除
        double taxableIncome = annualIncome - annualDeduction;

        // Bands are upper-inclusive and checked in ascending order, so the 144000 from the example
        // above lands in the <= 144000 band and returns 2520; zero or negative income and the
        // lowest band both yield 0, and anything above 960000 yields 181920.
        if (taxableIncome <= 0) {
            return 0;
        } else if (taxableIncome <= 36000) {
            return 0;
        } else if (taxableIncome <= 144000) {
            return 2520;
        } else if (taxableIncome <= 300000) {
            return 16920;
        } else if (taxableIncome <= 420000) {
                return 31920;
        } else if (taxableIncome <= 660000) {
            return 52920;
        } else if (taxableIncome <= 960000) {
            return 85920;
        } else {
            return 181920;
        }
    }

    /**
     * Uses the same taxable-income reckoning as calculateCut but returns the bracket rate as a
     * percentage, not an amount: 3, 10, 20, 25, 30, 35 or 45, and 0 when taxable income is zero or
     * less. The 144000 example from calculateCut gives 10.
     */
    public static double calculateTax(double monthlyIncome, double fiveInsuranceAndHousingFund, double money_num) {
        double annualIncome = monthlyIncome * 12;
        double annualDeduction = fiveInsuranceAndHousingFund * 12 + 60000 + money_num * 12; // 扣除项，包括五险一金和标准扣除
        double taxableIncome = annualIncome - annualDeduction;

        double taxRate = 0.0;
        if (taxableIncome <= 0) {
            return 0; // 不应纳税
        } else if (taxableIncome <= 36000) {
            taxRate = 3;
        } else if (taxableIncome <= 144000) {
            taxRate = 10;
        } else if (taxableIncome <= 300000) {
            taxRate = 20;
        } else if (taxableIncome <= 420000) {
                taxRate = 25;
        } else if (taxableIncome <= 660000) {
            taxRate = 30;
        } else if (taxableIncome <= 960000) {
            taxRate = 35;
        } else {
            taxRate = 45;
        }
        return taxRate;
    }

}
