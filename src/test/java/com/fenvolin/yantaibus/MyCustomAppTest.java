/*
 * Checks that Robolectric builds the application class named in the manifest and that every
 * app-wide accessor returns that same object. The app is also the view model store owner, so a
 * view model asked for through AppHelper with either reference is one shared instance tied to the
 * application.
 */
package com.fenvolin.yantaibus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCustomAppTest {

    @Test
    public void manifestCreatesTheAppWhichHoldsAppWideViewModels() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyCustomApp);
        assertSame(app, MyCustomApp.getInstance());
        assertSame(app, AppHelper.getApplication());
        assertSame(app, AppHelper.getViewModelStoreOwner());
        assertNotNull(((MyCustomApp) app).getViewModelStore());
        // A view model kept in the app's store is the same one wherever it is asked for.
        BaseViewModel model = AppHelper.getViewModel(AppHelper.getViewModelStoreOwner(), BaseViewModel.class);
        // Asking again through the instance getter returns the model already kept, which shows
        // both references reach one store.
        assertSame(model, AppHelper.getViewModel(MyCustomApp.getInstance(), BaseViewModel.class));
        assertSame(app, model.getApplication());
    }
}
