/*
 * Station row that adds the fixed item type 8 to the fields of StationBaseInfo.
 */
package com.fenvolin.bustrip.net.response;

import app.bustrip.listener.RecyclerItemListener;

public class SearchedStation extends StationBaseInfo implements RecyclerItemListener {
    @Override
    public int getItemType() {
        return 8;
    }
}
