/*
 * Singleton facade over HomeApi. The private constructor builds the Retrofit client once, and each
 * method fills in the request that its endpoint expects. The three getCommonMsgList callers share
 * one request type and differ only in code: getCommonAdList sends "MODE57", getHomeMessages sends
 * "MODE48" and getHomeAdList sends "MODE10", each with page 1 and limit 1. getHomeConfig and
 * getLineInfo send a newly constructed CommonRequestBody with no fields set here.
 */
package com.fenvolin.yantaibus.api;

import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.model.CommonRequestBody;
import com.fenvolin.common.net.RetrofitClient;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.yantaibus.net.request.BenefitsActivityRequestBody;
import com.fenvolin.yantaibus.net.request.HomeMsgListRequest;
import com.fenvolin.yantaibus.net.response.BenefitsActivityResponse;
import com.fenvolin.yantaibus.net.response.HomeConfigDataResponse;
import com.fenvolin.yantaibus.net.response.HomeMsgListResponse;
import com.fenvolin.yantaibus.net.response.LineInfoResponse;
import com.fenvolin.yantaibus.net.response.NoticeList;

import io.reactivex.Observable;

import java.util.List;

public class HomeService {
    private static HomeService instance;

    public static HomeService getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads from each building a client.
        if (instance == null) {
            synchronized (HomeService.class) {
                if (instance == null) {
                    instance = new HomeService();
                }
            }
        }
        return instance;
    }


    private HomeApi api;

    private HomeService() {
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        builder.setDebug(false);
        // The trailing slash on the base URL is required by Retrofit.
        builder.setBaseUrl("https://api.example/");
        api = builder.build().getRetrofit().create(HomeApi.class);
    }

    public Observable<XiaomaResponseBody<List<CommonAdModel>>> getCommonAdList() {
        HomeMsgListRequest request = new HomeMsgListRequest();
        request.setCode("MODE57");
        // Limit 1 on page 1 asks the server for a single item.
        request.setLimit(1);
        request.setPage(1);
        return api.getCommonAdList(request);
    }

    /**
     * Requests up to pageSize activities for page current.
     */
    public Observable<XiaomaResponseBody<BenefitsActivityResponse>>
    getBenefitsActivities(int current, int pageSize) {
        BenefitsActivityRequestBody body = new BenefitsActivityRequestBody();
        // Both values pass through unchanged, so the caller chooses the page size;
        // CouponService.getActivityOrders fixes its page size at 10 instead.
        body.setCurrent(current);
        body.setSize(pageSize);
        return api.getBenefitsActivities(body);
    }


    public Observable<XiaomaResponseBody<HomeConfigDataResponse>> getHomeConfig() {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        // No field is set on the body before it is sent.
        return api.getHomeConfig(commonRequestBody);
    }

    public Observable<XiaomaResponseBody<List<HomeMsgListResponse>>> getHomeMessages() {
        HomeMsgListRequest request = new HomeMsgListRequest();
        request.setCode("MODE48");
        request.setLimit(1);
        request.setPage(1);
        return api.getHomeMessages(request);
    }


    public Observable<XiaomaResponseBody<List<CommonAdModel>>> getHomeAdList() {
        HomeMsgListRequest request = new HomeMsgListRequest();
        request.setCode("MODE10");
        request.setLimit(1);
        request.setPage(1);
        return api.getHomeAdList(request);
    }

    public Observable<XiaomaResponseBody<List<LineInfoResponse>>> getLineInfo() {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        return api.getLineInfo(commonRequestBody);
    }


    public Observable<XiaomaResponseBody<NoticeList>> getNoticeList(int page) {
        HomeMsgListRequest homeMsgListRequest = new HomeMsgListRequest();
        // Only the page is set here. code and limit keep whatever HomeMsgListRequest holds by
        // default, unlike the three getCommonMsgList requests above.
        homeMsgListRequest.setPage(page);
        return api.getNoticeList(homeMsgListRequest);
    }


}
