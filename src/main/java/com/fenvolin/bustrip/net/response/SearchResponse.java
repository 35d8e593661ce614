/*
 * Holds the keyword search result, mapping the JSON keys lineList and stationList to two lists. A
 * key missing from the response leaves its list null rather than empty.
 */
package com.fenvolin.bustrip.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lines and stations a keyword matched.
 */
public class SearchResponse {

    @Expose
    @SerializedName("lineList")
    private List<SearchedLine> searchedLineList;

    /**
     * Read from the JSON key stationList. It stays null when the key is absent.
     */
    @Expose
    @SerializedName("stationList")
    private List<SearchedStation> searchedStationList;

    public List<SearchedLine> getSearchedLineList() {
        return searchedLineList;
    }

    public List<SearchedStation> getSearchedStationList() {
        return searchedStationList;
    }

    public void setSearchedLineList(List<SearchedLine> searchedLineList) {
        this.searchedLineList = searchedLineList;
    }

    public void setSearchedStationList(List<SearchedStation> searchedStationList) {
        this.searchedStationList = searchedStationList;
    }
}
