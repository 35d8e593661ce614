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

import io.reactivex.j;

import retrofit2.q.o;

/**
 * Paths with and without a leading slash resolve to the same URL only because the base URL set in
 * CouponService has no path segment; adding one would make the two styles diverge. getCouponList
 * and getCardList share the same request and response types and differ only in endpoint.
 */
interface CouponApi {

    /**
     * 优惠券
     */
    @o("app/v2/coupon/couponList")
    j<XiaomaResponseBody<CouponListNewResponse>>
    getCouponList(@retrofit2.q.a PagingParams pagingParams);

    /**
     * 优惠卡
     */
    @o("app/v2/coupon/cardList")
    j<XiaomaResponseBody<CouponListNewResponse>>
    getCardList(@retrofit2.q.a PagingParams pagingParams);

    /**
     * 购买活动
     */
    @o("/app/v2/activity/purchaseActivity")
    j<XiaomaResponseBody<Object>>
    purchaseCoupon(@retrofit2.q.a CouponPayRequestBody couponPayRequestBody);

    /**
     * 优惠券、优惠券详情
     */
    @o("/app/v2/activity/activityDetail")
    j<XiaomaResponseBody<CouponBuyDetailResponse>>
    getCouponDetail(@retrofit2.q.a CouponBuyDetailRequestBody couponBuyDetailRequestBody);

    /**
     * 优惠券、卡重新支付
     */
    @o("/app/v2/activity/repayment")
    j<XiaomaResponseBody<Object>>
    repayCoupon(@retrofit2.q.a CouponRePayRequestBody couponRePayRequestBody);

    /**
     * 活动订单列表
     */
    @o("/app/v2/activity/orderList")
    j<XiaomaResponseBody<ActivityOrderList>>
    getActivityOrders(@retrofit2.q.a ActivityOrderListRequestBody activityOrderListRequestBody);

}
