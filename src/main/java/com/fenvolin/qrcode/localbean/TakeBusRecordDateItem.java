/*
 * Header row for the trip-record list: getDate returns the label passed to the constructor, and
 * the item type is DATE, not RECORD.
 */
package com.fenvolin.qrcode.localbean;

public class TakeBusRecordDateItem implements TakeBusRecordMultipleItem {

    private String date;

    public TakeBusRecordDateItem(String date) {
        this.date = date;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        return DATE;
    }

}
