/*
 * Request body that adds two text fields, busNo and keyword, to CommonRequestBody. Both stay null
 * until their setters run.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class SearchRequest extends CommonRequestBody {

    private String busNo;
    private String keyword;

    public String getBusNo() {
        return busNo;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
