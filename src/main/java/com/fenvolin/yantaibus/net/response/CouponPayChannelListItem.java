/*
 * Describes one payment channel option as strings (gateway, channel id and name, sale description
 * and price) plus a selection flag. Serializable with a fixed version id.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;

public class CouponPayChannelListItem implements Serializable {
    private static final long serialVersionUID = 91571538660240322L;
    private String gatewayId;
    private String payChannelId;
    private String payChannelName;
    private String saleDesc;
    private String salePrice;

    /**
     * Reads the selection flag. It is declared below the getters, defaults to false, and changes
     * only through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Unlike the other fields, this one is a boolean. It is also serialized, so a copy keeps its
     * selected state.
     */
    private boolean isSelected;


    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
