/*
 * Request body that adds one list of FavoriteLine entries to the fields inherited from
 * CommonRequestBody. The list stays null until setFavorites is called.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

import java.util.List;

public class FavoriteLinesRealTimeDataRequest extends CommonRequestBody {

    private List<FavoriteLine> favorites;

    public List<FavoriteLine> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoriteLine> favorites) {
        this.favorites = favorites;
    }
}
