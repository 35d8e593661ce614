/*
 * Confirms and carries out account deletion. The cancel button closes the screen, and the delete
 * button opens a confirm dialog whose confirm button calls the view model's unregister. The result
 * observed in registerLiveData either logs the user out and closes the screen, or shows an error
 * toast.
 */
package com.fenvolin.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.me.R;
import com.fenvolin.me.viewmodel.UnregisterViewModel;

public class UnregisterActivity extends BaseVMActivity<UnregisterViewModel> {

    private TextView cancelButton;
    private TextView unregisterButton;

    @Override
    protected String getCommonTitleStr() {
        return "注销账号";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        cancelButton = findViewById(R.id.tv_cancel_btn);
        unregisterButton = findViewById(R.id.tv_unregister_btn);
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 取消注销
                finish();
            }
        });

        unregisterButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 二次确认
                showConfirmDialog();
            }
        });
    }

    /**
     * The transparent style and background let the inflated layout draw its own frame. Touches
     * outside are ignored, so only the dialog's two buttons close it.
     */
    public void showConfirmDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_unregister_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.transparentDialog).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the outcome arrives later through
                // the LiveData observed in registerLiveData.
                dialog.dismiss();
                // 注销
                mViewModel.unregister();
            }
        });
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        // Observed with this activity as lifecycle owner, so results are delivered only while the
        // screen is started.
        mViewModel.getUnregisterResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                handleUnregisterResult(success);
            }
        });
    }

    /**
     * On success the stored login data is cleared before the screen closes. On failure the screen
     * stays open with a toast, so the user can try again.
     */
    public void handleUnregisterResult(boolean success) {
        if (success) {
            // 注销成功
            // 清除登陆信息
            LoginManager.logout();
            finish();
        } else {
            ToastUtils.showShortToastRes(R.string.money_error);
        }
    }
}
