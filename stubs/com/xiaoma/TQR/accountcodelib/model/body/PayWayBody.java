// Stand-in for the xiaoma TQR SDK's recharge pay way (the card issuer's SDK is not served here):
// its channel id ("1" Alipay, "2" WeChat), name and icon address.
package com.xiaoma.TQR.accountcodelib.model.body;

public class PayWayBody {

    private final String channelId;
    private final String channelName;
    private final String payIconUrl;

    public PayWayBody(String channelId, String channelName, String payIconUrl) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.payIconUrl = payIconUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }
}
