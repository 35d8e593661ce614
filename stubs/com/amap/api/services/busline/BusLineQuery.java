// Stand-in for AMap's com.amap.api.services.busline.BusLineQuery: AMap's bus line search is
// AMap's cloud, which can't be reached here; BusLineSearch's stand-in answers it from its data file.
package com.amap.api.services.busline;

public class BusLineQuery {
    final String query;
    final SearchType category;
    final String city;
    int pageSize = 20;

    public BusLineQuery(String query, SearchType category, String city) {
        this.query = query;
        this.category = category;
        this.city = city;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    /**
     * Ignored: a search always returns the first matches, where AMap returns the requested page.
     */
    public void setPageNumber(int pageNumber) {
    }

    public void setExtensions(String extensions) {
    }

    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }
}
