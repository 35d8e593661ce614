/*
 * A two-button message dialog. The full constructor inflates the message layout and binds the
 * title, message, button labels and the two click listeners. The layout-id constructor only
 * inflates the given layout and leaves the binding to callers through getContentView. onCreate
 * attaches the view, blocks cancelling, and centers the window at 80% of the screen width with
 * wrapped height.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.common.ButtonIds;
import app.common.LayoutResourceIds;
import app.common.StyleIds;

import com.fenvolin.common.utils.DeviceUtils;

public class MessageDialog extends Dialog {

  private View contentView;

  public MessageDialog(@NonNull Context context, String title, String msg, String lBtnTxt, View.OnClickListener lListener, String rBtnTxt, View.OnClickListener rListener) {
    super(context, StyleIds.COMMON_DIALOG);

    contentView = LayoutInflater.from(context).inflate(LayoutResourceIds.MESSAGE_DIALOG, null);

    TextView titleTV = (TextView) contentView.findViewById(ButtonIds.TITLE);
    TextView msgTV = (TextView) contentView.findViewById(ButtonIds.MESSAGE);
    TextView lBtnTV = (TextView) contentView.findViewById(ButtonIds.LEFT_BUTTON);
    TextView rBtnTV = (TextView) contentView.findViewById(ButtonIds.RIGHT_BUTTON);

    titleTV.setText(title);
    msgTV.setText(msg);
    lBtnTV.setText(lBtnTxt);
    rBtnTV.setText(rBtnTxt);

    // Listeners are attached as given, so a button click does not dismiss the dialog unless the
    // listener does it.
    lBtnTV.setOnClickListener(lListener);
    rBtnTV.setOnClickListener(rListener);
  }

  /**
   * Exposes the inflated view so callers can find and bind its child views, which the layout-id
   * constructor leaves to them.
   */
  public View getContentView() {
    return contentView;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
    setCancelable(false);
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.CENTER;
    // Width is DeviceUtils.getScreenWidth truncated to int; for example, 1080 gives 864.
    lp.width = (int) (DeviceUtils.getScreenWidth(getContext()) * 0.8);
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(lp);
  }

  public MessageDialog(@NonNull Context context, @LayoutRes int layoutResID) {
    super(context, StyleIds.COMMON_DIALOG);
    contentView = LayoutInflater.from(context).inflate(layoutResID, null);
  }

}
