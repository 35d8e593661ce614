/*
 * Wraps a createFlag string and a times string from a QR code check. isCreateFlag turns the flag
 * into a boolean.
 */
package com.fenvolin.yantaibus.net.response;

import android.text.TextUtils;

import java.io.Serializable;

public class CreateQRCodeCheckResponse implements Serializable {
    private static final long serialVersionUID = -1678417784577986223L;
    private String createFlag;
    private String times;

    public String getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(String createFlag) {
        this.createFlag = createFlag;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * True only for exactly "1". Null, empty or any other value gives false.
     */
    public boolean isCreateFlag() {
        return TextUtils.equals(createFlag, "1");
    }
}
