// Stand-in for the xiaoma TQR SDK's sign-data result (the card issuer's SDK is not served here):
// the body the card issuer's server signs, and the parameter that goes back with the signature.
package com.xiaoma.TQR.ridingcodelib.model.info;

public class ResultDataInfo {

    private final String resultCode;
    private final String signBodyData;
    private final String signParamData;

    public ResultDataInfo(String resultCode, String signBodyData, String signParamData) {
        this.resultCode = resultCode;
        this.signBodyData = signBodyData;
        this.signParamData = signParamData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSignBodyData() {
        return signBodyData;
    }

    public String getSignParamData() {
        return signParamData;
    }
}
