/*
 * Base activity that builds a shared page frame and ties it to a view model. onCreate picks a
 * frame layout by getTitleType and inflates the subclass layout into its content container. It
 * then finds the view model type from the subclass's generic argument and observes that view
 * model's AppEvent LiveData, handling loading, toast, finish and token-invalid events here.
 * Subclass hooks run in a fixed order: getDataFromIntent, initTitle, initOtherCustomViewModel,
 * registerLiveData, initViews, initData. Analytics pause and resume are reported only once a
 * stored preference value reaches a threshold.
 */
package com.fenvolin.common.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;

import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.ImmersionBarUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVMActivity<VM extends BaseViewModel> extends FragmentActivity {

    protected VM mViewModel;

    /**
     * 普通标题栏,透视状态栏
     */
    protected final int IMMERSION_TITLE_TYPE = 1;


    /**
     * 普通标题栏,不透视状态栏
     */
    protected final int UN_IMMERSION_TITLE_TYPE = 2;


    /**
     * 隐藏标题栏，不透视
     */
    protected final int NO_SHOW_TITLE_TYPE = 3;


    /**
     * 隐藏标题栏，透视
     */
    protected final int NO_SHOW_TITLE_WITH_IMMERSION_TYPE = 4;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before setContentView, so the status bar mode is set
        // ahead of any layout, and getTitleType overrides cannot rely on state set later in
        // onCreate.
        beforeSetContentView();
        super.onCreate(savedInstanceState);

        // Subclasses read extras here, before any view exists; onNewIntent calls it again with the
        // replacing intent.
        getDataFromIntent(getIntent());

        int titleType = getTitleType();
        int contentLayoutId;
        // Any value other than 2, 3 or 4, including 1, falls back to the immersion title layout.
        // Types 3 and 4 share the no-title layout and differ only in the status bar mode set in
        // beforeSetContentView.
        switch (titleType) {
            case UN_IMMERSION_TITLE_TYPE:
                contentLayoutId = LayoutResourceIds.activityBaseTitle;
                break;
            case NO_SHOW_TITLE_TYPE:
                contentLayoutId = LayoutResourceIds.activityBaseNoTitle;
                break;
            case NO_SHOW_TITLE_WITH_IMMERSION_TYPE:
                contentLayoutId = LayoutResourceIds.activityBaseNoTitle;
                break;
            case IMMERSION_TITLE_TYPE:
            default:
                contentLayoutId = LayoutResourceIds.activityBaseImmersionTitle;
                break;
        }

        setContentView(contentLayoutId);

        FrameLayout container = findViewById(ButtonIds.contentContainer);

        // Passing the container as parent makes the subclass layout its child; views inflated here
        // get the application context rather than the activity as their context.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        inflater.inflate(getLayoutResId(), container);


        // Only the title layouts contain the title views, so initTitle is skipped for types 3 and
        // 4.
        if (getTitleType() != NO_SHOW_TITLE_TYPE && getTitleType() != NO_SHOW_TITLE_WITH_IMMERSION_TYPE) {
            initTitle();
        }

        // Must come before registerBaseLiveData below, which dereferences mViewModel.
        mViewModel = initViewModel();

        // Extra view models created here through createCustomViewModel get the same event handling
        // as the main one.
        initOtherCustomViewModel();

        // 注册基本的一些events
        registerBaseLiveData(mViewModel.getLiveData());
        registerLiveData();
        initViews(savedInstanceState);
        initData();
    }

    protected void setTitleStr(String title) {
        if (getTitleType() != NO_SHOW_TITLE_TYPE) {
            TextView titleContentTextView = findViewById(ButtonIds.titleContent);
            titleContentTextView.setText(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent first so later getIntent calls, here and in subclasses, return the new intent
        // rather than the one that started the activity.
        setIntent(intent);
        getDataFromIntent(getIntent());
    }

    protected void beforeSetContentView() {
        // Only types 1 and 4 switch the status bar to immersive mode; any other value leaves it as
        // is.
        switch (getTitleType()) {
            case IMMERSION_TITLE_TYPE:
            case NO_SHOW_TITLE_WITH_IMMERSION_TYPE:
                //沉倾状态栏
                ImmersionBarUtils.setStatusBarMode(this, true);
                break;
        }
    }

    /**
     * Subclasses may return another owner so the main view model is scoped to it instead of this
     * activity.
     */
    protected ViewModelStoreOwner getOwner() {
        return this;
    }

    /**
     * Observes the returned view model's events with this activity's handler, so its loading and
     * toast events behave like the main view model's.
     */
    protected <T extends BaseViewModel> T createCustomViewModel(ViewModelStoreOwner owner, Class<T> cls) {
        T viewModel = AppHelper.getViewModel(owner, cls);
        registerBaseLiveData(viewModel.getLiveData());
        return viewModel;
    }

    protected void initOtherCustomViewModel() {

    }

    /**
     * Reads the first type argument of the direct generic superclass: for FooActivity extends
     * BaseVMActivity<FooViewModel> it returns FooViewModel.class. Returns null when the direct
     * superclass is raw, as with PhotoBrowseActivity, or for a subclass of such a class, whose
     * superclass is then not parameterized.
     */
    private Class<VM> getParamTypeCalss() {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments();
            if (arguments.length > 0) {
                return (Class<VM>) arguments[0];
            }
        }
        return null;
    }

    private VM initViewModel() {
        Class<VM> cls = getParamTypeCalss();
        // With no type argument found, a plain BaseViewModel is used, which still provides the
        // event LiveData.
        return AppHelper.getViewModel(getOwner(), cls != null ? cls : (Class<VM>) BaseViewModel.class);
    }

    protected ImageView getTitleRightIcon() {
        return getTitleType() != NO_SHOW_TITLE_TYPE ? (ImageView) findViewById(ButtonIds.titleRightIcon) : null;
    }

    protected TextView getTitleRightText() {
        return getTitleType() != NO_SHOW_TITLE_TYPE ? (TextView) findViewById(ButtonIds.titleRightText) : null;
    }

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract int getLayoutResId();

    protected void initData() {

    }

    protected void initTitle() {
        // Text comes from getCommonTitleStr, which is empty unless overridden.
        TextView titleContentTextView = findViewById(ButtonIds.titleContent);
        titleContentTextView.setText(getCommonTitleStr());

        if (getTitleType() == NO_SHOW_TITLE_TYPE) {
            findViewById(ButtonIds.titleBack).setVisibility(View.GONE);
        } else {
            // The back button calls onBackPressed through DebouncedClickListener, so overriding
            // onBackPressed also changes what this button does.
            findViewById(ButtonIds.titleBack).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });
        }

    }


    protected String getCommonTitleStr() {
        return "";
    }

    protected void getDataFromIntent(Intent intent) {

    }


    protected void registerLiveData() {

    }

    /**
     * Uses this activity as lifecycle owner, so events arrive only while it is at least started,
     * and the observer is removed on destroy. The toast actions cast their data to String, so
     * posting a non-String payload for them throws ClassCastException.
     */
    protected void registerBaseLiveData(MutableLiveData<AppEvent> liveData) {
        liveData.observe(this, new Observer<AppEvent>() {

            @Override
            public void onChanged(AppEvent appEvent) {
                BaseAppEventAction action = appEvent.getAction();
                switch (action) {
                    case SHOW_LOADING:
                        showLoading();
                        break;
                    case DISMISS_LOADING:
                        hideLoading();
                        break;
                    // Shows the message and opens the main screen through NavigationUtils; this
                    // activity is not finished here.
                    case ON_LOGIN_TOKEN_INVALID:
                        ToastUtils.showShortToast(((String) appEvent.getData()));
                        NavigationUtils.openMain(BaseVMActivity.this);
                        break;
                    case SHOW_TOAST_SHORT:
                        ToastUtils.showShortToast((String) appEvent.getData());
                        break;
                    case FINISH_ACTIVITY:
                        finish();
                        break;
                    case DISMISS_LOADING_WITH_SHOW_TOAST_SHORT:
                        ToastUtils.showShortToast((String) appEvent.getData());
                        hideLoading();
                        break;
                    case FINISH_ACTIVITY_WITH_SHOW_TOAST_SHORT:
                        ToastUtils.showShortToast((String) appEvent.getData());
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Default is IMMERSION_TITLE_TYPE. It is called several times, the first before
     * super.onCreate, so overrides should return the same value each time.
     */
    protected int getTitleType() {
        return IMMERSION_TITLE_TYPE;
    }

    /**
     * The dialog made by LoadingDialog.showLoading is kept in mLoadingDialog and can be cancelled
     * by touching outside; later calls reuse it and call show only when it is not already showing.
     */
    protected void showLoading() {
        if (mLoadingDialog == null) {
            synchronized (this) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialog.showLoading(this);
                    mLoadingDialog.setCanceledOnTouchOutside(true);
                }
            }
        }

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses but keeps the reference, so the next showLoading reuses the same dialog.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking runs only when the int stored under
        // "privacy_permission_version_code" is at least 129; the default 0 keeps it off until a
        // value is saved.
        if (SpUtils.getInt(getApplicationContext(), "privacy_permission_version_code", 0) >= Integer.valueOf("129")) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same key and threshold as in onPause.
        if (SpUtils.getInt(getApplicationContext(), "privacy_permission_version_code", 0) >= Integer.valueOf("129")) {
            MobclickAgent.onResume(this);
        }
    }
}
