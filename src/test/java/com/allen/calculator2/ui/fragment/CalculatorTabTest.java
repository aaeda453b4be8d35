/*
 * Drives the calculator tab inside MainActivity with key clicks and checks the expression line,
 * the results list, and the settings screens that change how results look, sound and feel.
 * Settings are written by opening the relevant settings activity or by writing to SPUtils
 * directly. The calculator picks them up only after backToCalculator pauses and resumes the main
 * activity. Adverts are registered in AdvertUtils to switch on the history-clear and skin-lock
 * paths, and each test resets their location afterward. State in preferences and in
 * MyApplication.mUserModel is shared, so some assertions depend on values stored earlier in the
 * same test.
 */
package com.allen.calculator2.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.custom.GetNowDialog;
import com.allen.calculator2.ui.*;
import com.allen.calculator2.utils.SPUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.tino.daily_active.utils.DASPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTabTest {
    /**
     * Each character's index in this string selects the button at the same index in IDS, so the
     * two must stay in the same order.
     */
    private static final String KEYS = "0123456789.+-*/=CD";
    private static final int[] IDS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine, R.id.btn_point, R.id.btn_plus,
            R.id.btn_less, R.id.btn_multiply, R.id.btn_except, R.id.btn_equal, R.id.btn_clear, R.id.btn_delete};
    private Context app;
    private ActivityController<MainActivity> main;
    private Activity a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marking the agreement as accepted stops MainActivity from opening its first-run dialog
        // over the calculator.
        DASPUtils.put(app, "is_agreement", 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        a = main.get();
        idle();
    }

    private void backToCalculator() {
        // Pausing and resuming makes the calculator re-read its saved settings, which is how
        // changes made on other screens take effect.
        main.pause().resume();
        idle();
    }

    private void press(String keys) {
        // A character not found in KEYS gives index −1 and throws ArrayIndexOutOfBoundsException.
        for (char c : keys.toCharArray()) a.findViewById(IDS[KEYS.indexOf(c)]).performClick();
        idle();
    }

    private String shown() {
        return text(a, R.id.calc_edit);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity act, int id) {
        RecyclerView rv = act.findViewById(id);
        // The list is measured at 480 px wide and up to 4000 px tall, then laid out. Without a
        // layout pass a RecyclerView has no child views to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.calculator_message)).getText().toString());
        return out;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // The intent must point at the expected class before an activity is built from it, so a
        // wrong target fails here rather than later.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private String clip() {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private int colorOf(int id) {
        // Throws ClassCastException if the background is not a plain colour, for example after a
        // skin sets a drawable.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void keysBuildTheExpressionAndEqualsShowsAndListsEachResultNewestLast() {
        start();
        press("9+-*");
        // Each new operator replaces the one before it, so "9+-*" collapses to "9*".
        assertEquals("9*", shown());
        press("DC.5.");
        // D then C empty the line, a leading point becomes "0.", and the second point is ignored.
        assertEquals("0.5", shown());
        press("C1+2*3=");
        assertEquals("7", shown());
        press("7/0=");
        // The error text replaces the display, and the failed expression is not added to the list
        // below.
        assertEquals("错误表达式", shown());
        press("5*2=");
        assertEquals("10", shown());
        // Only successful evaluations become rows, oldest first.
        assertEquals(List.of("1+2*3=7", "5*2=10"), rows(a, R.id.calc_recycle));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The preference holds just the latest entry, followed by a colon and today's date in
        // yyyy-MM-dd form.
        assertEquals("5*2=10:" + today, SPUtils.get(app, "calculator2", ""));
    }

    @Test
    public void pointGuardAllowsOnePointPerNumberAcrossOperatorsDeleteAndResults() {
        start();
        press("1.5.");
        assertEquals("1.5", shown());
        press("+.");
        // A point straight after an operator starts a new number as "0.".
        assertEquals("1.5+0.", shown());
        press("DDD.");
        // Three deletes remove ".", "0" and "+", leaving 1.5. The point that follows is refused
        // because that number already has one.
        assertEquals("1.5", shown());
        press("C2+.5.=");
        assertEquals("2.5", shown());
        press(".");
        // A point is refused after a result that already contains a point.
        assertEquals("2.5", shown());
        press("+.");
        assertEquals("2.5+0.", shown());
        press("C1+2=.");
        // The result 3 has no point, so a point can be added to it.
        assertEquals("3.", shown());
        press("=5+=");
        // Per this assertion, pressing equals on an expression ending in an operator leaves it
        // shown unchanged.
        assertEquals("5+", shown());
    }

    @Test
    public void magnitudeSwitchInSettingsLabelsSixToTenDigitResults() {
        start();
        // This result is computed before the switch is on, so its row carries no magnitude label.
        press("123456*2=");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_liangji_switch).performClick();
        assertEquals(true, SPUtils.get(app, "liangji", false));
        backToCalculator();
        press("123456*2=");
        // The display stays plain; only the row in the list gets six decimals and a magnitude
        // word.
        assertEquals("246912", shown());
        press("4000000*2=");
        press("99999*99999=");
        assertEquals("9999800001", shown());
        // The label follows the digit count of the integer part: 6 digits give 十万, 7 give 百万 and
        // 10 give 十亿.
        assertEquals(List.of("123456*2=246912", "123456*2=246912.000000(十万)",
                "4000000*2=8000000.000000(百万)", "99999*99999=9999800001.000000(十亿)"), rows(a, R.id.calc_recycle));
    }

    @Test
    public void decimalPlacesChosenInLittleNumberScreenRoundResults() {
        start();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_little_number).performClick();
        LittleNumberActivity little = open(shadowOf(settings).getNextStartedActivity(), LittleNumberActivity.class);
        // Six decimals is the default, so its tick shows before anything is chosen.
        assertEquals(View.VISIBLE, little.findViewById(R.id.little_six_img).getVisibility());
        little.findViewById(R.id.little_two).performClick();
        assertEquals(View.VISIBLE, little.findViewById(R.id.little_two_img).getVisibility());
        assertEquals(View.INVISIBLE, little.findViewById(R.id.little_six_img).getVisibility());
        Locale saved = Locale.getDefault();
        // A German default locale would write a decimal comma. The two-place results below must
        // still use a point.
        Locale.setDefault(Locale.GERMANY);
        backToCalculator();
        press("1/3=");
        // 1 ÷ 3 is rounded to two places.
        assertEquals("0.33", shown());
        press("1/4*2=");
        // 0.5 loses its trailing zero even with two places chosen.
        assertEquals("0.5", shown());
        Locale.setDefault(saved);
    }

    @Test
    public void bigNumeralsShowInPanelAndToastAndCopyTakesPanelOrExpression() {
        start();
        press("100010.5");
        a.findViewById(R.id.btn_bigswitch).performClick();
        // The expected text spells out only the integer part, 100010. The ".5" does not appear.
        assertEquals("壹拾万零壹拾", text(a, R.id.calc_big_txt));
        assertEquals("壹拾万零壹拾", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.calc_relative).getVisibility());
        a.findViewById(R.id.calc_big_txt).performLongClick();
        assertEquals("复制成功:壹拾万零壹拾", ShadowToast.getTextOfLatestToast());
        press("C12");
        a.findViewById(R.id.btn_copy).performClick();
        // While the big-numeral panel is showing, copy takes the panel's text, not the expression
        // "12".
        assertEquals("壹拾万零壹拾", clip());
        a.findViewById(R.id.btn_calculator).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.calc_relative).getVisibility());
        a.findViewById(R.id.btn_copy).performClick();
        // Once the panel is hidden, copy takes the expression line instead.
        assertEquals("12", clip());
        press("+3");
        a.findViewById(R.id.btn_bigswitch).performClick();
        // An expression with an operator cannot be turned into numerals, so a toast explains why.
        assertEquals("数字中含有非法字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyGroupsByDayAndClearsAfterInterstitial() {
        AdvertModel ad = new AdvertModel();
        ad.setAdvert_location("finishmulti");
        // An advert registered at this location makes history clearing go through the interstitial
        // path.
        AdvertUtils.addAdvert(ad);
        try {
            start();
            press("1+1=");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Writing this key replaces the latest entry just saved by "1+1=" with one dated
            // yesterday.
            SPUtils.put(app, "calculator2", "2*2=4:" + day.format(new Date(System.currentTimeMillis() - 86400000L)));
            SPUtils.put(app, "calculator3", "3*3=9:2020-01-01");
            SPUtils.put(app, "yun_times", 3);
            a.findViewById(R.id.btn_history).performClick();
            HistoryActivity history = open(shadowOf(a).getNextStartedActivity(), HistoryActivity.class);
            assertEquals(List.of("1+1=2"), rows(history, R.id.history_today_recycle));
            assertEquals(List.of("2*2=4"), rows(history, R.id.history_yesterday_recycle));
            // Per this assertion, an entry stored under calculator3 appears in the third list,
            // whatever its date.
            assertEquals(List.of("3*3=9"), rows(history, R.id.history_seven_recycle));
            history.findViewById(R.id.history_clear).performClick();
            assertEquals("已清空", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), rows(history, R.id.history_today_recycle));
            assertEquals(List.of(), rows(history, R.id.history_seven_recycle));
            backToCalculator();
            // Clearing history also empties the calculator's own list once it resumes.
            assertEquals(List.of(), rows(a, R.id.calc_recycle));
        } finally {
            // The advert object stays in AdvertUtils' registry, so its location is cleared
            // instead. Later tests then no longer find it.
            ad.setAdvert_location(null);
        }
    }

    @Test
    public void chosenSkinIsSavedAndItsColoursApplyBackOnTheCalculator() {
        start();
        assertEquals(app.getColor(R.color.main_select_top1), colorOf(R.id.pifu_btn));
        a.findViewById(R.id.btn_calculator).performClick();
        AmazingActivity skins = open(shadowOf(a).getNextStartedActivity(), AmazingActivity.class);
        skins.findViewById(R.id.amazing_rose_red).performClick();
        // Rose red is stored as skin type 3. Choosing it also closes the skins screen.
        assertEquals(3, SPUtils.get(app, "amazing_type", 0));
        assertEquals("已获取", ShadowToast.getTextOfLatestToast());
        assertTrue(skins.isFinishing());
        backToCalculator();
        assertEquals(app.getColor(R.color.main_select_top4), colorOf(R.id.pifu_btn));
        assertEquals(app.getColor(R.color.main_select_top4), colorOf(R.id.btn_history));
        // The skin also changes the digit keys' text colour to this exact value.
        assertEquals(0xff6f9455, ((TextView) a.findViewById(R.id.btn_seven)).getCurrentTextColor());
    }

    @Test
    public void lockAdvertMakesSkinButtonOfferRewardVideoOncePerDay() {
        AdvertModel lock = new AdvertModel();
        lock.setAdvert_location("Lock");
        // A Lock advert makes the skin button show the reward dialog instead of opening the skins
        // screen at once.
        AdvertUtils.addAdvert(lock);
        try {
            start();
            a.findViewById(R.id.btn_calculator).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof GetNowDialog && dialog.isShowing());
            // No activity is started until the dialog's get action is pressed.
            assertNull(shadowOf(a).getNextStartedActivity());
            dialog.findViewById(R.id.dialog_get_txt).performClick();
            assertFalse(dialog.isShowing());
            open(shadowOf(a).getNextStartedActivity(), AmazingActivity.class);
            a.findViewById(R.id.btn_calculator).performClick();
            // The second press on the same day opens the skins screen directly; the latest dialog
            // is still the first one.
            assertTrue(ShadowDialog.getLatestDialog() == dialog);
            open(shadowOf(a).getNextStartedActivity(), AmazingActivity.class);
        } finally {
            lock.setAdvert_location(null);
        }
    }

    @Test
    public void keySoundChoiceIsSavedForMembersOnlyAboveFourAndPlayedOnKeys() throws Exception {
        KeySoundActivity sounds = Robolectric.buildActivity(KeySoundActivity.class).setup().get();
        sounds.findViewById(R.id.key_ding).performClick();
        // Ding is stored as sound 3. Per this test, a free user may save it.
        assertEquals(3, SPUtils.get(app, "click_audio", 0));
        assertEquals(View.VISIBLE, sounds.findViewById(R.id.key_ding_img).getVisibility());
        sounds.findViewById(R.id.key_piano).performClick();
        assertEquals("您还不是会员", ShadowToast.getTextOfLatestToast());
        open(shadowOf(sounds).getNextStartedActivity(), VipActivity.class);
        // A members-only sound is not saved for a non-member, so the earlier choice stays.
        assertEquals(3, SPUtils.get(app, "click_audio", 0));
        // The shared user model is made a member; this stays set for any test that runs after this
        // one in the same JVM.
        MyApplication.mUserModel.setStatus("2");
        sounds.findViewById(R.id.key_fast).performClick();
        assertEquals(7, SPUtils.get(app, "click_audio", 0));
        start();
        press("1");
        Fragment calculator = null;
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof CalculatorFragment) calculator = f;
        }
        // The sound pool is private to the fragment, so it is read through reflection to check
        // what was played.
        Field field = CalculatorFragment.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(calculator);
        // Playback only reaches the shadow once the resource is reported loaded. The fast sound is
        // expected to play at 1.5× speed.
        shadowOf(pool).notifyResourceLoaded(R.raw.one, true);
        assertEquals(1.5f, shadowOf(pool).getResourcePlaybacks(R.raw.one).get(0).rate, 0f);
    }

    @Test
    public void vibrationAndLargeTextApplyOnResumeAndMineResetPutsAllBack() {
        // Both switches are flipped on their own settings screens before the calculator starts, so
        // it reads them on first resume.
        Robolectric.buildActivity(ShockActivity.class).setup().get().findViewById(R.id.shock_switch).performClick();
        Robolectric.buildActivity(SizeSettingActivity.class).setup().get().findViewById(R.id.size_switch).performClick();
        SPUtils.put(app, "little_number", 2);
        start();
        press("5");
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // A key press with vibration on vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, a.getResources().getDisplayMetrics());
        // The large-text switch makes the display text 35 sp; the size is compared in pixels using
        // the display's sp scale.
        assertEquals(35 * sp, ((TextView) a.findViewById(R.id.calc_edit)).getTextSize(), 0.01f);
        a.findViewById(R.id.mine_normal).performClick();
        assertEquals("已重置", ShadowToast.getTextOfLatestToast());
        // The reset opens RefreshActivity, which finishes as soon as it is set up.
        assertTrue(open(shadowOf(a).getNextStartedActivity(), RefreshActivity.class).isFinishing());
        assertEquals(false, SPUtils.get(app, "start_shock", true));
        // The reset puts vibration back to off and the decimal places back to 6.
        assertEquals(6, SPUtils.get(app, "little_number", 0));
        backToCalculator();
        // After the reset and a resume, the display text returns to 25 sp.
        assertEquals(25 * sp, ((TextView) a.findViewById(R.id.calc_edit)).getTextSize(), 0.01f);
    }
}
