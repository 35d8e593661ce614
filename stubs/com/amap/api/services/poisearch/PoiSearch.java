// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch: AMap's place search is AMap's
// cloud, which can't be reached here. This answers from the stand-in's data file (StandIn): the
// places whose name or address holds the keyword, in the query's city (only there with the city
// limit, else first), asynchronously on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        StandIn.post(() -> {
            ArrayList<PoiItem> inCity = new ArrayList<>();
            ArrayList<PoiItem> elsewhere = new ArrayList<>();
            StandIn.City city = StandIn.city(query.city);
            for (StandIn.Place p : StandIn.data().places) {
                if (query.keyword == null || query.keyword.isEmpty()
                        || !(p.name.contains(query.keyword) || p.address.contains(query.keyword))) {
                    continue;
                }
                (city == null || city.name.equals(p.city) ? inCity : elsewhere).add(p.toPoiItem());
            }
            if (!query.cityLimit || city == null) {
                inCity.addAll(elsewhere);
            }
            while (inCity.size() > query.pageSize) {
                inCity.remove(inCity.size() - 1);
            }
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, inCity), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        boolean cityLimit;

        public Query(String query, String ctgr, String city) {
            this.keyword = query;
            this.city = city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        public void setCityLimit(boolean isLimit) {
            this.cityLimit = isLimit;
        }

        public void setExtensions(String extensions) {
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
