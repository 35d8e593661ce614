/*
 * Exposes the saved transfer-plan history from the local database as LiveData for observers.
 */
package com.fenvolin.bustrip.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.fenvolin.bustrip.database.PlanHistoryDatabase;
import com.fenvolin.bustrip.database.entity.TransferHistoryEntity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.AppHelper;

import java.util.List;

public class HomeLinePlanViewModel extends BaseViewModel {

    private LiveData<List<TransferHistoryEntity>> transferHistory;

    public HomeLinePlanViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<TransferHistoryEntity>> getTransferHistory() {
        // Built on the first call and reused afterwards, so all callers observe the same single
        // query.
        if (transferHistory == null) {
            transferHistory = PlanHistoryDatabase.getDatabase(AppHelper.getApplication())
                    .transferHistoryDao().getAllTransferHistory();
        }
        return transferHistory;
    }
}
