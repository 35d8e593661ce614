/*
 * Declares the bus backend's HTTP endpoints for Retrofit, which turns each method into a request.
 * Every call returns an RxJava Observable of XiaomaResponseBody that wraps the typed payload. The
 * POST methods send their request object as the body, converted by the Retrofit instance's
 * converter, and the one GET passes its id as a query parameter. The interface is package-private;
 * BusTripServiceImpl builds the request objects and creates it.
 */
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface BusTripService {

    /**
     * The same LineDetailRequest type serves this method and lineDetail; only the path differs.
     */
    @POST("app/v2/bus/new/preTime/yantai")
    Observable<XiaomaResponseBody<Map<String, LinePreTime>>> linePreTime(@Body LineDetailRequest request);

    @POST("app/v2/bus/new/favorites")
    Observable<XiaomaResponseBody<List<FavoriteLinesRealTimeDataResponse>>> favoriteRealTimeData(@Body FavoriteLinesRealTimeDataRequest request);

    @POST("app/v2/bus/new/line")
    Observable<XiaomaResponseBody<LineDetailResponse>> lineDetail(@Body LineDetailRequest request);

    /**
     * This path has no app/v2 prefix; Retrofit URL-encodes rid into the query string.
     */
    @GET("linePoint/getByRid")
    Observable<XiaomaResponseBody<GetByRidData>> getByRid(@Query("rid") String rid);

    /**
     * A leading '/' makes Retrofit resolve the path from the host root and ignore any path in the
     * base URL, while paths without it resolve relative to the base URL. The base URL set in
     * BusTripServiceImpl has no path, so both forms reach the same address.
     */
    @POST("/app/v2/bus/new/search")
    Observable<XiaomaResponseBody<SearchResponse>> search(@Body SearchRequest request);

    @POST("app/v2/bus/new/nearyBy")
    Observable<XiaomaResponseBody<List<NearByStationResponse>>> nearbyStation(@Body NearByStationsRequest request);

    @POST("app/v2/bus/new/station")
    Observable<XiaomaResponseBody<StationDetailResponse>> stationDetail(@Body StationDetailRequest request);

    @POST("/app/v2/bus/new/planTime")
    Observable<XiaomaResponseBody<List<LinePlanTime>>> getLinePlanTime(@Body LinePlanTimeRequest linePlanTimeRequest);

    /**
     * Reuses SearchRequest; BusTripServiceImpl fills only busNo.
     */
    @POST("/app/v2/bus/new/getLineByBusNo")
    Observable<XiaomaResponseBody<SearchBusInfo>> searchBusInfo(@Body SearchRequest busNo);

    @POST("/app/v2/bus/oftenUseLocation/save")
    Observable<XiaomaResponseBody<Object>> oftenUseLocationAdd(@Body OftenUseLocationSaveRequestBody body);

    @POST("/app/v2/bus/oftenUseLocation/update")
    Observable<XiaomaResponseBody<Object>> oftenUseLocationUpdate(@Body OftenUseLocationUpdateRequestBody body);

    @POST("/app/v2/bus/oftenUseLocation/delete")
    Observable<XiaomaResponseBody<Object>> oftenUseLocationDelete(@Body OftenUseLocationDeleteRequestBody body);

    /**
     * The list is fetched by a POST with a common body, not by a GET.
     */
    @POST("/app/v2/bus/oftenUseLocation/list")
    Observable<XiaomaResponseBody<List<OftenUseLocationItem>>> oftenUseLocationList(@Body CommonRequestBody body);

}
