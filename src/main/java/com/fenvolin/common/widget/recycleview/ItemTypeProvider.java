/*
 * Lets each list item report an integer type that picks its row.
 */
package com.fenvolin.common.widget.recycleview;

/**
 * An item of a BaseMultipleRecycleAdapter; its type picks the row's layout and binding.
 */
public interface ItemTypeProvider {

    int getItemType();
}
