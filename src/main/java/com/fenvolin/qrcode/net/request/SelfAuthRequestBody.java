/*
 * Pairs a user id with the text to be signed; the signature comes back in SelfAuthResponse's sign
 * field.
 */
package com.fenvolin.qrcode.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Sends the card issuer sign body of a user to the server to be signed.
 */
public class SelfAuthRequestBody extends CommonRequestBody {

    private String userId;
    /**
     * Sent as given; nothing here encodes it.
     */
    private String body;

    public String getUserId() {
        return userId;
    }

    public String getBody() {
        return body;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
