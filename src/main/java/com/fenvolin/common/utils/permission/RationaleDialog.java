/*
 * Centred dialog sized to 80% of the screen width; setPermissionName and setDescription fill its
 * two texts, and the confirm listener may be set at any time before the click.
 */
package com.fenvolin.common.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.ButtonIds;
import app.common.StyleIds;

import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.yantaibus.R;

/**
 * Explains why a permission is needed before the system asks for it. Confirm dismisses the
 * dialog and calls the confirm listener; cancel only dismisses it.
 */
public class RationaleDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    private final TextView titleView;
    private final TextView descriptionView;
    private OnConfirmListener onConfirmListener;

    public RationaleDialog(Context context) {
        super(context, StyleIds.COMMON_DIALOG);
        // Inflated with no parent, so the layout root's own width and height are dropped, and the
        // window layout below decides the size instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_rationale, null);
        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        // Width is the screen width times 0.8, cut to int, so 1080 gives 864; the height wraps the
        // content.
        getWindow().setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // If the layout lacks one of these ids, findViewById returns null: a missing button throws
        // in this constructor, and a missing text view throws in its setter.
        titleView = contentView.findViewById(ButtonIds.TITLE);
        descriptionView = contentView.findViewById(ButtonIds.MESSAGE);
        contentView.findViewById(ButtonIds.CONFIRM_BUTTON).setOnClickListener(v -> {
            // Dismissing before the listener runs lets the listener show the system prompt or
            // another dialog with this one already closed.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(RationaleDialog.this);
            }
        });
        contentView.findViewById(ButtonIds.CANCEL_BUTTON).setOnClickListener(v -> dismiss());
    }

    public void setPermissionName(String permissionName) {
        // The permission name is the format argument of common_rationale_title.
        titleView.setText(getContext().getString(R.string.common_rationale_title, permissionName));
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
