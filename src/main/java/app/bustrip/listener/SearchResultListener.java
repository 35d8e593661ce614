/*
 * Callback for a search screen that reports the chosen map POI, history entry, index, bus line or
 * station, plus a request to clear the results.
 */
package app.bustrip.listener;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.bustrip.database.entity.SearchHistory;
import com.fenvolin.bustrip.net.response.SearchedLine;
import com.fenvolin.bustrip.net.response.SearchedStation;

public interface SearchResultListener {
    void onPoiSelected(PoiItem item);

    void onHistorySelected(SearchHistory item);

    void onIndexSelected(int index);

    void onLineSelected(SearchedLine item);

    void onStationSelected(SearchedStation item);

    void onClear();
}
