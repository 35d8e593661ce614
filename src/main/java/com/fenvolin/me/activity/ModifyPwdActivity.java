/*
 * Lets a user reset the account password with a verification code requested for a phone number, in
 * one of two modes chosen in initViews. With a stored login name, that number is used and the
 * phone row is hidden; otherwise the user types a number that is reformatted live into 3-4-4
 * groups. The get-code click and submit validate input locally and then call the ViewModel. Its
 * LiveData results drive the rest: a code result starts a 60-second RxJava countdown that blocks
 * further requests through codeRequestable, and a reset result either finishes the activity or
 * shows a failure toast.
 */
package com.fenvolin.me.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.resources2.Drawables;
import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.Strings;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.me.viewmodel.FindPassWordBackViewModel;

import app.common.Defaults;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ModifyPwdActivity extends BaseVMActivity<FindPassWordBackViewModel> implements
        View.OnClickListener {

    private LinearLayout phoneLayout;
    private ImageView backButton;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView hintText;
    private TextView getCodeButton;
    private TextView submitButton;
    /**
     * Login name of the logged-in user, or empty when nobody is logged in; used as the phone
     * number whenever phoneUnbound is false.
     */
    private String phone;
    /**
     * True when phone is empty; it selects the find-password texts, shows the phone row and makes
     * both click paths read and check the typed number instead.
     */
    private boolean phoneUnbound;
    /**
     * Subscription of the running countdown, kept so onDestroy can stop it before its callbacks
     * touch views of a destroyed activity.
     */
    private Disposable countdownTimer;
    /**
     * False from the start of a countdown until it completes; while false the get-code click
     * returns without a request.
     */
    private boolean codeRequestable = true;

    @Override
    protected int getLayoutResId() {
        return Layouts.activityModifyPwd;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        phoneLayout = findViewById(Ids.phoneLayout);
        backButton = findViewById(Ids.back);
        hintText = findViewById(Ids.hintText);
        getCodeButton = findViewById(Ids.getCode);
        submitButton = findViewById(Ids.confirm);
        phoneInput = findViewById(Ids.phoneInput);
        codeInput = findViewById(Ids.codeInput);
        newPasswordInput = findViewById(Ids.newPasswordInput);
        confirmPasswordInput = findViewById(Ids.confirmPasswordInput);

        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Sending from the keyboard on the confirm field runs the same checks as the submit
        // button.
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submit();
                }

                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after submit.
                return false;
            }
        });
        //手机号按3-4-4格式插入空格
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text keeping spaces only at indexes 3 and 8 and inserting one
                // before the char that becomes 4th or 9th; typing the fourth digit of "1381"
                // (start 3, before 0) gives "138 1", and index goes 4 then 5 because sb[3] is a
                // space, so the cursor lands after the new digit.
                if (s != null && s.length() != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        //重新构建s字符串，只保留第3位和第8位的空格
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            //如果是4或者9的位置就插入空格
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }

                    // This check ends the recursion: setText fires this listener again, and the
                    // second pass rebuilds the identical string, so nothing more is set.
                    if (!sb.toString().equals(s.toString())) {
                        // Index starts one past the edit; a space landing there moves it one
                        // further on input or one back on deletion, and deleting a digit moves it
                        // back one, e.g. deleting the '3' of "138 1234 5678" (start 1, before 1)
                        // gives "181 2345 678" with the cursor at 1.
                        int index = start + 1;  //光标的位置
                        if (sb.charAt(start) == ' ') {  //如果是空格
                            //输入时光标越过空格右移一位
                            if (before == 0) {
                                index++;
                            } else {
                                //删除时光标左移一位
                                index--;
                            }
                        } else {
                            if (before == 1) { //如果不是空格并且删除就将光标前移一位
                                index--;
                            }
                        }
                        phoneInput.setText(sb.toString());
                        //重新设置光标的位置
                        phoneInput.setSelection(index);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String phone = "";
        if (LoginManager.isLoggedIn()) {
            phone = LoginManager.getLoginName2();
        }
        this.phone = phone;
        // An empty login name means there is no number to reuse, so the user must enter one.
        phoneUnbound = TextUtils.isEmpty(this.phone);
        hintText.setText(phoneUnbound ? Strings.findPasswordHint : Strings.modifyPasswordHint);
        submitButton.setText(phoneUnbound ? Strings.findPasswordConfirm : Strings.modifyPasswordConfirm);
        // In the bound mode the number comes from the login, so the entry row is hidden.
        phoneLayout.setVisibility(phoneUnbound ? View.VISIBLE : View.GONE);

        // Status bar becomes transparent with dark icons, drawn over the screen's own background.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == Ids.back) {
            finish();

        } else if (i == Ids.getCode) {
            // Requests are ignored while a countdown runs.
            if (!codeRequestable) {
                return;
            }
            if (!phoneUnbound) {
                // The stored number is sent without the length check applied to typed input.
                mViewModel.sendVerifyCode(phone);
            } else {
                String phone = phoneInput.getText().toString().trim();
                // Strips the formatting spaces; only an 11-character result is accepted, any other
                // length gets an error toast and no request.
                phone = phone.replace(" ", "");
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showLongToast("请输入正确的手机号码");
                    return;
                }
                mViewModel.sendVerifyCode(phone);
            }

        } else if (i == Ids.confirm) {
            submit();
        }
    }

    /**
     * Stops at the first failing check with a toast, in this order: phone (only when unbound),
     * non-empty code, StringUtils.isValidPassword on the new password, then equality with the
     * confirmation; only a full pass calls resetPassword.
     */
    private void submit() {
        String vercode = codeInput.getText().toString().trim();
        String pwd = newPasswordInput.getText().toString().trim();
        String confirmPwd = confirmPasswordInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        phone = phone.replace(" ", "");
        // When bound the hidden field is ignored and the stored number is used unchecked.
        if (!phoneUnbound) {
            phone = this.phone;
        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showLongToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(vercode)) {
            ToastUtils.showLongToast("请输入验证码");
        } else if (!StringUtils.isValidPassword(pwd)) {
            ToastUtils.showLongToast("请设置6-12位包含字母数字的登录密码");
        } else if (!pwd.equals(confirmPwd)) {
            ToastUtils.showLongToast("两次密码输入不一致");
        } else {
            mViewModel.resetPassword(phone, vercode, pwd);
        }
    }

    /**
     * intervalRange emits 0 to seconds-1, the first at once and then one per second, so with 60
     * the label reads 60s, 59s … 1s; completion follows the last tick and restores the label,
     * opacity and icon and re-enables requests, all on the main thread via observeOn.
     */
    public void startCountdown(final int seconds) {
        codeRequestable = false;
        countdownTimer = io.reactivex.Flowable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        getCodeButton.setText(String.format("%ds后重新获取", seconds - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        codeRequestable = true;
                        getCodeButton.setText(Strings.getVerifyCode);
                        getCodeButton.setAlpha(1f);
                        // Bounds are set by hand because setCompoundDrawables draws with the
                        // drawable's current bounds, unlike the WithIntrinsicBounds variant.
                        Drawable drawable = getResources().getDrawable(Drawables.getCodeIcon);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        getCodeButton.setCompoundDrawables(drawable, null, null, null);
                        getCodeButton.setCompoundDrawablePadding(
                                DensityUtils.dp2px(getApplicationContext(), 3f));
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        // True shows a success toast and closes the screen; false keeps it open with a failure
        // toast.
        mViewModel.getResetResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.showLongToast("密码修改成功");
                    finish();
                } else {
                    ToastUtils.showShortToastRes(Strings.modifyPasswordFailed);
                }
            }
        });
        // Each code result starts a fresh 60-second countdown and dims the button to 40% opacity;
        // the message is toasted only when Defaults.DEFAULT_FALSE is true.
        mViewModel.getVerifyCodeResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (Defaults.DEFAULT_FALSE) {
                    ToastUtils.showShortToast(s);
                }
                startCountdown(60);
                getCodeButton.setAlpha(0.4f);
            }
        });
    }

    @Override
    protected int getTitleType() {
        return 3;
    }
}
