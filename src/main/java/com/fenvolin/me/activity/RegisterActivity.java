/*
 * Registers a new account from a phone number, a verification code and a password. The phone field
 * is reformatted live into 3-4-4 groups, and the agreement line gets two coloured links opening
 * protocol web pages. A tappable image tracks consent in agreed. Get-code and register clicks
 * validate locally and call RegisterViewModel; a code result starts a 60-second countdown that
 * blocks requests through canRequestCode, and any login-info result opens the main screen and
 * posts a login_suc event on the default EventBus.
 */
package com.fenvolin.me.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.Defaults;
import app.resources2.Drawables;
import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.Strings;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.NoUnderlineClickableSpan;
import com.fenvolin.me.viewmodel.RegisterViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseVMActivity<RegisterViewModel> implements
        View.OnClickListener {

    private ImageView backButton;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    /**
     * An ImageView acting as a checkbox; onClick keeps its selected state equal to agreed.
     */
    private ImageView agreeCheckBox;
    private TextView getCodeButton;
    private TextView protocolText;
    private TextView submitButton;
    /**
     * Consent flag; submit refuses to register while it is false.
     */
    private boolean agreed = false;
    /**
     * Kept so onDestroy can stop the countdown before its callbacks touch views of a destroyed
     * activity.
     */
    private Disposable countdownTimer;
    /**
     * False while a countdown runs; the get-code click returns early then.
     */
    private boolean canRequestCode = true;

    @Override
    protected int getLayoutResId() {
        return Layouts.activityRegister;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        backButton = findViewById(Ids.back);

        phoneInput = findViewById(Ids.phoneInput);
        codeInput = findViewById(Ids.codeInput);
        passwordInput = findViewById(Ids.passwordInput);
        getCodeButton = findViewById(Ids.getCode);
        agreeCheckBox = findViewById(Ids.agreeCheck);
        protocolText = findViewById(Ids.protocolText);
        submitButton = findViewById(Ids.registerButton);


        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        protocolText.setText(buildAgreementText());
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight removes the tap background.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(Color.TRANSPARENT);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        //手机号按3-4-4格式插入空格
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps spaces only at indexes 3 and 8 and inserts one before the 4th or 9th char;
                // typing '5' after "138 1234" (start 8, before 0) gives "138 1234 5", and index
                // goes 9 then 10 because sb[8] is a space.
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

                    // Stops the recursion: setText re-enters this listener, and the rebuilt string
                    // then equals the input.
                    if (!sb.toString().equals(s.toString())) {
                        // Index starts one past the edit, skips a space landing there forward on
                        // input or back on deletion, and moves back one when a digit is deleted.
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
    }


    /**
     * start1..start2 covers the user protocol name and end1..end2 the owner protocol name, each
     * found by indexOf in the agreement string; if a name starts at 7 and has 6 chars, its span is
     * 7 to 13.
     */
    private SpannableString buildAgreementText() {
        String text = getResources().getString(Strings.agreementText);

        int start1 = text.indexOf(getString(Strings.userProtocol));
        int end1 = text.indexOf(getString(Strings.ownerProtocol));

        int start2 = start1 + getString(Strings.userProtocol).length();
        int end2 = end1 + getString(Strings.ownerProtocol).length();

        SpannableString spannableString = new SpannableString(text);
        // Each name gets a link span opening its protocol page and a #0089FF colour span over the
        // same range.
        spannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtils.openWebView(RegisterActivity.this,
                        "https://h.transit.example/app/protocol.html");
            }
        }, start1, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0089FF")), start1, start2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtils.openWebView(RegisterActivity.this,
                        "https://h.transit.example/app/protocolOwner.html");
            }
        }, end1, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0089FF")), end1, end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == Ids.back) {
            finish();

        } else if (i == Ids.getCode) {
            if (!canRequestCode) {
                return;
            }
            // Spaces from the formatting are stripped; only an 11-character number is sent,
            // anything else gets an error toast.
            String phone = phoneInput.getText().toString().trim();
            phone = phone.replace(" ", "");
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showLongToast("请输入正确的手机号码");
                return;
            }
            mViewModel.sendVerifyCode(phone);

        } else if (i == Ids.agreeCheck) {
            // Flag and selection change together, so the image always shows the consent state.
            if (agreed) {
                agreeCheckBox.setSelected(false);
            } else {
                agreeCheckBox.setSelected(true);
            }
            agreed = !agreed;

        } else if (i == Ids.registerButton) {
            submit();
        }
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    /**
     * All spaces are removed from all three fields, including inside the code or password. Checks
     * then run in order: consent, 11-character phone, non-empty code, StringUtils.isValidPassword.
     * The first failure shows a toast, and only a full pass calls register.
     */
    private void submit() {
        String phone = phoneInput.getText().toString().trim();
        phone = phone.replace(" ", "");
        String vercode = codeInput.getText().toString().trim();
        vercode = vercode.replace(" ", "");
        String password = passwordInput.getText().toString().trim();
        password = password.replace(" ", "");
        if (!agreed) {
            ToastUtils.showLongToast("请同意烟台公交app用户使用协议");
        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showLongToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(vercode)) {
            ToastUtils.showLongToast("请输入验证码");
        } else if (!StringUtils.isValidPassword(password)) {
            ToastUtils.showLongToast("请设置6-12位的登录密码");
        } else {
            mViewModel.register(phone, vercode, password, "");
        }
    }

    /**
     * With 60 the label counts 60s down to 1s, one step per second starting at once; completion
     * restores label, opacity and icon and lets codes be requested again.
     */
    public void startCountdown(final int seconds) {
        canRequestCode = false;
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
                        canRequestCode = true;
                        getCodeButton.setText(Strings.getVerifyCode);
                        getCodeButton.setAlpha(1f);
                        // Bounds are set by hand because setCompoundDrawables uses the drawable's
                        // current bounds.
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
        // Fires for any login-info value without inspecting it; the event lets other subscribers
        // react to the new login.
        mViewModel.getLoginInfoResult().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(LoginInfo loginInfo) {
                NavigationUtils.openMain(RegisterActivity.this);
                EventBus.getDefault().post(new KeyedPayload("login_suc"));
            }
        });
        // Each code result starts a fresh 60-second countdown and dims the button; the message is
        // toasted only when Defaults.DEFAULT_FALSE is true.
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
}
