/*
 * Lazily created singleton that wraps CouponApi. The private constructor builds one RetrofitClient
 * with a fixed base URL and debug turned off. Each public method builds a fresh request body,
 * fills in the caller's values plus fixed paging or status values, and returns the Observable from
 * the matching endpoint. Requests are sent when the caller subscribes.
 */
package com.fenvolin.yantaibus.api;

import com.fenvolin.common.net.RetrofitClient;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.yantaibus.net.request.ActivityOrderListRequestBody;
import com.fenvolin.yantaibus.net.request.CouponBuyDetailRequestBody;
import com.fenvolin.yantaibus.net.request.CouponPayRequestBody;
import com.fenvolin.yantaibus.net.request.CouponRePayRequestBody;
import com.fenvolin.yantaibus.net.request.PagingParams;
import com.fenvolin.yantaibus.net.response.ActivityOrderList;
import com.fenvolin.yantaibus.net.response.CouponBuyDetailResponse;
import com.fenvolin.yantaibus.net.response.CouponListNewResponse;

import io.reactivex.Observable;

public class CouponService {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile CouponService instance;

    public static CouponService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (CouponService.class) {
                if (instance == null) {
                    instance = new CouponService();
                }
            }
        }
        return instance;
    }

    private CouponApi api;

    private CouponService() {
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        // Retrofit requires a base URL that ends with a slash, as this one does.
        builder.setBaseUrl("https://api.example/");
        builder.setDebug(false);
        api = builder.build().getRetrofit().create(CouponApi.class);
    }

    /**
     * The page size is fixed at 10, and current is passed through unchanged as the page value.
     */
    public Observable<XiaomaResponseBody<ActivityOrderList>> getActivityOrders(int current) {
        ActivityOrderListRequestBody activityOrderListRequestBody = new ActivityOrderListRequestBody();
        activityOrderListRequestBody.setCurrent(current);
        activityOrderListRequestBody.setSize(10);
        return api.getActivityOrders(activityOrderListRequestBody);
    }

    public Observable<XiaomaResponseBody<CouponBuyDetailResponse>> getCouponDetail(String activityId) {
        CouponBuyDetailRequestBody couponBuyDetailRequestBody = new CouponBuyDetailRequestBody();
        couponBuyDetailRequestBody.setActivityId(activityId);
        return api.getCouponDetail(couponBuyDetailRequestBody);
    }


    /**
     * Asks for page 1 with size 1000 and couponStatus "1", so a single request covers up to 1000
     * coupons with no further paging. getCardList sends the same parameters to the card endpoint.
     */
    public Observable<XiaomaResponseBody<CouponListNewResponse>> getCouponList() {
        PagingParams pagingParams = new PagingParams();
        pagingParams.setCurrent(1);
        pagingParams.setCouponStatus("1");
        pagingParams.setSize(1000);
        return api.getCouponList(pagingParams);
    }

    public Observable<XiaomaResponseBody<CouponListNewResponse>> getCardList() {
        PagingParams pagingParams = new PagingParams();
        pagingParams.setCouponStatus("1");
        pagingParams.setCurrent(1);
        pagingParams.setSize(1000);
        return api.getCardList(pagingParams);
    }

    /**
     * Only the order number is sent: there is no pay channel and no count, unlike purchaseCoupon.
     */
    public Observable<XiaomaResponseBody<Object>> repayCoupon(String busiOrderNo) {
        CouponRePayRequestBody couponRePayRequestBody = new CouponRePayRequestBody();
        couponRePayRequestBody.setBusiOrderNo(busiOrderNo);
        return api.repayCoupon(couponRePayRequestBody);
    }


    /**
     * The activity, pay channel and quantity go into one body, and the caller receives the untyped
     * Object payload.
     */
    public Observable<XiaomaResponseBody<Object>> purchaseCoupon(String activityId, String payChannelId, int count) {
        CouponPayRequestBody couponPayRequestBody = new CouponPayRequestBody();
        couponPayRequestBody.setActivityId(activityId);
        couponPayRequestBody.setPayChannelId(payChannelId);
        couponPayRequestBody.setCount(count);
        return api.purchaseCoupon(couponPayRequestBody);
    }

}
