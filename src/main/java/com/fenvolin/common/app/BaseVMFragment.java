/*
 * Fragment counterpart of BaseVMActivity. The view model is created in onCreate from the
 * subclass's generic argument, and the layout from getLayoutResId is inflated without attaching.
 * Once the view exists, hooks run as initViews, event registration, registerLiveData, then
 * initData. AppEvent handling mirrors the activity, except that loading goes to the host when it
 * is a BaseVMActivity and finish actions target the host activity.
 */
package com.fenvolin.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVMFragment<VM extends BaseViewModel> extends Fragment {

    protected VM viewModel;

    /**
     * When the host is a BaseVMActivity, the fragment and its host share the host's single dialog.
     * Otherwise the fragment builds its own dialog on the host and reuses it.
     */
    public void showLoading2() {
        if (getActivity() instanceof BaseVMActivity) {
            ((BaseVMActivity) getActivity()).showLoading();
        } else {
            if (loadingDialog == null) {
                synchronized (this) {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog.showLoading(getActivity());
                        loadingDialog.setCanceledOnTouchOutside(true);
                    }
                }
            }

            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Makes the same host check as showLoading2, so with an unchanged host the dialog dismissed is
     * the one that was shown.
     */
    public void hideLoading2() {
        if (getActivity() instanceof BaseVMActivity) {
            ((BaseVMActivity) getActivity()).hideLoading();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before any view exists, so viewModel is ready when initViews is
        // called.
        viewModel = initViewModel();
        initOtherCustomViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        // Observed with the fragment itself as lifecycle owner, so delivery follows the fragment's
        // lifecycle rather than its view's.
        registerBaseLiveData(viewModel.getLiveData());
        registerLiveData();
        initData();
    }

    protected ViewModelStoreOwner getOwner() {
        return this;
    }

    /**
     * As in the activity: fetches the view model from owner and attaches this fragment's event
     * handler.
     */
    protected <T extends BaseViewModel> T createCustomViewModel(ViewModelStoreOwner owner, Class<T> cls) {
        T viewModel = AppHelper.getViewModel(owner, cls);
        registerBaseLiveData(viewModel.getLiveData());
        return viewModel;
    }

    protected void initOtherCustomViewModel() {

    }


    /**
     * Same lookup as in BaseVMActivity: the first type argument of the direct superclass, or null
     * when that superclass is raw.
     */
    private Class<VM> getViewModelClass() {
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
        Class<VM> cls = getViewModelClass();
        getOwner();
        // The view model is scoped to this fragment; with no type argument, a plain BaseViewModel
        // is used.
        return AppHelper.getViewModel(this, cls != null ? cls : (Class<VM>) BaseViewModel.class);
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews(View root, @Nullable Bundle savedInstanceState);

    protected void initData() {

    }

    protected void registerLiveData() {

    }

    protected void registerBaseLiveData(MutableLiveData<AppEvent> liveData) {
        liveData.observe(this, new Observer<AppEvent>() {
            @Override
            public void onChanged(AppEvent appEvent) {
                BaseAppEventAction action = appEvent.getAction();
                switch (action) {
                    case SHOW_LOADING:
                        showLoading2();
                        break;
                    case DISMISS_LOADING:
                        hideLoading2();
                        break;
                    case ON_LOGIN_TOKEN_INVALID:
                        ToastUtils.showShortToast(((String) appEvent.getData()));
                        NavigationUtils.openMain(BaseVMFragment.this.getActivity());
                        break;
                    case SHOW_TOAST_SHORT:
                        ToastUtils.showShortToast((String) appEvent.getData());
                        break;
                    case FINISH_ACTIVITY:
                        // Finishes the host activity, not just this fragment, and does nothing
                        // when the fragment has no host.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    case DISMISS_LOADING_WITH_SHOW_TOAST_SHORT:
                        ToastUtils.showShortToast((String) appEvent.getData());
                        hideLoading2();
                        break;
                    case FINISH_ACTIVITY_WITH_SHOW_TOAST_SHORT:
                        ToastUtils.showShortToast((String) appEvent.getData());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Used only when the host activity is not a BaseVMActivity.
     */
    private LoadingDialog loadingDialog;

}
