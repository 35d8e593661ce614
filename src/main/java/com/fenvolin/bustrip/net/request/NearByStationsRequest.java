/*
 * Holds the nearby stations call body. The coordinates are kept as strings, so callers format them
 * before setting them, and page is a plain int that defaults to 0.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

import java.util.List;

/**
 * Body of the nearby stations call: the position as strings, the page and the collected lines.
 */
public class NearByStationsRequest extends CommonRequestBody {

    private String longitude;
    private String latitude;
    /**
     * Defaults to 0 when setPage is never called.
     */
    private int page;
    /**
     * Stays null unless setFavorites is called.
     */
    private List<CollectedLineInfo> favorites;

    public List<CollectedLineInfo> getFavorites() {
        return favorites;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getPage() {
        return page;
    }

    public void setFavorites(List<CollectedLineInfo> favorites) {
        this.favorites = favorites;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
