/*
 * Callback reporting which collected line was clicked and its list position.
 */
package app.bustrip.listener;

import com.fenvolin.bustrip.database.entity.CollectedLine;

public interface CollectedLineClickListener {
    void onCollectedLineClick(CollectedLine item, int position);
}
