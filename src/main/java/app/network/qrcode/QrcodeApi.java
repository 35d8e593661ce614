/*
 * Retrofit declaration of three POST endpoints for the QR-code card service. Each endpoint takes a
 * request body object and answers with an RxJava Observable of the shared XiaomaResponseBody
 * wrapper. QrcodeRepository creates the implementation and fills the bodies, and the request is
 * made when the Observable is subscribed.
 */
package app.network.qrcode;

import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.qrcode.net.request.GetCardOrdersRequestBody;
import com.fenvolin.qrcode.net.request.SelfAuthRequestBody;
import com.fenvolin.qrcode.net.request.SelfOpenCardRequestBody;
import com.fenvolin.qrcode.net.response.SelfAuthResponse;
import com.fenvolin.qrcode.net.response.SelfOpenCardResponse;
import com.fenvolin.qrcode.net.response.TakeBusRecord;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QrcodeApi {
    @POST("/app/v2/qrcode/card/orderList")
    Observable<XiaomaResponseBody<List<TakeBusRecord>>> getCardOrders(@Body GetCardOrdersRequestBody body);

    @POST("/app/v2/qrcode/user/selfOpenCard")
    Observable<XiaomaResponseBody<SelfOpenCardResponse>> selfOpenCard(@Body SelfOpenCardRequestBody body);


    @POST("/app/v2/qrcode/user/selfAuth")
    Observable<XiaomaResponseBody<SelfAuthResponse>> selfAuth(@Body SelfAuthRequestBody body);
}
