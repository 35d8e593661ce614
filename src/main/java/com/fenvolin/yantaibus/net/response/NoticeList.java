/*
 * Gson fills this from JSON objects with the keys "list" and "tableHeaders", which the
 * @SerializedName annotations pin down. It declares no serialVersionUID, so the default computed
 * one applies.
 */
package com.fenvolin.yantaibus.net.response;

import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.model.ModeConfigBlock;

import java.io.Serializable;
import java.util.List;

public class NoticeList implements Serializable {


    @SerializedName("list")
    private List<ModeConfigBlock> list;
    /**
     * Typed as Object, so Gson fills it with generic maps, lists or primitives that mirror
     * whatever the JSON holds. Callers must cast the result.
     */
    @SerializedName("tableHeaders")
    private Object tableHeaders;

    public List<ModeConfigBlock> getList() {
        return list;
    }

    public void setList(List<ModeConfigBlock> list) {
        this.list = list;
    }

    public Object getTableHeaders() {
        return tableHeaders;
    }

    public void setTableHeaders(Object tableHeaders) {
        this.tableHeaders = tableHeaders;
    }
}
