package com.fenvolin.bustrip.net;

import com.fenvolin.bustrip.net.request.FavoriteLinesRealTimeDataRequest;
import com.fenvolin.bustrip.net.request.LineDetailRequest;
import com.fenvolin.bustrip.net.request.LinePlanTimeRequest;
import com.fenvolin.bustrip.net.request.NearByStationsRequest;
import com.fenvolin.bustrip.net.request.OftenUseLocationDeleteRequestBody;
import com.fenvolin.bustrip.net.request.OftenUseLocationSaveRequestBody;
import com.fenvolin.bustrip.net.request.OftenUseLocationUpdateRequestBody;
import com.fenvolin.bustrip.net.request.SearchRequest;
import com.fenvolin.bustrip.net.request.StationDetailRequest;
import com.fenvolin.bustrip.net.response.FavoriteLinesRealTimeDataResponse;
import com.fenvolin.bustrip.net.response.GetByRidData;
import com.fenvolin.bustrip.net.response.LineDetailResponse;
import com.fenvolin.bustrip.net.response.LinePlanTime;
import com.fenvolin.bustrip.net.response.NearByStationResponse;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.bustrip.net.response.SearchBusInfo;
import com.fenvolin.bustrip.net.response.SearchResponse;
import com.fenvolin.bustrip.net.response.StationDetailResponse;
import com.fenvolin.common.model.CommonRequestBody;
import com.fenvolin.common.model.LinePreTime;
import com.fenvolin.common.net.XiaomaResponseBody;

import io.reactivex.j;

import java.util.List;
import java.util.Map;

import retrofit2.q.a;
import retrofit2.q.f;
import retrofit2.q.o;
import retrofit2.q.t;

/**
 * Paths without a leading slash resolve under the base URL's path. Paths with one resolve from the
 * host root. The two forms only agree while the base URL has no path segment.
 */
interface BusTripService {

    /**
     * Shares LineDetailRequest with lineDetail. The line code arrives already encrypted by
     * BusTripServiceImpl.
     */
    @o("app/v2/bus/new/preTime/yantai")
    j<XiaomaResponseBody<Map<String, LinePreTime>>> linePreTime(@a LineDetailRequest request);

    @o("app/v2/bus/new/favorites")
    j<XiaomaResponseBody<List<FavoriteLinesRealTimeDataResponse>>> favoriteRealTimeData(@a FavoriteLinesRealTimeDataRequest request);

    @o("app/v2/bus/new/line")
    j<XiaomaResponseBody<LineDetailResponse>> lineDetail(@a LineDetailRequest request);

    /**
     * The only path here without the app/v2 prefix. Its single value is sent under the name "rid".
     */
    @f("linePoint/getByRid")
    j<XiaomaResponseBody<GetByRidData>> getByRid(@t("rid") String rid);

    @o("/app/v2/bus/new/search")
    j<XiaomaResponseBody<SearchResponse>> search(@a SearchRequest request);

    @o("app/v2/bus/new/nearyBy")
    j<XiaomaResponseBody<List<NearByStationResponse>>> nearbyStation(@a NearByStationsRequest request);

    @o("app/v2/bus/new/station")
    j<XiaomaResponseBody<StationDetailResponse>> stationDetail(@a StationDetailRequest request);

    @o("/app/v2/bus/new/planTime")
    j<XiaomaResponseBody<List<LinePlanTime>>> getLinePlanTime(@a LinePlanTimeRequest linePlanTimeRequest);

    /**
     * Reuses SearchRequest with only busNo filled in, while search fills only keyword.
     */
    @o("/app/v2/bus/new/getLineByBusNo")
    j<XiaomaResponseBody<SearchBusInfo>> searchBusInfo(@a SearchRequest busNo);

    /**
     * The four oftenUseLocation calls return untyped Object payloads.
     */
    @o("/app/v2/bus/oftenUseLocation/save")
    j<XiaomaResponseBody<Object>> oftenUseLocationAdd(@a OftenUseLocationSaveRequestBody body);

    @o("/app/v2/bus/oftenUseLocation/update")
    j<XiaomaResponseBody<Object>> oftenUseLocationUpdate(@a OftenUseLocationUpdateRequestBody body);

    @o("/app/v2/bus/oftenUseLocation/delete")
    j<XiaomaResponseBody<Object>> oftenUseLocationDelete(@a OftenUseLocationDeleteRequestBody body);

    @o("/app/v2/bus/oftenUseLocation/list")
    j<XiaomaResponseBody<List<OftenUseLocationItem>>> oftenUseLocationList(@a CommonRequestBody body);

}
