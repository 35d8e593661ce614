/*
 * Version-check payload that Gson fills from the response data, exposing the update message,
 * download url and versions.
 */
package com.fenvolin.common.net.response;

import java.io.Serializable;

public class CheckVersionResponse implements Serializable {
    private String extVersion;
    /**
     * 是否强制更新  1强制
     */
    private Integer forceUpdate;
    private String message;
    private Integer oldVersionStatus;
    private Integer promptUpdate;
    private Integer state;
    private String url;
    private Integer version;

    public boolean isForceUpdate() {
        // The Integer is unboxed and compared with 1, so only a forceUpdate of exactly 1 means
        // forced.
        return 1 == forceUpdate;
    }

    public String getExtVersion() {
        return extVersion;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVersion() {
        return version;
    }
}
