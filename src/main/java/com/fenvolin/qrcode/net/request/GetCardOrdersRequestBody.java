/*
 * Adds a page number and a query month to the CommonRequestBody fields. Because pageNum is a boxed
 * Integer, it stays null, not 0, until setPageNum is called.
 */
package com.fenvolin.qrcode.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class GetCardOrdersRequestBody extends CommonRequestBody {

    private Integer pageNum;
    /**
     * The month is stored as the caller supplies it, and no format is checked here.
     */
    private String queryMonth;

    public Integer getPageNum() {
        return pageNum;
    }

    public String getQueryMonth() {
        return queryMonth;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }
}
