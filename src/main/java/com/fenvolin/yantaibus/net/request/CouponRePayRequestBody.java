/*
 * Request body carrying only a busiOrderNo, the same identifier that both order response classes
 * expose through getBusiOrderNo.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class CouponRePayRequestBody extends CommonRequestBody {

    private String busiOrderNo;

    public String getBusiOrderNo() {
        return busiOrderNo;
    }

    public void setBusiOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }
}
