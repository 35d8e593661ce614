/*
 * Retrofit interface for home-screen data: the config, the notice list, recommended messages, the
 * floating ad, common lines, shared ads and benefits activities. Three methods post a
 * HomeMsgListRequest to the same getCommonMsgList path and differ only in how they type the
 * returned list. HomeService tells these three apart only by the code value it puts in each
 * request.
 */
package com.fenvolin.yantaibus.api;

import com.fenvolin.common.model.CommonAdModel;
import com.fenvolin.common.model.CommonRequestBody;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Some paths start with a slash and some do not. They resolve to the same address only while the
 * base URL has no path of its own, as with the one HomeService uses.
 */
public interface HomeApi {

    /**
     * 首页配置
     *
     * @return 数据实体
     */
    @POST("/app/v2/common/home/load")
    Observable<XiaomaResponseBody<HomeConfigDataResponse>> getHomeConfig(@Body CommonRequestBody commonRequestBody);

    /**
     * 获取公告列表
     *
     * @return 数据实体
     */
    @POST("app/common/v2/ext/getMessageList")
    Observable<XiaomaResponseBody<NoticeList>> getNoticeList(@Body HomeMsgListRequest homeMsgListRequest);

    /**
     * 首页消息推荐
     *
     * @return 数据实体
     */
    @POST("/app/common/v2/user/getCommonMsgList")
    Observable<XiaomaResponseBody<List<HomeMsgListResponse>>> getHomeMessages(@Body HomeMsgListRequest request);


    /**
     * 首页悬浮广告位
     *
     * @return 数据实体
     */
    @POST("app/common/v2/user/getCommonMsgList")
    Observable<XiaomaResponseBody<List<CommonAdModel>>> getHomeAdList(@Body HomeMsgListRequest request);

    /**
     * 常用路线
     *
     * @return 数据实体
     */
    @POST("app/v2/bus/new/lineInfo/yantai")
    Observable<XiaomaResponseBody<List<LineInfoResponse>>> getLineInfo(@Body CommonRequestBody commonRequestBody);

    /**
     * 共用广告位
     */
    @POST("app/common/v2/user/getCommonMsgList")
    Observable<XiaomaResponseBody<List<CommonAdModel>>>
    getCommonAdList(@Body HomeMsgListRequest request);

    /**
     * 福利专区活动列表
     */
    @POST("app/v2/activity/newList")
    Observable<XiaomaResponseBody<BenefitsActivityResponse>>
    getBenefitsActivities(@Body BenefitsActivityRequestBody body);


}
