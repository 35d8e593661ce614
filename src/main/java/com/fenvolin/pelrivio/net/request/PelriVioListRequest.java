/*
 * Carries a module code and the paging pair for one page of articles. limit and page are plain
 * ints, so if they are never set both read as 0.
 */
package com.fenvolin.pelrivio.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Request body for one page of bus-circle articles of a module code.
 */
public class PelriVioListRequest extends CommonRequestBody {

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
