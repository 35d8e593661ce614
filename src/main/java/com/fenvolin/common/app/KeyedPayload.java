/*
 * Pairs a string key with an optional payload object. The one-argument constructor leaves the
 * payload null, and both fields are read-only after construction.
 */
package com.fenvolin.common.app;

public class KeyedPayload {

    private String key;
    private Object payload;

    public KeyedPayload(String key) {
        this.key = key;
    }

    public KeyedPayload(String key, Object payload) {
        this.key = key;
        this.payload = payload;
    }

    public String getKey() {
        return key;
    }

    public Object getPayload() {
        return payload;
    }
}
