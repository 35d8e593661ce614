/*
 * Tests the base screen classes BaseVMActivity and BaseVMFragment through minimal subclasses that
 * inflate the same layout, so a known view can be looked up. ScreenActivity takes its title type
 * from a static field that start sets before each build. The activity tests check three things:
 * types 1 and 2 get a title bar with a back button, types 3 and 4 get none, and LiveData events
 * from the ViewModel drive the loading dialog, toasts, the jump to the main screen on an invalid
 * token, and finishing. The fragment test checks that the fragment gets its own ViewModel yet
 * shows loading through its host.
 */
package com.fenvolin.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;

import com.fenvolin.common.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseVMActivityTest {

    /**
     * Adds nothing to BaseViewModel; it gives the generic parameter a concrete class the base
     * screens can instantiate.
     */
    public static class ScreenViewModel extends BaseViewModel {
        public ScreenViewModel(Application application) {
            super(application);
        }
    }

    /** A screen of one title type, showing the web container layout as its own content. */
    public static class ScreenActivity extends BaseVMActivity<ScreenViewModel> {
        /**
         * Static because Robolectric constructs the activity and there is no other way to hand it
         * a value before setup; start writes it just before each build.
         */
        static int titleType;
        /**
         * Set in initViews; being non-null shows that the base class inflated getLayoutResId's
         * layout before it called initViews.
         */
        View ownContent;

        @Override
        protected int getTitleType() {
            return titleType;
        }

        @Override
        protected int getLayoutResId() {
            return LayoutResourceIds.activityWebView;
        }

        @Override
        protected String getCommonTitleStr() {
            // For the titled types the base class shows this string as the initial title, as the
            // first test asserts.
            return "线路详情";
        }

        @Override
        protected void initViews(@Nullable Bundle savedInstanceState) {
            ownContent = findViewById(ButtonIds.webContainer);
        }
    }

    public static class PartFragment extends BaseVMFragment<ScreenViewModel> {
        /**
         * Keeps the root passed to initViews so the test can search the inflated layout.
         */
        View root;

        @Override
        protected int getLayoutResId() {
            return LayoutResourceIds.activityWebView;
        }

        @Override
        protected void initViews(View root, @Nullable Bundle savedInstanceState) {
            this.root = root;
        }
    }

    /**
     * The field must be written before buildActivity, since getTitleType is read during setup.
     */
    private static ScreenActivity start(int titleType) {
        ScreenActivity.titleType = titleType;
        return Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    @Test
    public void titledTypesShowTheTitleAndBackClosesTheScreen() {
        for (int type : new int[]{1, 2}) {
            ScreenActivity activity = start(type);
            assertNotNull(activity.ownContent);
            // mViewModel is created by the base class, and its type shows that it resolved the
            // generic parameter.
            assertTrue(activity.mViewModel instanceof ScreenViewModel);
            TextView title = activity.findViewById(ButtonIds.titleContent);
            assertEquals("线路详情", title.getText().toString());
            // setTitleStr replaces the text in the same TextView that showed the initial title.
            activity.setTitleStr("公交卡");
            assertEquals("公交卡", title.getText().toString());
            activity.findViewById(ButtonIds.titleBack).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void untitledTypesHaveNoTitleBar() {
        for (int type : new int[]{3, 4}) {
            ScreenActivity activity = start(type);
            assertNotNull(activity.ownContent);
            assertTrue(activity.mViewModel instanceof ScreenViewModel);
            // Without a title bar these views are not in the layout at all, so the lookup returns
            // null rather than a hidden view.
            assertNull(activity.findViewById(ButtonIds.titleContent));
            assertNull(activity.findViewById(ButtonIds.titleBack));
        }
    }

    @Test
    public void viewModelEventsDriveLoadingToastsAndFinishing() {
        ScreenActivity activity = start(1);
        activity.mViewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        // setValue on the main thread notifies the observer at once, so the latest dialog is
        // already the loading one.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.mViewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING_WITH_SHOW_TOAST_SHORT, "已保存"));
        assertFalse(loading.isShowing());
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // An invalid token shows the message and starts the main screen by its action, but the
        // current screen is left open.
        activity.mViewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.ON_LOGIN_TOKEN_INVALID, "请重新登录"));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.fenvolin.yantaibus.main", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        activity.mViewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.FINISH_ACTIVITY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentGetsItsOwnViewModelAndUsesTheHostsLoading() {
        ScreenActivity activity = start(2);
        PartFragment fragment = new PartFragment();
        // The fragment is placed into the container from the activity's own layout.
        activity.getSupportFragmentManager().beginTransaction().add(ButtonIds.webContainer, fragment).commitNow();

        assertNotNull(fragment.root.findViewById(ButtonIds.webContainer));
        assertTrue(fragment.viewModel instanceof ScreenViewModel);
        // Two distinct instances show that the fragment's ViewModel is not the host's.
        assertNotSame(activity.mViewModel, fragment.viewModel);
        fragment.viewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.SHOW_LOADING));
        // The fragment's events show and hide the most recent dialog, which is the one the host
        // manages.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fragment.viewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.DISMISS_LOADING));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fragment.viewModel.getLiveData().setValue(new AppEvent(BaseAppEventAction.SHOW_TOAST_SHORT, "已收藏"));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }
}
