/*
 * Covers app start-up and navigation: BootActivity's first and later launches, the guide pager and
 * its dots, MainActivity's tabs and back-press dialog, and creating every declared activity.
 * findText and find are depth-first searches over a view tree. Each returns the first match in
 * child order, or null. agreedMain stores the agreement flag before MainActivity starts and then
 * drains the main looper, so work posted during start-up has run before the test continues.
 */
package com.allen.calculator2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.fragment.guide.GuideActivity;
import com.allen.calculator2.utils.SPUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.tino.daily_active.utils.DASPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Matches on contains, so a TextView whose longer text, such as a whole agreement paragraph,
     * includes the fragment is found. A parent is checked before its children.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses isInstance, so a subclass of the requested type also matches. The view passed in is
     * itself a candidate.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each call consumes one intent from the activity's shadow. null means nothing more was
     * started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static MainActivity agreedMain() {
        DASPUtils.put(RuntimeEnvironment.getApplication(), "is_agreement", 1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void firstLaunchOpensGuideAndAgreementWhoseLinksOpenAndAgreeingLeadsToMain() {
        Activity boot = Robolectric.setupActivity(BootActivity.class);
        assertEquals(GuideActivity.class.getName(), started(boot));
        // The agreement text lives in the boot screen's own layout, even though the guide was
        // started. It must carry exactly two clickable spans, and the second opens the web page
        // activity with a privacy-policy address.
        TextView agreement = findText(boot.findViewById(R.id.rl_content), "《隐私政策》");
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(agreement);
        Intent page = shadowOf(boot).getNextStartedActivity();
        assertEquals(Fhad_WebPageActivity.class.getName(), page.getComponent().getClassName());
        // The extras are matched through Bundle.toString, so the address can sit under any key.
        assertTrue(page.getExtras().toString().contains("privacy-policy"));
        boot.findViewById(R.id.bt_confirm).performClick();
        assertEquals(MainActivity.class.getName(), started(boot));
        assertTrue(boot.isFinishing());
    }

    @Test
    public void laterLaunchesGoStraightToMain() {
        // With a launch count of 1 and the agreement flag stored, boot goes straight to main. The
        // second started() call shows that nothing else was started.
        SPUtils.put(RuntimeEnvironment.getApplication(), "Launch_num", 1);
        DASPUtils.put(RuntimeEnvironment.getApplication(), "is_agreement", 1);
        Activity boot = Robolectric.setupActivity(BootActivity.class);
        assertEquals(MainActivity.class.getName(), started(boot));
        assertNull(started(boot));
    }

    @Test
    public void guideHasThreePagesAndTheLastClosesIt() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.id_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages. Idling lets the page change settle before the
        // guide_start button is clicked.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideDotsStayShownAndMarkTheCurrentPage() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.id_view_pager);
        ViewGroup dots = guide.findViewById(R.id.id_linear_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dots.getVisibility());
        // Only the dot at the current index, 1, takes the guide_dot colour. Every other dot takes
        // placeholder_gray.
        int current = guide.getColor(R.color.guide_dot);
        int other = guide.getColor(R.color.placeholder_gray);
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals(i == 1 ? current : other, ((ColorDrawable) dots.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void tappingATabShowsItsPageAndColoursItsText() {
        MainActivity main = agreedMain();
        ViewGroup bar = main.findViewById(R.id.am_enb_tab);
        ViewPager pager = find(bar, ViewPager.class);
        // The tab strip is taken to be the bar's last child, while the pager is found by type
        // anywhere inside the bar.
        View tabs = bar.getChildAt(bar.getChildCount() - 1);
        String[] titles = {"计算器", "个税计算", "多功能", "我的"};
        // Tabs are tapped from last to first, so every tap changes the page, ending back at index
        // 0. The click goes to the title's parent, the tab container. Each tapped title must take
        // the selected colour, and afterwards the last tab, no longer selected, shows the other
        // colour.
        for (int i = titles.length - 1; i >= 0; i--) {
            TextView tab = findText(tabs, titles[i]);
            ((View) tab.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(0xFFFC7409, tab.getCurrentTextColor());
        }
        assertEquals(0xFF8A8A8A, findText(tabs, "我的").getCurrentTextColor());
    }

    @Test
    public void backForANonMemberAsksFirstAndItsChoicesStayOrLeave() {
        MainActivity main = agreedMain();
        // The first back press opens a dialog instead of leaving. Stay closes it and the activity
        // lives on.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closed_advert_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The second back press is expected to show the same dialog instance, since its exit
        // button is clicked without looking the dialog up again.
        main.onBackPressed();
        dialog.findViewById(R.id.closed_advert_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The lower bound makes the test fail if fewer activities are listed, instead of passing
        // over a short or empty array.
        assertTrue(activities.length >= 33);
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Robolectric.buildActivity(type).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
