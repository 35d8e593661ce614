/*
 * Paging request that pairs a couponStatus filter with current and size ints, the same names
 * ActivityOrderList uses for its paging fields. Unset ints stay 0, and an unset couponStatus stays
 * null; nothing here checks any of them.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class PagingParams extends CommonRequestBody {

    private static final long serialVersionUID = -2154957954791980137L;
    private String couponStatus;
    private int    current;
    private int    size;

    public String getCouponStatus() {
        return couponStatus;
    }

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
