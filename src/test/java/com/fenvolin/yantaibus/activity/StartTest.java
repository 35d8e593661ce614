/*
 * Checks the app's start. LauncherActivity picks the next screen from a stored consent value and a
 * stored launch ad. ImageAdActivity counts down to MainActivity, or a tap opens the ad's page.
 * GuideActivity stores consent or closes, and MainActivity switches tabs and exits on a second
 * back press. Time passes only as the tests idle Robolectric's main looper, so the delays asserted
 * are those of posted tasks.
 */
package com.fenvolin.yantaibus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.pelrivio.fragment.PelriVioFragment;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.fragment.HomeFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The launcher's choice, the privacy guide and the five-tab main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    /**
     * Clears the consent value and the launch ad before each test, so every test, and the first
     * nextAfterLaunch call, starts as a new user.
     */
    @Before
    public void newUser() {
        SpUtils.remove2(app(), "privacy_permission_version_code");
        SpUtils.remove2(app(), "launcher_image");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String nextAfterLaunch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Nothing is started after 500 ms, yet by 1 s the launcher has finished and started its
        // next screen, so its delay lies between the two.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherSendsANewUserToTheGuideAndOneWhoAgreedToMainOrTheLaunchAd() {
        assertEquals(GuideActivity.class.getName(), nextAfterLaunch());
        // 129 is the value the guide stores on agreement, as agreeingInTheGuide checks; with it
        // stored the launcher skips the guide.
        SpUtils.putInt2(app(), "privacy_permission_version_code", 129);
        assertEquals(MainActivity.class.getName(), nextAfterLaunch());
        CommonAdModel ad = new CommonAdModel();
        ad.setDetailUrl("https://h.transit.example/ad/10.html");
        // With consent and an ad both stored, the ad screen comes before Main.
        SpUtils.putObject(app(), "launcher_image", ad);
        assertEquals(ImageAdActivity.class.getName(), nextAfterLaunch());
    }

    @Test
    public void theLaunchAdCountsDownToMainAndATapTakesItsPageThere() {
        CommonAdModel ad = new CommonAdModel();
        ad.setDetailUrl("https://h.transit.example/ad/10.html");
        SpUtils.putObject(app(), "launcher_image", ad);
        ImageAdActivity shown = Robolectric.buildActivity(ImageAdActivity.class).setup().get();
        // Only the prefix 跳过 is checked, so the seconds shown after it may change.
        assertTrue(((TextView) shown.findViewById(R.id.tv_count_down)).getText().toString().startsWith("跳过"));
        // Still up after 4 s and finished after 5 s: the countdown is longer than 4 s and at most
        // 5 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(shown.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // A second ad screen is tapped before its countdown can run, so the next started Intent is
        // the tap's.
        ImageAdActivity tapped = Robolectric.buildActivity(ImageAdActivity.class).setup().get();
        tapped.findViewById(R.id.iv_ad).performClick();
        assertEquals(ad.getDetailUrl(), shadowOf(tapped).getNextStartedActivity().getStringExtra("dispatch_url"));
    }

    @Test
    public void agreeingInTheGuideStoresConsentAndRefusingLeaves() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The privacy dialog shows during setup and is the latest dialog; confirming stores 129
        // and keeps the guide open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(129, SpUtils.getInt(app(), "privacy_permission_version_code", 0));
        assertFalse(guide.isFinishing());

        GuideActivity refused = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Refusing finishes the guide without storing consent.
        assertTrue(refused.isFinishing());
    }

    @Test
    public void mainSwitchesTabsAndExitsOnASecondBackPress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted fragment transactions run before fragments are looked up, with their class
        // names as tags.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        assertTrue(((TextView) main.findViewById(R.id.tv_tab_home)).isSelected());

        main.findViewById(R.id.cl_tab_bus_circle).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PelriVioFragment.class.getName()).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_bus_circle).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_home).isSelected());

        // The other screens come back to a tab by the main screen's action.
        assertEquals(MainActivity.class.getName(), app().getPackageManager()
                .resolveActivity(new Intent("com.fenvolin.yantaibus.main"), 0).activityInfo.name);

        main.onBackPressed();
        // The first press only warns with a toast; the second, right after it, finishes the
        // activity.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
