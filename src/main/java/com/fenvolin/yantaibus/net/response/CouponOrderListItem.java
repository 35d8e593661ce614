/*
 * Lets one list mix month label rows and order rows, which are told apart by getItemType returning
 * LABEL or ITEM. getYearAndMonthData and getCreateTime give each entry its month and creation
 * time.
 */
package com.fenvolin.yantaibus.net.response;

import com.fenvolin.common.widget.recycleview.ItemTypeProvider;

public interface CouponOrderListItem extends ItemTypeProvider {
    int LABEL = 1;
    int ITEM = 2;

    @Override
    int getItemType();

    String getYearAndMonthData();

    String getCreateTime();
}
