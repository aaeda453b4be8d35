/*
 * Drives the deduction screen and the monthly tax helpers through Robolectric. The first test
 * ticks one radio button in each of five groups, checks each group's amount and the running total,
 * then changes a choice and checks that the total is written into a static field on MonthFragment.
 * The second test walks incomes across every bracket edge of SubmitActivity's rate and
 * quick-deduction lookups.
 */
package com.allen.calculator2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.fragment.MonthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KouChuSubmitTest {

    /**
     * Reads a TextView by id. It throws ClassCastException if the id belongs to some other kind of
     * view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void check(Activity a, int id) {
        ((RadioButton) a.findViewById(id)).setChecked(true);
    }

    @Test
    public void eachGroupSetsItsAmountAndTheTotalGoesToTheMonthlyForm() {
        // The field is static and outlives any one activity, so it is cleared first; a value left
        // over from another test would otherwise be counted here.
        MonthFragment.kouchuoney = 0;
        Activity a = Robolectric.setupActivity(KouChuActivity.class);
        check(a, R.id.rb_option2);
        check(a, R.id.rb2_option2);
        check(a, R.id.rb3_option1);
        check(a, R.id.rb4_option3);
        check(a, R.id.rb5_option4);
        assertEquals("2000", text(a, R.id.iv_money1));
        assertEquals("300", text(a, R.id.iv_money2));
        assertEquals("1000", text(a, R.id.iv_money3));
        assertEquals("800", text(a, R.id.iv_money4));
        assertEquals("447", text(a, R.id.iv_money5));
        // The total is the sum of the five amounts above: 2000 + 300 + 1000 + 800 + 447 = 4547.
        assertEquals("4547", text(a, R.id.kouchu_num));
        // Re-choosing in the first group replaces that group's amount rather than adding to it:
        // 4547 − 2000 + 5000 = 7547.
        check(a, R.id.rb_option5);
        assertEquals("5000", text(a, R.id.iv_money1));
        assertEquals("7547", text(a, R.id.kouchu_num));
        assertEquals(7547, MonthFragment.kouchuoney, 0);
        // The back control only finishes the activity; the total has already been pushed to
        // MonthFragment before this click.
        a.findViewById(R.id.amazing_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shownRateAndQuickDeductionSwitchAboveEachBracketLimit() {
        // 月收入 m 使应纳税所得额 = 12m − 60000 恰在每档上限，以及上限之上 12 元
        double[] limits = {36000, 144000, 300000, 420000, 660000, 960000};
        double[] rates = {3, 10, 20, 25, 30, 35, 45};
        double[] cuts = {0, 2520, 16920, 31920, 52920, 85920, 181920};
        for (int i = 0; i < limits.length; i++) {
            for (int up = 0; up <= 1; up++) {
                // Worked case for i = 0: (36000 + 60000) / 12 = 8000, which lands exactly on the
                // first limit and expects 3 and 0. One more unit of monthly income adds 12 to the
                // yearly figure and expects the next bracket's 10 and 2520.
                double income = (limits[i] + 60000) / 12 + up;
                // rates and cuts have one more entry than limits, so the step above the top limit
                // reads the 45 / 181920 bracket.
                int b = i + up;
                String at = "income " + income;
                assertEquals(at, rates[b], SubmitActivity.calculateTax(income, 0, 0), 0);
                assertEquals(at, cuts[b], SubmitActivity.calculateCut(income, 0, 0), 0);
            }
        }
        // Per this assertion, an income of 6000 with both extra arguments at 500 yields no rate
        // and no quick deduction.
        assertEquals(0, SubmitActivity.calculateTax(6000, 500, 500), 0);
        assertEquals(0, SubmitActivity.calculateCut(6000, 500, 500), 0);
    }
}
