/*
 * Request body for a coupon purchase that adds five plain fields to CommonRequestBody: a pay
 * channel id, activetyId, an icon URL, and the two ints buyNumber and tranAmt. No setter checks or
 * converts its input, so limits such as a positive count depend on the caller.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class BuyCouponRequestBody extends CommonRequestBody {

    /**
     * Version id that Java serialization uses for this class; keep it unchanged while old
     * serialized forms must stay readable.
     */
    private static final long serialVersionUID = -4266047898907156003L;
    private String  payChannelId;
    private int     buyNumber;
    /**
     * tranAmt is an int here, while both order response classes in this document hold tranAmt as a
     * String.
     */
    private int     tranAmt;
    private String  iconUrl;
    private String  activetyId;

    public String getActivetyId() {
        return activetyId;
    }


    public int getBuyNumber() {
        return buyNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public int getTranAmt() {
        return tranAmt;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setTranAmt(int tranAmt) {
        this.tranAmt = tranAmt;
    }
}
