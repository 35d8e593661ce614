/*
 * Names the saved place to delete by its numeric id, which is 0 until set.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Body of deleting a saved often-used place by its id.
 */
public class OftenUseLocationDeleteRequestBody extends CommonRequestBody {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
