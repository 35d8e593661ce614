/*
 * Contract for list rows that are either records (RECORD) or date headers (DATE), each of which
 * supplies a getDate label.
 */
package com.fenvolin.qrcode.localbean;

import com.fenvolin.common.widget.recycleview.ItemTypeProvider;

public interface TakeBusRecordMultipleItem extends ItemTypeProvider {

    int RECORD = 1;
    int DATE = 2;

    @Override
    int getItemType();

    String getDate();
}
