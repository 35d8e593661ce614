// Stand-in for Android-PickerView's OnDismissListener (com.bigkoo.pickerview is not served here):
// told, with the picker, when the picker goes away (confirmed, cancelled or dismissed).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
