/*
 * Pairs a fetched line-detail response with a flag that says whether it came from a refresh; the
 * constructor sets both once and there are no setters.
 */
package com.fenvolin.bustrip.localbean;

import com.fenvolin.bustrip.net.response.LineDetailResponse;

public class LineDetailModifiedWrapper {
    private LineDetailResponse mLineDetail;
    private boolean mAsRefresh;

    public LineDetailModifiedWrapper(LineDetailResponse lineDetail, boolean asRefresh) {
        this.mLineDetail = lineDetail;
        this.mAsRefresh = asRefresh;
    }

    public boolean asRefresh() {
        return mAsRefresh;
    }

    public LineDetailResponse getLineDetail() {
        return mLineDetail;
    }
}
