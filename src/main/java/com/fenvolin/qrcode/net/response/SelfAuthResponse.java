/*
 * Holds one string field; because it is Serializable, it can be put in an Intent or Bundle as it
 * is.
 */
package com.fenvolin.qrcode.net.response;

import java.io.Serializable;

/**
 * The server's signature over the card issuer sign body, uploaded as the issuer data.
 */
public class SelfAuthResponse implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
