/*
 * Builds request objects for the bus backend, passes them to the Retrofit-generated BusTripService
 * and returns its Observables unchanged. getInstance creates one instance lazily and reuses it, so
 * all calls share one Retrofit client. Line, plan-time and station ids are first encrypted with
 * EncryptUtils, using the same fixed key string repeated in four methods, and several requests
 * also carry an app key. With Retrofit's RxJava adapter, no request is sent until the returned
 * Observable is subscribed.
 */
package com.fenvolin.bustrip.net;

import com.fenvolin.bustrip.net.request.CollectedLineInfo;
import com.fenvolin.bustrip.net.request.FavoriteLine;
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
import com.fenvolin.common.net.RetrofitClient;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.common.utils.EncryptUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class BusTripServiceImpl {
    /**
     * Set only inside getInstance while it is still null, so it is not replaced once created.
     */
    private static BusTripServiceImpl sInstance;
    private BusTripService mService;

    /**
     * The constructor is private, so getInstance is the only way to get an instance; the service
     * proxy is created once here with debug off, and every method below uses it.
     */
    private BusTripServiceImpl() {
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        builder.setDebug(false);
        builder.setBaseUrl("https://bus-api.example/");
        mService = builder.build().getRetrofit().create(BusTripService.class);
    }

    /**
     * Checks for null, then checks again under the class lock, so two threads that arrive together
     * do not both build an instance.
     */
    public static BusTripServiceImpl getInstance() {
        if (sInstance == null) {
            synchronized (BusTripServiceImpl.class) {
                if (sInstance == null) {
                    sInstance = new BusTripServiceImpl();
                }
            }
        }
        return sInstance;
    }

    public Observable<XiaomaResponseBody<Map<String, LinePreTime>>> linePreTime(String lineId) {
        // The caller's plain line id is replaced by its encrypted form before it goes into the
        // request, using the same key string as lineDetail, getLinePlanTime and getStationsDetail.
        lineId = EncryptUtils.encrypt(lineId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");
        LineDetailRequest lineDetailParams = new LineDetailRequest();
        lineDetailParams.setAppKey("YOUR_APP_KEY");
        lineDetailParams.setLineCode(lineId);

        return mService.linePreTime(lineDetailParams);
    }

    /**
     * Sends the favourites list as given, with no app key and no encryption.
     */
    public Observable<XiaomaResponseBody<List<FavoriteLinesRealTimeDataResponse>>> favoriteRealTimeData(List<FavoriteLine> favorites) {
        FavoriteLinesRealTimeDataRequest favoriteLinesRealTimeDataRequest = new FavoriteLinesRealTimeDataRequest();
        favoriteLinesRealTimeDataRequest.setFavorites(favorites);

        return mService.favoriteRealTimeData(favoriteLinesRealTimeDataRequest);
    }

    /**
     * The rid is passed through unchanged.
     */
    public Observable<XiaomaResponseBody<GetByRidData>> getByRid(String rid) {
        return mService.getByRid(rid);
    }

    /**
     * Builds the same request as linePreTime, with the encrypted line code and the app key, but
     * sends it to the line-detail endpoint.
     */
    public Observable<XiaomaResponseBody<LineDetailResponse>> lineDetail(String lineId) {
        lineId = EncryptUtils.encrypt(lineId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");
        LineDetailRequest lineDetailParams = new LineDetailRequest();
        lineDetailParams.setAppKey("YOUR_APP_KEY");
        lineDetailParams.setLineCode(lineId);

        return mService.lineDetail(lineDetailParams);
    }

    /**
     * Here the encrypted value goes into lineId of a LinePlanTimeRequest, not into lineCode.
     */
    public Observable<XiaomaResponseBody<List<LinePlanTime>>> getLinePlanTime(String line){
        String encryptData = EncryptUtils.encrypt(line, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");
        LinePlanTimeRequest linePlanTimeRequest = new LinePlanTimeRequest();
        linePlanTimeRequest.setAppKey("YOUR_APP_KEY");
        linePlanTimeRequest.setLineId(encryptData);
        return mService.getLinePlanTime(linePlanTimeRequest);
    }

    /**
     * search and searchBusInfo share SearchRequest; each fills one field, keyword or busNo, and
     * this code leaves the other unset.
     */
    public Observable<XiaomaResponseBody<SearchResponse>> search(String keyword) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setKeyword(keyword);
        return mService.search(searchRequest);
    }

    public Observable<XiaomaResponseBody<SearchBusInfo>> searchBusInfo(String busNo) {
        SearchRequest busRequest = new SearchRequest();
        busRequest.setBusNo(busNo);
        return mService.searchBusInfo(busRequest);
    }

    /**
     * Coordinates pass through as strings, not parsed or checked; pageIndex picks the result page
     * and the collected lines are sent as favorites.
     */
    public Observable<XiaomaResponseBody<List<NearByStationResponse>>> nearbyStations(String longitude, String latitude,
                                                                                      List<CollectedLineInfo> collectedLine, int pageIndex) {
        NearByStationsRequest nearByStationsParams = new NearByStationsRequest();
        nearByStationsParams.setAppKey("YOUR_APP_KEY");
        nearByStationsParams.setLongitude(longitude);
        nearByStationsParams.setLatitude(latitude);
        nearByStationsParams.setPage(pageIndex);
        nearByStationsParams.setFavorites(collectedLine);
        return mService.nearbyStation(nearByStationsParams);
    }

    /**
     * The destination id is encrypted like the line ids, but this request gets no app key.
     */
    public Observable<XiaomaResponseBody<StationDetailResponse>> getStationsDetail(String destinationId) {
        destinationId = EncryptUtils.encrypt(destinationId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");
        StationDetailRequest stationDetailParams = new StationDetailRequest();
        stationDetailParams.setDestinationId(destinationId);
        return mService.stationDetail(stationDetailParams);
    }

    /**
     * This code sets no field on the body before sending it.
     */
    public Observable<XiaomaResponseBody<List<OftenUseLocationItem>>> getOftenUseLocationList() {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        return mService.oftenUseLocationList(commonRequestBody);
    }

    /**
     * The saved location to delete is named only by its id.
     */
    public Observable<XiaomaResponseBody<Object>> oftenUseLocationDelete(int id) {
        OftenUseLocationDeleteRequestBody body = new OftenUseLocationDeleteRequestBody();
        body.setId(id);
        return mService.oftenUseLocationDelete(body);
    }

    /**
     * Copies six fields from the item but not its id; oftenUseLocationUpdate differs only in also
     * copying the id.
     */
    public Observable<XiaomaResponseBody<Object>> oftenUseLocationAdd(OftenUseLocationItem item) {
        OftenUseLocationSaveRequestBody body = new OftenUseLocationSaveRequestBody();
        body.setLocationType(item.getLocationType());
        body.setLatitudeInfo(item.getLatitudeInfo());
        body.setLocationName(item.getLocationName());
        body.setLongitudeInfo(item.getLongitudeInfo());
        body.setCityCode(item.getCityCode());
        body.setCityName(item.getCityName());
        return mService.oftenUseLocationAdd(body);
    }

    public Observable<XiaomaResponseBody<Object>> oftenUseLocationUpdate(OftenUseLocationItem item) {
        OftenUseLocationUpdateRequestBody body = new OftenUseLocationUpdateRequestBody();
        // The id picks which saved location the update applies to.
        body.setId(item.getId());
        body.setLocationType(item.getLocationType());
        body.setLatitudeInfo(item.getLatitudeInfo());
        body.setLocationName(item.getLocationName());
        body.setLongitudeInfo(item.getLongitudeInfo());
        body.setCityCode(item.getCityCode());
        body.setCityName(item.getCityName());
        return mService.oftenUseLocationUpdate(body);
    }
}
