/*
 * Request body pairing activetyId with saleNum. saleNum is a String rather than an int like
 * buyNumber and count in the other purchase bodies, so the caller formats the number.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class SalePriceListRequestBody extends CommonRequestBody {

    private String activetyId;
    private String saleNum;

    public String getActivetyId() {
        return activetyId;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }
}
