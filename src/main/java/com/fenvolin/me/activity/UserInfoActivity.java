/*
 * Shows the logged-in account's phone, nickname, gender and signature, and leads to editing,
 * password change, logout and account deletion. initData asks the view model to load the account,
 * and the observer registered in registerLiveData fills the texts. Edit rows open
 * EditUserInfoActivity with a type extra and a request code; onActivityResult writes a changed
 * value into the stored login account and saves it through the view model. The delete row first
 * queries the account's balance and payment state, and opens UnregisterActivity only when both
 * allow it, or when the query fails with code 30202.
 */
package com.fenvolin.me.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.me.R;
import com.fenvolin.me.viewmodel.UserInfoViewModel;
import com.xiaoma.TQR.accountcodelib.AccountCode;
import com.xiaoma.TQR.accountcodelib.OnAccountCodeListener;
import com.xiaoma.TQR.accountcodelib.model.body.AccountInfoBody;

public class UserInfoActivity extends BaseVMActivity<UserInfoViewModel> {

    private TextView phoneText;
    private TextView genderText;
    private TextView nickNameText;
    private TextView signatureText;

    @Override
    protected String getCommonTitleStr() {
        return getString(R.string.user_info);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // The loaded account arrives through getLoginAccountResult, which registerLiveData
        // observes to fill the texts.
        mViewModel.loadLoginAccount();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        phoneText = findViewById(R.id.tv_phone);
        findViewById(R.id.ll_phone).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, EditUserInfoActivity.class);
                // The type extra tells EditUserInfoActivity what to edit. The request code decides
                // which result extra onActivityResult reads.
                intent.putExtra("type", 3);
                startActivityForResult(intent,1001);
            }
        });

        genderText = findViewById(R.id.tv_gender);
        findViewById(R.id.ll_gender).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, EditUserInfoActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent,1002);
            }
        });

        nickNameText = findViewById(R.id.tv_nick_name);
        findViewById(R.id.ll_nick_name).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, EditUserInfoActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent,1003);
            }
        });

        signatureText = findViewById(R.id.tv_signature);
        findViewById(R.id.ll_signature).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, ModifyPwdActivity.class));
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Logout resets app state through AppHelper and closes this screen.
                AppHelper.reset();
                finish();
            }
        });
        findViewById(R.id.tv_unregister_btn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkAccountForUnregister();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginInfo loginInfo = LoginManager.getLoginInfo();
        // Returns without saving when the edit was cancelled, no data came back, or no account is
        // logged in.
        if (loginInfo == null || loginInfo.getLoginAccount() == null || data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        LoginAccountEntity accountEntity = loginInfo.getLoginAccount();
        // Each request code reads one extra: 1001 reads gender (3 if absent), 1002 reads
        // nick_name, 1003 reads signature. The account is saved only when the new value differs
        // from the stored one.
        switch (requestCode) {
            case 1001:
                int gender = data.getIntExtra("gender", 3);
                if (gender != accountEntity.getGender()) {
                    accountEntity.setGender(gender);
                    mViewModel.saveLoginAccount(accountEntity);
                }
                break;
            case 1002:
                String nickName = data.getStringExtra("nick_name");
                if (!TextUtils.equals(nickName, accountEntity.getNickName())) {
                    accountEntity.setNickName(nickName);
                    mViewModel.saveLoginAccount(accountEntity);
                }
                break;
            case 1003:
                String signature = data.getStringExtra("signature");
                if (!TextUtils.equals(signature, accountEntity.getSignature())) {
                    accountEntity.setSignature(signature);
                    mViewModel.saveLoginAccount(accountEntity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getLoginAccountResult().observe(this, new Observer<LoginAccountEntity>() {
            @Override
            public void onChanged(LoginAccountEntity entity) {
                // Gender 1 shows male and 2 shows female; any other value leaves the text blank.
                if (entity != null) {
                    phoneText.setText(formatPhone(entity.getLoginName()));
                    nickNameText.setText(entity.getNickName());
                    int gender = entity.getGender();
                    if (gender == 1) {
                        genderText.setText(R.string.male);
                    } else if (gender == 2) {
                        genderText.setText(R.string.female);
                    } else {
                        genderText.setText("");
                    }
                    signatureText.setText(entity.getSignature());
                }
            }
        });
    }

    private String formatPhone(String loginName) {
        // Only login names of exactly 11 characters are masked with StringUtils.maskPhone; any
        // other length is shown as is.
        return loginName.length()==11? StringUtils.maskPhone(loginName) : loginName;
    }

    private void checkAccountForUnregister() {
        // The loading indicator stays up until one of the callbacks below hides it.
        showLoading();
        AccountCode.getInstance(this).getAccountInfo(LoginManager.getLoginAccountId2(),
                new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String code, String msg, Object data) {
                        // All UI work is posted with runOnUiThread, so the thread the listener
                        // calls back on does not matter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "00000" is treated as success; any other code passed to
                                // onSuccess leads to no action.
                                if ("00000".equals(code)) {
                                    hideLoading();
                                    if (data != null && data instanceof AccountInfoBody) {
                                        AccountInfoBody body = (AccountInfoBody) data;
                                        Float balance = Float.valueOf(body.getBalance());// 余额
                                        // Deletion is blocked when the balance is negative or at
                                        // least 1. For example, 0.5 goes on to the payment check,
                                        // while 1.0 or -0.2 shows the has-money dialog.
                                        if (balance < 0 || balance >= 1) {
                                            // 有钱
                                            final View view = getLayoutInflater().inflate(R.layout.dialog_unregister_has_money, null);
                                            final AlertDialog dialog = new AlertDialog.Builder(UserInfoActivity.this, R.style.transparentDialog).create();
                                            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                            view.findViewById(R.id.cl_close_dialog).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.setView(view);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.show();
                                        } else {
                                            // 没钱
                                            String paymentStat = body.getPaymentStat();
                                            // A payment status of "2" blocks deletion with a
                                            // toast; any other status opens the deletion screen.
                                            if ("2".equals(paymentStat)) {
                                                // 提示已申请提现
                                                ToastUtils.showShortToast("您已申请提现, 无法注销账号");
                                            } else {
                                                // 跳转到账号注销
                                                startActivityForResult(new Intent(UserInfoActivity.this, UnregisterActivity.class), 2013);
                                                finish();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                // Failure code 30202 also leads to the deletion screen; any other
                                // failure shows the returned message.
                                if ("30202".equals(code)) {
                                    startActivityForResult(new Intent(UserInfoActivity.this, UnregisterActivity.class), 2013);
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(message);
                                }
                            }
                        });
                    }
                });
    }
}
