/*
 * Request body for the version check; Gson serializes the private clientType and version fields,
 * alongside whatever CommonRequestBody adds, even without getters.
 */
package com.fenvolin.common.net.request;

import com.fenvolin.common.model.CommonRequestBody;

public class CheckVersionRequestBody extends CommonRequestBody {

    /**
     * 客户端类型
     */
    private Integer clientType;
    /**
     * 版本号
     */
    private Integer version;

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
