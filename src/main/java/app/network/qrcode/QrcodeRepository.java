/*
 * Process-wide access point to the QR-code endpoints: one instance, built when the class loads,
 * holds a Retrofit-generated QrcodeApi. Each public method copies its arguments into a fresh
 * request body and returns the endpoint's Observable unsubscribed, so callers choose the threads
 * and trigger the request.
 */
package app.network.qrcode;

import com.fenvolin.common.net.RetrofitClient;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.qrcode.net.request.GetCardOrdersRequestBody;
import com.fenvolin.qrcode.net.request.SelfAuthRequestBody;
import com.fenvolin.qrcode.net.request.SelfOpenCardRequestBody;
import com.fenvolin.qrcode.net.response.SelfAuthResponse;
import com.fenvolin.qrcode.net.response.SelfOpenCardResponse;
import com.fenvolin.qrcode.net.response.TakeBusRecord;

import io.reactivex.Observable;

import java.util.List;

public class QrcodeRepository {
    private QrcodeApi api;
    /**
     * Created eagerly during class initialization, which the JVM runs once, so getInstance needs
     * no locking.
     */
    private static final QrcodeRepository instance = new QrcodeRepository();

    private QrcodeRepository() {
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        builder.setBaseUrl("https://api.example/");
        builder.setDebug(false);
        RetrofitClient retrofitClient = builder.build();
        api = retrofitClient.getRetrofit().create(QrcodeApi.class);
    }

    public static QrcodeRepository getInstance() {
        return instance;
    }

    /**
     * Page number and month string are passed through as given, with no checking here.
     */
    public Observable<XiaomaResponseBody<List<TakeBusRecord>>> getCardOrders(int pageNum, String queryMonth) {
        GetCardOrdersRequestBody snows = new GetCardOrdersRequestBody();
        snows.setPageNum(pageNum);
        snows.setQueryMonth(queryMonth);
        return api.getCardOrders(snows);
    }

    /**
     * The two arguments fill the body's user id and mobile fields, in that order.
     */
    public Observable<XiaomaResponseBody<SelfOpenCardResponse>> selfOpenCard(String merchantId, String cityCode) {
        SelfOpenCardRequestBody snows = new SelfOpenCardRequestBody();
        snows.setUserId(merchantId);
        snows.setMobile(cityCode);
        return api.selfOpenCard(snows);
    }

    public Observable<XiaomaResponseBody<SelfAuthResponse>> selfAuth(String merchantId, String body) {
        SelfAuthRequestBody snows = new SelfAuthRequestBody();
        snows.setUserId(merchantId);
        snows.setBody(body);
        return api.selfAuth(snows);
    }
}
