/*
 * Carries only the line code. Encryption happens before setLineCode, not in this class.
 */
package com.fenvolin.bustrip.net.request;

import com.fenvolin.common.model.CommonRequestBody;

/**
 * Body of the line detail and pre-time calls: the line code, already encrypted by
 * BusTripServiceImpl.
 */
public class LineDetailRequest extends CommonRequestBody {

    private String lineCode;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
