/*
 * A full-screen prompt built through Builder, which carries the context, title, subtitle, message
 * and an optional confirm callback into the private constructor. The constructor inflates the
 * prompt layout and fills in its texts. onCreate then attaches the view, stops outside touches
 * from cancelling, and makes the window match its parent. It also wires the confirm and cancel
 * views so that both dismiss the dialog, with confirm calling the callback first.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;
import app.common.StyleIds;

/**
 * 普通提示窗口
 */
public class PromptDialog extends Dialog {

    private View contentView;
    /**
     * May be null: onConfirmClick checks for this, but the debounced listener set in the
     * constructor does not.
     */
    private OnConfirmListener callback;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class Builder {
        Context context;
        OnConfirmListener callback;
        String message;
        String title;
        String subtitle;
        public Builder(Context context) {
            this.context = context;
        }

        public PromptDialog build(Context context) {
            return new PromptDialog(this);
        }

        public Builder setCallback(OnConfirmListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }

    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // These listeners replace the ones set in the constructor, so from onCreate on, the
        // confirm view runs onConfirmClick rather than the debounced callback.
        contentView.findViewById(ButtonIds.PROMPT_CONFIRM).setOnClickListener(view -> onConfirmClick(view));
        contentView.findViewById(ButtonIds.PROMPT_CANCEL).setOnClickListener(view -> onCancelClick(view));
    }

    private PromptDialog(final Builder builder) {
        super(builder.context, StyleIds.COMMON_DIALOG);
        this.callback = builder.callback;
        contentView = LayoutInflater.from(builder.context).inflate(LayoutResourceIds.PROMPT_DIALOG, null);
        TextView titleTv = (TextView) contentView.findViewById(ButtonIds.TITLE);
        TextView subtitleTv = (TextView) contentView.findViewById(ButtonIds.SUBTITLE);
        TextView msgTv = (TextView) contentView.findViewById(ButtonIds.PROMPT_MESSAGE);
        titleTv.setText(builder.title);
        subtitleTv.setText(builder.subtitle);
        // message must be non-null; each backslash followed by n becomes a real line break, so
        // "a", backslash, n, "b" shows on two lines.
        msgTv.setText(builder.message.replace("\\n", "\n"));
        // This debounced confirm calls the callback without a null check and without dismissing;
        // it stays active only until onCreate sets its own listener.
        contentView.findViewById(ButtonIds.PROMPT_CONFIRM).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                callback.onConfirm();
            }
        });
    }
}
