/*
 * Shows a modal one-button dialog: it puts the confirm layout into a new Dialog's window, hides
 * the cancel and close views, and fills in the title, text and button label. The window is sized
 * to 72% of the display width. The back key cannot dismiss it, so the confirm button is the only
 * way out; that button dismisses the dialog and then passes the click to the caller's listener.
 */
package com.fenvolin.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;
import app.common.StyleIds;

public class ConfirmDialog {
  public static Dialog showConfirmDialog(final Activity activity, String buttonText,
                                         String title, String text,
                                         final View.OnClickListener listener) {
    final Dialog dialog = new Dialog(activity, StyleIds.CONFIRM_DIALOG);

    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(LayoutResourceIds.CONFIRM_DIALOG);

    TextView titleView = (TextView) window.findViewById(ButtonIds.DIALOG_TITLE);
    TextView textView = (TextView) window.findViewById(ButtonIds.DIALOG_TEXT);
    Button confirmButton = (Button) window.findViewById(ButtonIds.CONFIRM_BUTTON);
    Button cancelButton = (Button) window.findViewById(ButtonIds.CANCEL_BUTTON);
    cancelButton.setVisibility(View.GONE);
    window.findViewById(ButtonIds.CLOSE).setVisibility(View.GONE);
    titleView.setText(title);
    textView.setText(text);
    confirmButton.setText(buttonText);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // listener must be non-null; it runs after dismiss.
        listener.onClick(v);
      }
    });
    Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    // Truncated to int: a 1080-pixel-wide display gives 777.6, so the width is 777.
    lp.width = (int) (display.getWidth() * 0.72); // 宽度为屏幕的72%
    dialog.getWindow().setAttributes(lp);
    dialog.setCancelable(false);
    return dialog;
  }
}
