/*
 * Marker type for ordinary rows that adds nothing to ItemTypeProvider.
 */
package app.bustrip.listener;

import com.fenvolin.common.widget.recycleview.ItemTypeProvider;

public interface RecyclerItemListener extends ItemTypeProvider {

}
