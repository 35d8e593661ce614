/*
 * Marker type for footer rows that adds nothing to ItemTypeProvider.
 */
package app.bustrip.listener;

import com.fenvolin.common.widget.recycleview.ItemTypeProvider;

public interface RecyclerFooterListener extends ItemTypeProvider {
}
