/*
 * Adds one cardChannel string to CommonRequestBody; the value is stored and returned exactly as
 * given, with no checks.
 */
package com.fenvolin.yantaibus.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class CreateQRCodeCheckRequestBody extends CommonRequestBody {

    private String cardChannel;

    public String getCardChannel() {
        return cardChannel;
    }

    public void setCardChannel(String cardChannel) {
        this.cardChannel = cardChannel;
    }
}
