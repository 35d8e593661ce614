/*
 * Holds one shared integer resource identifier constant.
 */
package app.common;

public final class ResourceIds {
    public static final int RESOURCE_ID = 2131165574;
}
