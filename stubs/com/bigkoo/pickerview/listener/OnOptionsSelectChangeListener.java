// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview is not
// served here): told the index of each wheel whenever the user turns one.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
