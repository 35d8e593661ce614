/*
 * Paged request for a message list selected by code, with limit and page held as plain ints. Both
 * ints stay 0 if their setters are never called, and neither is range-checked here.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class HomeMsgListRequest extends CommonRequestBody {

    private String code;
    private int limit;
    private int page;

    public String getCode() {
        return code;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
