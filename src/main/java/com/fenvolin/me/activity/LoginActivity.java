/*
 * Logs a user in by phone number with either a password or an SMS code. initViews binds the views,
 * routes every tap through onClick, builds the clickable agreement text and reformats the phone
 * number as it is typed. Sending a code and logging in both require agreedProtocol, strip spaces
 * from the phone number and hand off to LoginViewModel. registerLiveData reacts to the view model:
 * a login result opens the main screen and posts a "login_suc" event on EventBus. A verify-code
 * result starts a 60 second countdown, and canSendCode blocks new requests until that countdown
 * completes.
 */
package com.fenvolin.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.common.Defaults;
import app.base.resources.DrawableIds;
import app.base.resources.LayoutIds;
import app.base.resources.StringIds;
import app.base.resources.ViewIds;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.KeyedPayload;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.NoUnderlineClickableSpan;
import com.fenvolin.me.viewmodel.LoginViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseVMActivity<LoginViewModel> implements View.OnClickListener {

    private ImageView closeButton, registerButton, passwordToggle, agreeIcon;
    private LinearLayout codeLoginLayout, pwdLoginLayout;
    private TextView sendCodeText, forgotPwdText, loginText, switchModeText, protocolText;
    private EditText phoneEdit, passwordEdit, codeEdit;

    /**
     * Holds the running countdown so onDestroy can dispose it; each startCountDown call replaces
     * it.
     */
    private Disposable countDownDisposable;

    // true while the password login form is shown
    private boolean codeLoginMode = true;
    /**
     * Cleared when a countdown starts and set again when it completes. Taps on the send-code text
     * do nothing while it is false.
     */
    private boolean canSendCode = true;
    /**
     * Toggled by the agree icon. Both the send-code tap and the login tap stop with a toast until
     * it is true.
     */
    private boolean agreedProtocol = false;


    /**
     * Turns the user agreement and privacy policy titles inside the protocol text into black
     * clickable links to their web pages. Both titles must occur in the protocol string, because
     * their indexOf offsets bound the spans. yhLength and yinsiLength are end offsets, not
     * lengths.
     */
    private SpannableString buildProtocolSpan() {
        String protocolText = getResources().getString(StringIds.loginProtocol);
        final int yhIndex = protocolText.indexOf(getString(StringIds.userAgreement));
        final int yinsiIndex = protocolText.indexOf(getString(StringIds.privacyPolicy));
        final int yhLength = yhIndex + getString(StringIds.userAgreement).length();
        final int yinsiLength = yinsiIndex + getString(StringIds.privacyPolicy).length();
        SpannableString spannableString = new SpannableString(protocolText);
        final NoUnderlineClickableSpan yhClick = new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtils.openWebView(LoginActivity.this,
                        "https://web.busapp.example/YOUR_APP_ID/protocol.html");
            }
        };

        spannableString.setSpan(
                yhClick, yhIndex, yhLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(fcs1, yhIndex, yhLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final NoUnderlineClickableSpan yinsiClick = new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtils.openWebView(LoginActivity.this,
                        "https://web.busapp.example/YOUR_APP_ID/protocolOwner.html");
            }
        };

        spannableString.setSpan(
                yinsiClick, yinsiIndex, yinsiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(fcs2, yinsiIndex, yinsiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Checks in order and stops with a toast at the first failure. The mobile must have exactly 11
     * characters. Then the password must be non-blank when codeLoginMode is true, or the SMS code
     * non-empty when it is false. For example, "13800138000" with mode true and password "abc"
     * passes and reaches the view model with an empty smsCode.
     */
    private void login(String mobile, String smsCode, String loginPwd, boolean codeLoginMode) {
        if (TextUtils.isEmpty(mobile) || (mobile.length() != 11)) {
            ToastUtils.showLongToast("请输入正确的手机号码");
            return;
        }
        // codeLoginMode true means the password form is showing, so this branch checks the
        // password.
        if (StringUtils.isBlank(loginPwd) && codeLoginMode) {
            ToastUtils.showLongToast("请输入您的登录密码");
            return;
        }
        if (TextUtils.isEmpty(smsCode) && !codeLoginMode) {
            ToastUtils.showLongToast("请输入验证码");
            return;
        }
        // Blanks the credential of the hidden form, so only one of smsCode and loginPwd reaches
        // mViewModel.login.
        if (codeLoginMode) {
            smsCode = "";
        } else {
            loginPwd = "";
        }
        mViewModel.login(mobile, smsCode, loginPwd);
    }

    private void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.activityLogin;
    }

    @Override
    protected int getTitleType() {
        return 3;
    }

    /**
     * intervalRange emits 0 to seconds minus 1, one value per second, starting at once. For 60 the
     * label counts from "60s" down to "1s". On completion the code button gets back its text, full
     * alpha and left icon, and canSendCode is set again.
     */
    public void startCountDown(final int seconds) {
        canSendCode = false;
        // Observes on the main thread because both handlers update sendCodeText.
        countDownDisposable = io.reactivex.Flowable
                .intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        sendCodeText.setText(String.format("%ds后重新获取", (seconds - aLong)));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        canSendCode = true;
                        sendCodeText.setText(StringIds.getVerifyCode);
                        sendCodeText.setAlpha(1);
                        // The drawable needs bounds before setCompoundDrawables, which does not
                        // size it the way setCompoundDrawablesWithIntrinsicBounds does.
                        Drawable drawable = getResources().getDrawable(DrawableIds.sendCodeIcon);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        sendCodeText.setCompoundDrawables(drawable, null, null, null);
                        sendCodeText.setCompoundDrawablePadding(DensityUtils.dpToPx(getApplicationContext(), 3));
                    }
                })
                .subscribe();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        closeButton = findViewById(ViewIds.loginClose);
        registerButton = findViewById(ViewIds.loginRegister);
        passwordToggle = findViewById(ViewIds.passwordToggle);
        codeLoginLayout = findViewById(ViewIds.codeLoginLayout);
        pwdLoginLayout = findViewById(ViewIds.pwdLoginLayout);
        phoneEdit = findViewById(ViewIds.phoneEdit);
        codeEdit = findViewById(ViewIds.codeEdit);
        passwordEdit = findViewById(ViewIds.passwordEdit);
        sendCodeText = findViewById(ViewIds.sendCode);
        forgotPwdText = findViewById(ViewIds.forgotPwd);
        loginText = findViewById(ViewIds.loginButton);
        switchModeText = findViewById(ViewIds.switchLoginMode);
        protocolText = findViewById(ViewIds.protocolText);
        agreeIcon = findViewById(ViewIds.agreeIcon);

        closeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        forgotPwdText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        switchModeText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        protocolText.setText(buildProtocolSpan());
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the tap highlight over the link text.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(Color.TRANSPARENT);
        initStatusBar();

        // formats the phone number as "xxx xxxx xxxx" while typing
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Rebuilds the text: spaces are dropped except at indexes 3 and 8, and a space is
            // inserted before the 4th and 9th kept characters when one is missing. Typing "1381"
            // gives "138 1".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Rewrites only when formatting changed something, which also keeps the setText
                // below from re-triggering this listener without end.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts just after the edited character, then moves past an
                    // inserted space or back over a removed one. Typing the fourth digit of "1381"
                    // gives start 3 and before 0, with a space at index 3, so the cursor lands at
                    // 5, the end of "138 1".
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    phoneEdit.setText(sb.toString());
                    phoneEdit.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.loginClose) {
            finish();
        } else if (id == ViewIds.loginRegister) {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        } else if (id == ViewIds.passwordToggle) {
            // Switches between input types 144 and 129 and shows the matching icon. Any type other
            // than 144, including the starting one, goes to 144 first.
            if (passwordEdit.getInputType() != 144) {
                passwordToggle.setImageResource(DrawableIds.passwordShown);
                passwordEdit.setInputType(144);
            } else {
                passwordToggle.setImageResource(DrawableIds.passwordHidden);
                passwordEdit.setInputType(129);
            }
            // Puts the caret back at the end of the password after the input type changes.
            Editable etable = passwordEdit.getText();
            Selection.setSelection(etable, etable.length());
        } else if (id == ViewIds.sendCode) {
            if (!agreedProtocol) {
                ToastUtils.showLongToast("请同意《用户协议》和《隐私协议》");
                return;
            }
            if (!canSendCode) {
                return;
            }
            // canSendCode is only cleared once mViewModel.getVerifyCodeResult() emits, not on this tap.
            String phoneText = phoneEdit.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(phoneText) || (phoneText.length() != 11)) {
                ToastUtils.showLongToast("请输入正确的手机号码");
                return;
            }
            mViewModel.sendVerifyCode(phoneText);
        } else if (id == ViewIds.forgotPwd) {
            startActivity(new Intent(LoginActivity.this, ModifyPwdActivity.class));
        } else if (id == ViewIds.switchLoginMode) {
            // Flips the form: true shows the password layout and offers code login, false shows
            // the code layout and offers password login.
            codeLoginMode = !codeLoginMode;
            if (codeLoginMode) {
                pwdLoginLayout.setVisibility(View.VISIBLE);
                codeLoginLayout.setVisibility(View.GONE);
                switchModeText.setText(StringIds.switchToCodeLogin);
            } else {
                codeLoginLayout.setVisibility(View.VISIBLE);
                pwdLoginLayout.setVisibility(View.GONE);
                switchModeText.setText(StringIds.switchToPasswordLogin);
            }
        } else if (id == ViewIds.loginButton) {
            if (!agreedProtocol) {
                ToastUtils.showLongToast("请同意《用户协议》和《隐私协议》");
                return;
            }
            // Reads and trims both the code and the password; login keeps only one of them, chosen
            // by codeLoginMode.
            final String loginPhone = phoneEdit.getText().toString().trim().replace(" ", "");
            final String smsCode = codeEdit.getText().toString().trim();
            final String pwd = passwordEdit.getText().toString().trim();
            login(loginPhone, smsCode, pwd, codeLoginMode);
        } else if (id == ViewIds.agreeIcon) {
            // The agree icon's selected state follows agreedProtocol, which flips on each tap.
            if (agreedProtocol) {
                agreeIcon.setSelected(false);
            } else {
                agreeIcon.setSelected(true);
            }
            agreedProtocol = !agreedProtocol;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so its callbacks no longer touch the views of a
        // destroyed activity.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        mViewModel.getLoginInfoResult().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(LoginInfo loginInfo) {
                // Any emitted login result, whatever its content, opens the main screen. This
                // observer does not finish the activity.
                NavigationUtils.openMain(LoginActivity.this);
                EventBus.getDefault().post(new KeyedPayload("login_suc"));
            }
        });
        mViewModel.getVerifyCodeResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Shows the result string as a toast only when Defaults.DEBUG is set.
                if (Defaults.DEBUG) {
                    ToastUtils.showShortToast(s);
                }
                startCountDown(60);
                // Dims the code button for the length of the countdown; completion restores alpha
                // 1.
                sendCodeText.setAlpha(0.4f);
            }
        });
    }
}
