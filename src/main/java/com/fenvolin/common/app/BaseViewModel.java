package com.fenvolin.common.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // Created in the constructor so subclasses can use it at any time before onCleared.
        disposables = new CompositeDisposable();
    }

    protected CompositeDisposable disposables;
    protected MutableLiveData<AppEvent> eventLiveData;

    protected String getStringById(int id) {
        return getApplication().getString(id);
    }

    /**
     * Created lazily and then reused, so every observer gets the same stream. The activity and
     * fragment bases both observe this instance.
     */
    public MutableLiveData<AppEvent> getLiveData() {
        if (eventLiveData == null) {
            eventLiveData = new MutableLiveData<>();
        }
        return eventLiveData;
    }

    /**
     * This method will be called when this ViewModel is no longer used and will be destroyed.
     * <p>
     * It is useful when ViewModel observes some data and you need to clear this subscription to
     * prevent a leak of this ViewModel.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
