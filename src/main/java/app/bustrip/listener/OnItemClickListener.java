/*
 * Callback reporting a click on a view together with its item position.
 */
package app.bustrip.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

}
