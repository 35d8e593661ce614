package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class BenefitsActivityRequestBody extends CommonRequestBody {

    private int current;
    private int size;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
