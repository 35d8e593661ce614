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

import io.reactivex.j;

import java.util.List;

import retrofit2.q.o;

/**
 * getHomeMessages, getHomeAdList and getCommonAdList all target getCommonMsgList, one with a
 * leading slash, and differ only in the code HomeService sets and the element type the response is
 * parsed into. The slash makes no difference while the base URL has no path. getHomeConfig and
 * getLineInfo send a freshly constructed CommonRequestBody.
 */
public interface HomeApi {

    /**
     * 首页配置
     *
     * @return 数据实体
     */
    @o("/app/v2/common/home/load")
    j<XiaomaResponseBody<HomeConfigDataResponse>> getHomeConfig(@retrofit2.q.a CommonRequestBody commonRequestBody);

    /**
     * 获取公告列表
     *
     * @return 数据实体
     */
    @o("app/common/v2/ext/getMessageList")
    j<XiaomaResponseBody<NoticeList>> getNoticeList(@retrofit2.q.a HomeMsgListRequest homeMsgListRequest);

    /**
     * 首页消息推荐
     *
     * @return 数据实体
     */
    @o("/app/common/v2/user/getCommonMsgList")
    j<XiaomaResponseBody<List<HomeMsgListResponse>>> getHomeMessages(@retrofit2.q.a HomeMsgListRequest request);


    /**
     * 首页悬浮广告位
     *
     * @return 数据实体
     */
    @o("app/common/v2/user/getCommonMsgList")
    j<XiaomaResponseBody<List<CommonAdModel>>> getHomeAdList(@retrofit2.q.a HomeMsgListRequest request);

    /**
     * 常用路线
     *
     * @return 数据实体
     */
    @o("app/v2/bus/new/lineInfo/yantai")
    j<XiaomaResponseBody<List<LineInfoResponse>>> getLineInfo(@retrofit2.q.a CommonRequestBody commonRequestBody);

    /**
     * 共用广告位
     */
    @o("app/common/v2/user/getCommonMsgList")
    j<XiaomaResponseBody<List<CommonAdModel>>>
    getCommonAdList(@retrofit2.q.a HomeMsgListRequest request);

    /**
     * 福利专区活动列表
     */
    @o("app/v2/activity/newList")
    j<XiaomaResponseBody<BenefitsActivityResponse>>
    getBenefitsActivities(@retrofit2.q.a BenefitsActivityRequestBody body);


}
