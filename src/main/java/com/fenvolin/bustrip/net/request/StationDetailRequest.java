/*
 * Carries only the station id, in the field named destinationId. Encryption happens before the
 * setter is called.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Body of the station detail call: the station id, already encrypted by BusTripServiceImpl.
 */
public class StationDetailRequest extends CommonRequestBody {

    private String destinationId;

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }
}
