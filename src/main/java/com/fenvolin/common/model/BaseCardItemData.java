/*
 * Serializable base for rows in a grouped card list. Each subclass reports its row kind through
 * getItemType using one of the int constants, and the shared fields let any item carry a group
 * header: its title, card count and whether to show it.
 */
package com.fenvolin.common.model;

import java.io.Serializable;

public abstract class BaseCardItemData implements Serializable {

    private static final long serialVersionUID = -3483263965134078856L;

    private String groupTitle;

    private int groupCardCount;

    private boolean showGroupTitle;

    /**
     * These are the item-type codes returned by getItemType; BaseCardPacketCoupon returns COUPON.
     */
    public static final int COUPON = 12;
    public static final int BUS_CARD = 11;
    public static final int EMPTY_BUS_CARD = 13;
    public static final int EMPTY_COUPON = 14;

    public static final String OLD_ACTIVITY = "0";
    public static final String NEW_ACTIVITY = "1";

    public abstract int getItemType();

    public int getGroupCardCount() {
        return groupCardCount;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public boolean isShowGroupTitle() {
        return showGroupTitle;
    }

    public void setGroupCardCount(int groupCardCount) {
        this.groupCardCount = groupCardCount;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setShowGroupTitle(boolean showGroupTitle) {
        this.showGroupTitle = showGroupTitle;
    }
}
