/*
 * Builds the profile tab: it binds the avatar, name and phone views, wires a click handler for
 * each menu row, and refreshes the header from LoginManager on every resume. The profile, card
 * pack and ride record rows check LoginManager.isLoggedIn() at click time. When there is no
 * session, they open the login screen instead. The call row shows a confirmation dialog that is
 * built once in initViews, and its confirm button hands the configured number to the system
 * dialer. The status bar mode is applied on attach and again whenever the fragment is unhidden.
 */
package com.fenvolin.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.me.AppDrawables;
import app.module.me.AppIds;
import app.module.me.AppLayouts;
import app.module.me.AppStrings;

import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.ImmersionBarUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.utils.StringUtils;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.MessageDialog;
import com.fenvolin.me.activity.AboutActivity;
import com.fenvolin.me.activity.SettingActivity;
import com.fenvolin.me.activity.UserInfoActivity;

/**
 * Uses the plain BaseViewModel because the header data comes straight from LoginManager, not from
 * a view model request.
 */
public class MeFragment extends BaseVMFragment<BaseViewModel> {

    /**
     * Header views are looked up in initViews and rewritten in onResume, so they are null until
     * initViews has run.
     */
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    /**
     * Created once per initViews call and reused, so each tap on the call row only shows the
     * existing dialog.
     */
    private MessageDialog callDialog;

    @Override
    protected int getLayoutResId() {
        return AppLayouts.fragmentMe;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        avatarView = view.findViewById(AppIds.avatarImage);
        nameView = view.findViewById(AppIds.nameText);
        phoneView = view.findViewById(AppIds.phoneText);

        // Login is checked when the row is tapped, not when the view is built, so the target
        // always follows the current session.
        view.findViewById(AppIds.profileItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLoggedIn()) {
                    NavigationUtils.openLogin(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }
            }
        });
        view.findViewById(AppIds.cardPackItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLoggedIn()) {
                    NavigationUtils.openLogin(getActivity());
                } else {

                    try {
                        // The card pack screen is looked up by class name at runtime. If that
                        // class is not in the app, the exception is only printed and the tap opens
                        // nothing.
                        Class<?> cardPackClass = Class.forName("com.fenvolin.yantaibus.activity.CardPackActivity");
                        Intent intent = new Intent(getActivity(), cardPackClass);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        view.findViewById(AppIds.takeBusRecordItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (LoginManager.isLoggedIn()) {
                    NavigationUtils.openTakeBusRecord(getActivity());
                } else {
                    NavigationUtils.openLogin(getActivity());
                }
            }
        });
        view.findViewById(AppIds.shareItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                share();
            }
        });
        view.findViewById(AppIds.helpItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Help opens a fixed web page through NavigationUtils. The share action below
                // sends a fixed link as text.
                NavigationUtils.openWebView(getActivity(), "https://h.busapp.example/882619AB7B73050D/questions.html");
            }
        });
        view.findViewById(AppIds.settingsItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                SettingActivity.launch(getActivity());
            }
        });
        view.findViewById(AppIds.aboutItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
        // The dialog has its own layout, so its buttons are found through getContentView() and not
        // through the fragment's view.
        callDialog = new MessageDialog(getContext(), AppLayouts.dialogCall);
        callDialog.getContentView().findViewById(AppIds.dialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
            }
        });
        callDialog.getContentView().findViewById(AppIds.dialogConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before starting the dialer means the dialog is not still open when
                // the user comes back to this screen.
                callDialog.dismiss();
                callPhone(getString(AppStrings.phoneNumber));
            }
        });
        view.findViewById(AppIds.callItem).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                callDialog.show();
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. The number is appended to the tel: scheme unchanged, so 4001234567 becomes
     * tel:4001234567.
     */
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Wraps a text/plain ACTION_SEND in a chooser, so the user picks the target app on every share
     * even if a default is set. The same string serves as both the subject and the chooser title.
     */
    public void share() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, "https://h.busapp.example/882619AB7B73050D/share.html");
        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The status bar mode is set with false here and again in onHiddenChanged. The two calls
        // must match so the tab looks the same on first show and on return.
        ImmersionBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs with hide/show does not call onAttach again, and another tab may have
        // changed the status bar in the meantime. So the mode is reapplied each time this fragment
        // becomes visible.
        if (!hidden) {
            ImmersionBarUtils.setStatusBarMode(this, false);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a login, logout or profile edit made in another activity shows
        // up when the user comes back.
        super.onResume();
        if (LoginManager.isLoggedIn()) {
            // An empty nickname falls back to the default string. Otherwise the nickname also goes
            // through maskPhone, so an 11-character nickname is masked the same way as the phone
            // line.
            nameView.setText(TextUtils.isEmpty(LoginManager.getNickName2()) ? getString(AppStrings.defaultNickName) : maskPhone(LoginManager.getNickName2()));
            phoneView.setText(maskPhone(LoginManager.getLoginName2()));
            avatarView.setImageResource(AppDrawables.avatarLoggedIn);
        } else {
            nameView.setText(AppStrings.notLoggedIn);
            // Cleared explicitly because the views still hold the last logged-in values after a
            // logout.
            phoneView.setText("");
            avatarView.setImageResource(AppDrawables.avatarLoggedOut);
        }
    }

    // Only 11-character values are treated as phone numbers and masked
    private String maskPhone(String phone) {
        return phone.length() == 11 ? StringUtils.maskPhone(phone) : phone;
    }
}
