/*
 * Shows a ride QR code obtained from QrCodeViewModel and keeps it fresh. A request goes through
 * cancelRefresh, which drops any pending timed refresh and calls riseCode(false). The result comes
 * back through the LiveData observer, and handleResult either draws the code or switches to an
 * error panel. A drawn code starts a 3-second lockout of the manual refresh controls and schedules
 * another request after 60 seconds. One Handler carries both timers; pausing, hiding and
 * destroying the view cancel them, and showing or resuming the fragment asks for a new code.
 */
package com.fenvolin.qrcode.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.resources.ids2.IdRes;
import app.resources.ids2.LayoutRes;
import app.resources.ids2.ResString;
import app.qrcode.util.HexUtils;
import app.qrcode.util.QrCodeGenerator;

import com.fenvolin.common.app.BaseVMFragment;
import com.fenvolin.common.h5.WebViewActivity;
import com.fenvolin.common.utils.AppHelper;
import com.fenvolin.common.utils.DensityUtils;
import com.fenvolin.common.utils.ImmersionBarUtils;
import com.fenvolin.common.utils.LoginManager;
import com.fenvolin.common.utils.NavigationUtils;
import com.fenvolin.common.widget.CommonDialog;
import com.fenvolin.common.widget.DebouncedClickListener;
import com.fenvolin.qrcode.activity.SelfCardDetailActivity;
import com.fenvolin.qrcode.activity.SelfCardRechargeActivity;
import com.fenvolin.qrcode.activity.SelfCardRefundResultActivity;
import com.fenvolin.qrcode.activity.TakeBusRecordActivity;
import com.fenvolin.qrcode.localbean.SelfCardLocalResult;
import com.fenvolin.qrcode.viewmodel.QrCodeViewModel;

import java.io.UnsupportedEncodingException;

public class QrCodeFragment extends BaseVMFragment<QrCodeViewModel> {

    /**
     * Created in initViews; cancelRefresh and the lifecycle callbacks dereference it, so they rely
     * on initViews having run.
     */
    private Handler handler;
    /**
     * Kept in a field so removeCallbacks can cancel exactly the pending timed refresh without
     * touching the 3-second cooldown runnable.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            viewModel.riseCode(false);
        }
    };
    private LinearLayout resultLayout;
    private TextView titleView;
    private TextView subTitleView;
    private TextView actionButton;
    private ConstraintLayout qrCodeLayout;
    private ImageView qrCodeImage;
    private ImageView refreshButton;
    private TextView refreshText;
    /**
     * The 212 dp side is converted to pixels at construction using the application context, since
     * the fragment may not be attached yet.
     */
    private int qrCodeSize = DensityUtils.dp2px(AppHelper.getApplication(), 212.0F);
    /**
     * Created on first use and reused, so its click listeners are attached only once.
     */
    private CommonDialog dialog;
    /**
     * Lets onResume skip its first call, because initData already requests a code.
     */
    private boolean resumedOnce = false;

    @Override
    protected int getLayoutResId() {
        return LayoutRes.fragment_qr_code;
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for the first code; the removeCallbacks inside cancelRefresh finds nothing pending
        // at this point.
        cancelRefresh();
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        handler = new Handler();
        view.findViewById(IdRes.btn_card_info).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showCardDialog();
            }
        });
        resultLayout = view.findViewById(IdRes.ll_result);
        titleView = view.findViewById(IdRes.tv_result_title);
        subTitleView = view.findViewById(IdRes.tv_result_sub_title);
        actionButton = view.findViewById(IdRes.tv_result_action);
        qrCodeLayout = view.findViewById(IdRes.cl_qr_code);
        qrCodeImage = view.findViewById(IdRes.iv_qr_code);
        refreshButton = view.findViewById(IdRes.iv_refresh);
        refreshText = view.findViewById(IdRes.tv_refresh);
        view.findViewById(IdRes.btn_card_detail).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Card detail, ride records and recharge open only for a logged-in user; otherwise
                // each goes to login.
                if (LoginManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SelfCardDetailActivity.class));
                } else {
                    NavigationUtils.openLogin(getActivity());
                }
            }
        });
        // The code image, refresh icon and refresh text all request a new code;
        // startRefreshCooldown makes them unclickable for 3 seconds after each display.
        qrCodeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                cancelRefresh();
            }
        });
        refreshButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                cancelRefresh();
            }
        });
        refreshText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                cancelRefresh();
            }
        });
        view.findViewById(IdRes.btn_take_bus_record).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (LoginManager.isLoggedIn()) {
                    openTakeBusRecord();
                } else {
                    NavigationUtils.openLogin(getActivity());
                }
            }
        });
        view.findViewById(IdRes.btn_recharge).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (LoginManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SelfCardRechargeActivity.class));
                } else {
                    NavigationUtils.openLogin(getActivity());
                }
            }
        });
    }

    private void showCardDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(getActivity(), LayoutRes.dialog_card_explain);
            dialog.getContentView().findViewById(IdRes.btn_card_explain).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The dialog is dismissed after the web page is launched so it is not left
                    // open on return.
                    WebViewActivity.startWebViewActivity(getActivity(), "https://h.buscard.example/882619AB7B73050D/cardExp.html");
                    dialog.dismiss();
                }
            });
            dialog.getContentView().findViewById(IdRes.btn_dialog_close).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void showQrCode(String data) {
        // The hex payload is turned into bytes and then a Latin-1 string for the generator; if
        // that conversion throws, the image and timers are skipped, but the QR panel is still
        // shown with its previous bitmap.
        byte[] bytes = HexUtils.hexStringToBytes(data);
        try {
            String qrContent = HexUtils.toLatin1String(bytes);
            Bitmap bitmap = QrCodeGenerator.generate(qrContent, qrCodeSize, qrCodeSize, null);
            qrCodeImage.setImageBitmap(bitmap);
            // The cooldown and the 60-second refresh start only after a new bitmap is set.
            startRefreshCooldown();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        resultLayout.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.VISIBLE);
    }

    private void startRefreshCooldown() {
        // The selected state marks the refresh icon as busy while all three refresh triggers are
        // disabled.
        refreshButton.setSelected(true);
        qrCodeImage.setClickable(false);
        refreshButton.setClickable(false);
        refreshText.setClickable(false);
        refreshText.setText(ResString.qr_code_refreshing);
        // 3 * 1000 = 3000 ms later the controls become clickable again and the text returns to
        // qr_code_refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshButton.setSelected(false);
                refreshText.setClickable(true);
                refreshText.setText(ResString.qr_code_refresh);
                qrCodeImage.setClickable(true);
                refreshButton.setClickable(true);
            }
        }, 3 * 1000);

        // 60 * 1000 = 60000 ms after a code is shown, refreshRunnable requests the next one
        // without any user action.
        handler.postDelayed(refreshRunnable, 60 * 1000);
    }

    private void openTakeBusRecord() {
        Intent intent = new Intent(getActivity(), TakeBusRecordActivity.class);
        startActivity(intent);
    }

    private void handleResult(SelfCardLocalResult result) {
        // Only this code shows a QR image, and its extra data carries the hex payload; any other
        // code goes to the error panel.
        if (TextUtils.equals(result.getResultCode(), "RESULT_RISE_CODE_SUC")) {
            //成功获取码，开始展示
            showQrCode(result.getExtraData());
        } else {
            showErrorState(result.getResultCode());
        }
    }

    private void cancelRefresh() {
        // Removing the timer first keeps a pending timed refresh from firing on top of this manual
        // request.
        handler.removeCallbacks(refreshRunnable);
        viewModel.riseCode(false);
    }

    private void showErrorState(String resultCode) {
        // Maps the result code to a panel type; unlisted codes get -1 and share the unknown-error
        // branch with "RESULT_UN_KNOWN_ERR" (6).
        int type;
        switch (resultCode) {
            case "RESULT_USER_UN_LOGIN":
                type = 0;
                break;
            // "00002" and "00001" map to different types but show the same strings and the same
            // retry action.
            case "00002":
                type = 1;
                break;
            case "00001":
                type = 2;
                break;
            case "30052":
                type = 3;
                break;
            case "30054":
                type = 4;
                break;
            case "30002":
                type = 5;
                break;
            case "RESULT_UN_KNOWN_ERR":
                type = 6;
                break;
            default:
                type = -1;
        }
        int titleId;
        // -1 means no subtitle; types 0 and 5 leave it unset, so the subtitle view is cleared
        // further down.
        int subTitleId = -1;
        int actionId;
        if (type == 0) {
            //未登陆
            titleId = ResString.qr_error_un_login_title;
            actionId = ResString.qr_action_login;
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    NavigationUtils.openLogin(getActivity());
                }
            });
        } else if (type == 1) {
            titleId = ResString.qr_error_un_auth_title;
            subTitleId = ResString.qr_error_un_auth_sub_title;
            actionId = ResString.qr_action_retry;
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRefresh();
                }
            });
        } else if (type == 2) {
            titleId = ResString.qr_error_un_auth_title;
            subTitleId = ResString.qr_error_un_auth_sub_title;
            actionId = ResString.qr_action_retry;
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRefresh();
                }
            });
        } else if (type == 3) {
            titleId = ResString.qr_error_has_order_title;
            subTitleId = ResString.qr_error_has_order_sub_title;
            actionId = ResString.qr_action_view_record;
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openTakeBusRecord();
                }
            });
        } else if (type == 4) {
            titleId = ResString.qr_error_low_balance_title;
            subTitleId = ResString.qr_error_low_balance_sub_title;
            actionId = ResString.qr_action_recharge;
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    startActivity(new Intent(getActivity(), SelfCardRechargeActivity.class));
                }
            });
        } else if (type == 5) {
            titleId = ResString.qr_error_refund_title;
            actionId = ResString.qr_action_refund_result;
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    startActivity(new Intent(getActivity(), SelfCardRefundResultActivity.class));
                }
            });
        } else {
            //未知错误
            titleId = ResString.qr_error_unknown_title;
            subTitleId = ResString.qr_error_unknown_sub_title;
            actionId = ResString.qr_action_retry;
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRefresh();
                }
            });
        }
        qrCodeLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Retry errors (types 1, 2 and unknown) hide the action button and close icon and show the
        // re-occur icon, so the whole panel becomes the retry target; the other types show the
        // button and close icon instead.
        actionButton.setVisibility(actionId == ResString.qr_action_retry ? View.GONE : View.VISIBLE);
        ImageView reOccurImg = resultLayout.findViewById(IdRes.iv_re_occur);
        ImageView closeImg = resultLayout.findViewById(IdRes.iv_close);
        closeImg.setVisibility(actionId == ResString.qr_action_retry ? View.GONE : View.VISIBLE);
        reOccurImg.setVisibility(actionId != ResString.qr_action_retry ? View.GONE : View.VISIBLE);
        // A panel tap requests again only for retry errors; for the other types it does nothing,
        // and the action button handles them.
        resultLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionId == ResString.qr_action_retry) {
                    //重发
                    cancelRefresh();
                }
            }
        });
        titleView.setText(titleId);
        if (subTitleId == -1) {
            subTitleView.setText("");
        } else {
            subTitleView.setText(subTitleId);
        }
        actionButton.setText(actionId);
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        viewModel.getResultLiveData().observe(this, new Observer<SelfCardLocalResult>() {
            @Override
            public void onChanged(SelfCardLocalResult result) {
                // Loading is hidden on every result before the panel or code is updated.
                hideLoading2();
                handleResult(result);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The status bar mode is set on attach and set again whenever the fragment is unhidden.
        ImmersionBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both the cooldown and the refresh runnables, because they touch views that no
        // longer exist.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops only the timed refresh, and the cooldown runnable still runs; unhiding
        // requests a fresh code at once.
        if (hidden) {
            handler.removeCallbacks(refreshRunnable);
        } else {
            ImmersionBarUtils.setStatusBarMode(this, false);
            cancelRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the timed refresh is stopped; onResume requests a new code when the fragment
        // returns.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the second resume on, a new code is requested only if the fragment is visible, so a
        // hidden fragment stays idle until onHiddenChanged(false).
        if (resumedOnce) {
            if (isVisible()) {
                cancelRefresh();
            }
        } else {
            resumedOnce = true;
        }
    }
}
