/*
 * Request body that adds a single line identifier to the fields of CommonRequestBody.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class LinePlanTimeRequest extends CommonRequestBody {

    private static final long serialVersionUID = 738162072347415709L;

    /**
     * Starts as an empty string rather than null, so getLineId returns non-null unless setLineId
     * is given null.
     */
    private String lineId = "";

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

}
