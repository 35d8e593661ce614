/*
 * Re-exports fourteen view ids, each under the camelCase spelling of its R id.
 */
package app.bustrip.resources;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the place search and map point screens.
 */
public final class IdResources {
    public static final int searchInput = R.id.searchInput;
    public static final int poiList = R.id.poiList;
    public static final int clearHistoryText = R.id.clearHistoryText;
    public static final int clearHistoryLine = R.id.clearHistoryLine;
    public static final int historyHeaderTitle = R.id.historyHeaderTitle;
    public static final int historyFooterContainer = R.id.historyFooterContainer;
    public static final int backButton = R.id.backButton;
    public static final int searchButton = R.id.searchButton;
    public static final int myLocationButton = R.id.myLocationButton;
    public static final int selectOnMapButton = R.id.selectOnMapButton;
    /**
     * locateButton and mapView read the same R ids as the like-named constants of
     * app.bus.trip.IdResources, and mapView also matches app.bustrip.core.IdResources.mapView.
     */
    public static final int locateButton = R.id.locateButton;
    public static final int infoWindowTitle = R.id.infoWindowTitle;
    public static final int mapBackButton = R.id.mapBackButton;
    public static final int mapView = R.id.mapView;
}
