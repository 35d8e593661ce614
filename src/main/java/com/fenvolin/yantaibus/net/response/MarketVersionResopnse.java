/*
 * Holds a single version string.
 */
package com.fenvolin.yantaibus.net.response;

import java.io.Serializable;

public class MarketVersionResopnse implements Serializable {

    private static final long serialVersionUID = 2314995422322149406L;

    /**
     * Package-private rather than private, so code in the same package can read or write it
     * without the accessors.
     */
    String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
  
}
