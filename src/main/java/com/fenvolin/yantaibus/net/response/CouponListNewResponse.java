/*
 * Carries a list of CardPacketCoupon entries together with a total count that is stored
 * separately.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;
import java.util.List;

public class CouponListNewResponse implements Serializable {
    private static final long serialVersionUID = -7990630322974354525L;

    private List<CardPacketCoupon> list;
    /**
     * Stored as received and never computed from list.size(), so the two can differ; it reads 0
     * when never set.
     */
    private int total;

    public List<CardPacketCoupon> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<CardPacketCoupon> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
