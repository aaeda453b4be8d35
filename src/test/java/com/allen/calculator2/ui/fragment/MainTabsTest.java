/*
 * Launches MainActivity under Robolectric on a chosen bottom tab and checks where its tiles,
 * banner pages and profile rows lead. mainOnTab stores is_agreement as 1 before the activity is
 * built, then clicks the parent of the tab label. click() performs the click, flushes the main
 * looper and returns the next Intent recorded by the shadow activity, and assertOpens compares
 * that Intent's component class name. Adverts registered with AdvertUtils before launch show up as
 * banner pages on the first layout.
 */
package com.allen.calculator2.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.*;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.tino.daily_active.utils.DASPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity mainOnTab(String tab) {
        DASPUtils.put(RuntimeEnvironment.getApplication(), "is_agreement", 1);
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), tab, found);
        ((View) found.get(found.size() - 1).getParent()).performClick();
        idle();
        return a;
    }

    /**
     * Collects every matching TextView rather than only the first, parents before children, so
     * that callers can count duplicates or choose among them.
     */
    private static void collect(View v, String text, List<View> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    private static Intent click(Activity a, View v) {
        v.performClick();
        idle();
        // Each call consumes one recorded intent, and returns null if the click started no
        // activity.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Activity a, int id, Class<?> screen) {
        assertEquals(screen.getName(), click(a, a.findViewById(id)).getComponent().getClassName());
    }

    private static ViewPager bannerPages(Activity a) {
        // Treats the banner's first child as its ViewPager.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Builds an advert at the banner location. Param 1 holds the url that a click on the page
     * later passes along as its url extra.
     */
    private static AdvertModel advert(int type, String title, String url) {
        AdvertModel m = new AdvertModel();
        m.setAdvert_location("banner");
        m.setAdvert_type(type);
        m.setAdvert_title(title);
        m.setAdvert_param_1(url);
        return m;
    }

    @Test
    public void multifunctionTilesOpenConvertersHouseLoanPageAndLocalBanner() {
        Activity a = mainOnTab("多功能");
        assertOpens(a, R.id.mult_huilv, ConvertMoneyActivity.class);
        assertOpens(a, R.id.mult_riqi, ConvertDateActivity.class);
        assertOpens(a, R.id.mult_changdu, ConvertLengthActivity.class);
        assertOpens(a, R.id.mult_mianji, ConvertAreaActivity.class);
        assertOpens(a, R.id.mult_tiji, ConvertBulkActivity.class);
        assertOpens(a, R.id.mult_shijian, ConvertTimeActivity.class);
        assertOpens(a, R.id.mult_fangdai, ConvertMortgageActivity.class);
        assertOpens(a, R.id.mult_wendu, ConvertTemperatureactivity.class);
        Intent web = click(a, a.findViewById(R.id.dgn_icon_fangdai));
        assertEquals(Fhad_WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("房贷计算", web.getStringExtra("title"));
        ViewPager pages = bannerPages(a);
        // With no adverts registered, the banner still has one page, and that page's first view is
        // an ImageView.
        assertEquals(1, pages.getAdapter().getCount());
        assertTrue(((ViewGroup) pages.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void bannerShowsAdvertsPlaysAndOpensPageOrVipForType4() {
        AdvertModel page = advert(1, "测试广告", "https://ad.example/one");
        AdvertModel vip = advert(4, "开通会员", null);
        AdvertUtils.addAdvert(page);
        AdvertUtils.addAdvert(vip);
        try {
            Activity a = mainOnTab("多功能");
            ViewPager pages = bannerPages(a);
            // Both registered adverts become pages, and the title of the type 1 advert appears
            // exactly once among the banner's views.
            assertEquals(2, pages.getAdapter().getCount());
            List<View> titles = new ArrayList<>();
            collect(pages, "测试广告", titles);
            assertEquals(1, titles.size());
            // Moving the looper clock on by 3 seconds lets the banner's autoplay go from page 0 to
            // page 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(1, pages.getCurrentItem());
            // The type 1 page opens the web page with its url, its title and a user extra. The
            // type 4 page has no url and opens VipActivity instead.
            Intent web = click(a, pages.getChildAt(0));
            assertEquals("https://ad.example/one", web.getStringExtra("url"));
            assertEquals("测试广告", web.getStringExtra("title"));
            assertEquals("11456", web.getStringExtra("user"));
            assertEquals(VipActivity.class.getName(), click(a, pages.getChildAt(1)).getComponent().getClassName());
        } finally {
            page.setAdvert_location(null);
            vip.setAdvert_location(null);
        }
    }

    @Test
    public void mineRowsShowTheirSettingItemsAndOpenTheirScreensAndAgreementPages() {
        Activity a = mainOnTab("我的");
        // Every mine row uses the same setting-item layout. The skins row shows its right icon but
        // hides its left icon and divider, while the help row keeps its divider.
        View skins = a.findViewById(R.id.mine_amazing);
        assertEquals("主题皮肤", ((TextView) skins.findViewById(R.id.cs_tv_left)).getText().toString());
        assertEquals(View.VISIBLE, skins.findViewById(R.id.cs_iv_right).getVisibility());
        assertEquals(View.GONE, skins.findViewById(R.id.cs_iv_left).getVisibility());
        assertEquals(View.GONE, skins.findViewById(R.id.cs_line).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_help).findViewById(R.id.cs_line).getVisibility());
        assertOpens(a, R.id.mine_setting, SettingActivity.class);
        assertOpens(a, R.id.mine_setting_size, SizeSettingActivity.class);
        assertOpens(a, R.id.mine_shock, ShockActivity.class);
        assertOpens(a, R.id.mine_sound, KeySoundActivity.class);
        assertOpens(a, R.id.mine_amazing, AmazingActivity.class);
        assertOpens(a, R.id.mine_recover, HistoryActivity.class);
        assertOpens(a, R.id.mine_help, HelpActivity.class);
        assertOpens(a, R.id.call_back, CallBackActivity.class);
        assertOpens(a, R.id.tv_about, AboutUsActivity.class);
        assertOpens(a, R.id.mine_vip, VipActivity.class);
        // The two agreement rows are told apart by the title and url extras of the page they open.
        assertEquals("用户协议", click(a, a.findViewById(R.id.tv_user_agreement)).getStringExtra("title"));
        Intent privacy = click(a, a.findViewById(R.id.tv_private));
        assertEquals(Fhad_WebPageActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.agreement-host.example/privacy.html", privacy.getStringExtra("url"));
    }

    @Test
    public void withdrawConsentNeedsBothConfirmationsAndCancelKeepsEverything() {
        Activity a = mainOnTab("我的");
        ActivityManager am = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
        View row = a.findViewById(R.id.mine_return_private);
        // Withdrawing consent takes two dialogs. Cancelling the first one only dismisses it and
        // opens no new dialog.
        row.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.cancel_privacy_cancel).performClick();
        idle();
        assertFalse(first.isShowing());
        assertEquals(first, ShadowDialog.getLatestDialog());

        row.performClick();
        // Confirming the first dialog opens a second one, and cancelling that leaves the activity
        // running with the app's user data intact.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_privacy_ok).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.private_cancel).performClick();
        idle();
        assertFalse(a.isFinishing());
        assertFalse(shadowOf(am).isApplicationUserDataCleared());

        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_privacy_ok).performClick();
        // Only when both dialogs are confirmed is the application's user data cleared and the
        // activity finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.private_ok).performClick();
        idle();
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
        assertTrue(a.isFinishing());
    }
}
