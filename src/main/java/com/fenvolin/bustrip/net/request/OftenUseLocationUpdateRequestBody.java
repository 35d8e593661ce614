/*
 * Adds a numeric id to the save body, so an update sends every place field plus the id.
 */
package com.fenvolin.bustrip.net.request;

/**
 * Body of changing a saved often-used place: the place's fields, and id to pick the record.
 */
public class OftenUseLocationUpdateRequestBody extends OftenUseLocationSaveRequestBody {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
