// Stand-in for the xiaoma TQR SDK's refund channel (the card issuer's SDK is not served here):
// channel "1" is Alipay, "2" WeChat.
package com.xiaoma.TQR.accountcodelib.model.body;

public class GetChannelIdInformationBody {

    private final String channelId;

    public GetChannelIdInformationBody(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
