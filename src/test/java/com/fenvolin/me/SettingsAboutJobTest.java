/*
 * Checks two settings-side screens. Picking a station-reminder count in SettingActivity's picker
 * dialog must update the label and be stored, so that a newly built SettingActivity shows it.
 * AboutActivity's update check must find the backend's newer version, and its permission item must
 * open AuthorityListActivity. Dialog content is reached by walking the decor view tree with find,
 * matching by class and visible label instead of by id.
 */
package com.fenvolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvolin.common.utils.NotificationUtils;
import com.fenvolin.me.activity.AboutActivity;
import com.fenvolin.me.activity.AuthorityListActivity;
import com.fenvolin.me.activity.SettingActivity;
import com.fenvolin.yantaibus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A setting picked and kept; the about screen's update check and permission list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutJobTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root of the class, or showing the text when text is given. */
    private static View find(View root, Class<?> type, String text) {
        // The search is depth first and visits the root before its children, taking children in
        // index order, so the first match in layout order wins. When text is given, the matched
        // view must be a TextView or the cast throws, so buttons are found by searching for
        // TextView with their label.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aStationReminderPickedIsShownAndKept() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before any choice the label shows the no-advance text.
        assertEquals("不提前", text(settings, R.id.tv_station_remind));

        settings.findViewById(R.id.ll_station_remind).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, null)).setValue(2);
        find(picker, TextView.class, "确定").performClick();
        assertEquals("提前两站", text(settings, R.id.tv_station_remind));
        // A fresh SettingActivity reads the choice back, so the count is stored and not only held
        // by the first screen.
        assertEquals(2, NotificationUtils.getRemindCount(settings));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("提前两站", text(again, R.id.tv_station_remind));
    }

    @Test
    public void aboutFindsTheNewVersionAndOpensThePermissionList() throws Exception {
        // This class has no class-level setup, so this test starts the backend itself.
        MeTestSupport.startBackend();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.check_update_item).performClick();
        // The answer arrives asynchronously, so the test waits for any dialog and then looks in it
        // for the newer version text.
        MeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "1.3.0"));

        about.findViewById(R.id.authority_list_item).performClick();
        // Robolectric records started activities without launching them, so only the intent is
        // checked and the list screen is built separately.
        assertEquals(AuthorityListActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        AuthorityListActivity list = Robolectric.buildActivity(AuthorityListActivity.class).setup().get();
        assertEquals("权限列表", text(list, R.id.title_content));
    }
}
