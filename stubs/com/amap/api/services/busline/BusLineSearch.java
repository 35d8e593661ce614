// Stand-in for AMap's com.amap.api.services.busline.BusLineSearch: AMap's bus line search is
// AMap's cloud, which can't be reached here. This answers from the stand-in's data file (StandIn),
// asynchronously on the main looper: by name, every direction of the city's lines whose number
// holds the keyword ("1" finds 1路 and 17路, as AMap does); by id, the direction with that id.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    /**
     * Never throws here, whereas AMap's constructor throws AMapException until
     * ServiceSettings.updatePrivacyAgree has been called with true.
     */
    public BusLineSearch(Context context, BusLineQuery query) throws AMapException {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(BusLineQuery query) {
        this.query = query;
    }

    public void searchBusLineAsyn() {
        BusLineQuery query = this.query;
        StandIn.post(() -> {
            List<BusLineItem> lines = new ArrayList<>();
            StandIn.City city = StandIn.city(query.city);
            for (StandIn.Line line : StandIn.directions()) {
                String number = line.name.substring(0, line.name.indexOf('(')).replaceAll("路$", "");
                boolean found = query.category == BusLineQuery.SearchType.BY_LINE_ID
                        ? line.id.equals(query.query)
                        : query.query != null && !query.query.isEmpty() && number.contains(query.query);
                if (found && (city == null || city.name.equals(line.city)) && lines.size() < query.pageSize) {
                    lines.add(new BusLineItem(line));
                }
            }
            if (listener != null) {
                listener.onBusLineSearched(new BusLineResult(lines), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }
}
