/*
 * One message made of an int id, its description text and a detail address. The id reads 0 and the
 * strings read null until set.
 */
package com.fenvolin.yantaibus.net.response;

public class HomeMsgListResponse {

    private int id;
    private String description;
    private String detailUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
