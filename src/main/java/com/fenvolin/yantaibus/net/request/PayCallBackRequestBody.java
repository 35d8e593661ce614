/*
 * Request body with two order identifiers, gatewayOrderNo and orderNo, each stored as given.
 * Nothing here links the two, so a caller has to set both itself.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class PayCallBackRequestBody extends CommonRequestBody {

    private String gatewayOrderNo;
    private String orderNo;

    public String getGatewayOrderNo() {
        return gatewayOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setGatewayOrderNo(String gatewayOrderNo) {
        this.gatewayOrderNo = gatewayOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
