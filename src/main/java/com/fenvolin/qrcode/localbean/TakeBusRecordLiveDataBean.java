/*
 * Bundles a list of TakeBusRecord with an int type tag meant to be REFRESH, LOAD_MORE or
 * JUST_LOAD. getRecords returns the same list reference that was passed in, so later changes to
 * that list show through.
 */
package com.fenvolin.qrcode.localbean;

import com.fenvolin.qrcode.net.response.TakeBusRecord;

import java.util.List;

public class TakeBusRecordLiveDataBean {
    /**
     * These carry the same numbers as the BalanceRecordLiveDataBean constants but are declared
     * separately, so changing one set does not change the other.
     */
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;
    public static final int JUST_LOAD = 3;

    private List<TakeBusRecord> records;
    private int type;


    public TakeBusRecordLiveDataBean(List<TakeBusRecord> records, int type) {
        this.records = records;
        this.type = type;
    }

    public List<TakeBusRecord> getRecords() {
        return records;
    }

    public int getType() {
        return type;
    }
}
