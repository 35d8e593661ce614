/*
 * Request body carrying one order number. The accessors are named getOrderNo and setOrderNo, but
 * the field behind them is busiOrderNo.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class CouponOrderDetailRequestBody extends CommonRequestBody {

    private static final long serialVersionUID = 7734309939245851869L;
    private String busiOrderNo;

    public String getOrderNo() {
        return busiOrderNo;
    }

    public void setOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }


}
