/*
 * Three strings with plain accessors, Serializable so the model can travel in an Intent. To reach
 * RouteNavigator.navigate, jumpType has to be parsed to an int and isNeedLogin compared with "1"
 * to give its boolean.
 */
package com.fenvolin.yantaibus.push;

import java.io.Serializable;

/**
 * A pushed message's target, kept in MyCustomApp until MainActivity opens it: the page address,
 * how to open it (jumpType, a number as text) and whether login is needed ("1").
 */
public class PushModel implements Serializable {

    private String detailUrl;
    private String jumpType;
    private String isNeedLogin;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }
}
