/*
 * Retrofit interface for the coupon list, card list, purchase, detail, repayment and
 * activity-order endpoints. Each method POSTs its argument as the request body and returns an
 * RxJava Observable of the XiaomaResponseBody envelope. CouponService, in the same package,
 * creates the implementation and fills in the request bodies.
 */
package com.fenvolin.yantaibus.api;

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

import retrofit2.http.Body;
import retrofit2.http.POST;

interface CouponApi {

    /**
     * 优惠券
     */
    @POST("app/v2/coupon/couponList")
    Observable<XiaomaResponseBody<CouponListNewResponse>>
    getCouponList(@Body PagingParams pagingParams);

    /**
     * 优惠卡
     */
    @POST("app/v2/coupon/cardList")
    Observable<XiaomaResponseBody<CouponListNewResponse>>
    getCardList(@Body PagingParams pagingParams);

    /**
     * 购买活动
     */
    @POST("/app/v2/activity/purchaseActivity")
    Observable<XiaomaResponseBody<Object>>
    purchaseCoupon(@Body CouponPayRequestBody couponPayRequestBody);

    /**
     * 优惠券、优惠券详情
     */
    @POST("/app/v2/activity/activityDetail")
    Observable<XiaomaResponseBody<CouponBuyDetailResponse>>
    getCouponDetail(@Body CouponBuyDetailRequestBody couponBuyDetailRequestBody);

    /**
     * 优惠券、卡重新支付
     */
    @POST("/app/v2/activity/repayment")
    Observable<XiaomaResponseBody<Object>>
    repayCoupon(@Body CouponRePayRequestBody couponRePayRequestBody);

    /**
     * 活动订单列表
     */
    @POST("/app/v2/activity/orderList")
    Observable<XiaomaResponseBody<ActivityOrderList>>
    getActivityOrders(@Body ActivityOrderListRequestBody activityOrderListRequestBody);

}
