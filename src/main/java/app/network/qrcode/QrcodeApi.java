package app.network.qrcode;

import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.qrcode.net.request.GetCardOrdersRequestBody;
import com.fenvolin.qrcode.net.request.SelfAuthRequestBody;
import com.fenvolin.qrcode.net.request.SelfOpenCardRequestBody;
import com.fenvolin.qrcode.net.response.SelfAuthResponse;
import com.fenvolin.qrcode.net.response.SelfOpenCardResponse;
import com.fenvolin.qrcode.net.response.TakeBusRecord;

import io.reactivex.j;

import java.util.List;

import retrofit2.q.a;
import retrofit2.q.o;

public interface QrcodeApi {
    @o("/app/v2/qrcode/card/orderList")
    j<XiaomaResponseBody<List<TakeBusRecord>>> getCardOrders(@a GetCardOrdersRequestBody body);

    @o("/app/v2/qrcode/user/selfOpenCard")
    j<XiaomaResponseBody<SelfOpenCardResponse>> selfOpenCard(@a SelfOpenCardRequestBody body);


    @o("/app/v2/qrcode/user/selfAuth")
    j<XiaomaResponseBody<SelfAuthResponse>> selfAuth(@a SelfAuthRequestBody body);
}
