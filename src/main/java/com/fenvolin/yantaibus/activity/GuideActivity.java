/*
 * Runs the first-launch guide: three full-screen image pages in a ViewPager, where only the last
 * page has a button that opens MainActivity and closes this screen. On creation it also shows an
 * agreement dialog whose text holds two tappable links that each open a web page. Confirming
 * stores 129 under the privacy key and initializes PrivacyUtils; cancelling finishes the activity.
 */
package com.fenvolin.yantaibus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.app.BaseViewModel;
import com.fenvolin.common.utils.SpUtils;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.NoUnderlineClickableSpan;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.common.widget.MessageDialog;
import com.fenvolin.yantaibus.R;
import com.fenvolin.yantaibus.adapter.GuideAdapter;
import com.fenvolin.yantaibus.utils.PrivacyUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseVMActivity<BaseViewModel> {
    /**
     * Pages built in initViews and handed to GuideAdapter; the list is sized for the three guide
     * images.
     */
    private List<View> pageViews = new ArrayList<>(3);

    private static SpannableString buildAgreementText(FragmentActivity activity) {
        // The spans cover the two bracketed titles in this sentence, characters 10 to 17 and 19 to
        // 26. Changing the text means recomputing those offsets.
        SpannableString ss = new SpannableString("详细信息请阅读完整版《用户使用协议》、《用户隐私协议》");
        // Each title gets a click span that opens its web page and a colour span, with no
        // underline drawn.
        ss.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtils.openWebView(activity, "https://h.agreement.example/app/protocol.html");
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0F94D0")),//设置颜色
                10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色

        ss.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtils.openWebView(activity, "https://h.agreement.example/app/protocolOwner.html");
            }
        }, 19, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0F94D0")),//设置颜色
                19, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
        return ss;
    }

    /**
     * Built fresh on each call; the guide calls it once per creation, so the dialog appears each
     * time the guide screen is created.
     */
    private void showAgreementDialog(FragmentActivity activity) {
        MessageDialog agreementDialog = new MessageDialog(activity, R.layout.common_dialog_user_agreement);
        ((TextView) agreementDialog.getContentView().findViewById(R.id.tv_dialog_agreement)).setText(buildAgreementText(activity));
        ((TextView) agreementDialog.getContentView().findViewById(R.id.tv_dialog_agreement)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) agreementDialog.getContentView().findViewById(R.id.tv_dialog_agreement)).setHighlightColor(Color.TRANSPARENT);
        agreementDialog.getContentView().findViewById(R.id.btn_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                agreementDialog.dismiss();
                // Saves 129 under the privacy key before PrivacyUtils.initAll runs, which happens
                // only after the user accepts.
                SpUtils.putInt2(activity, "privacy_permission_version_code", 129);
                PrivacyUtils.getInstance().initAll();
            }
        });
        agreementDialog.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Declining closes the guide itself, not just the dialog.
                activity.finish();
                agreementDialog.dismiss();
            }
        });
        agreementDialog.show();
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        Window window = getWindow();
        // Full-screen has to be set before the content view is attached, so it goes in this
        // pre-content hook.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ViewPager vp_guide = findViewById(R.id.vp_guide);
        int[] ivsResId = new int[]{R.drawable.common_guide1, R.drawable.common_guide2, R.drawable.common_guide3};
        for (int i = 0; i < ivsResId.length; i++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_guide, null, false);
            ImageView iv_guide = view.findViewById(R.id.iv_guide);
            iv_guide.setImageResource(ivsResId[i]);
            // Only the last page gets the visible enter button; the earlier pages can only be left
            // by swiping.
            if (i == ivsResId.length - 1) {
                Button openButton = view.findViewById(R.id.btn_confirm_open);
                openButton.setVisibility(View.VISIBLE);
                openButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        startActivity(new Intent(GuideActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }
            pageViews.add(view);
        }

        vp_guide.setAdapter(new GuideAdapter(pageViews));
        showAgreementDialog(this);
    }

    @Override
    protected int getTitleType() {
        return 4;
    }
}
