/*
 * Holds shared constant Boolean defaults, including a debug switch.
 */
package app.common;

public final class Defaults {
    public static final Boolean DEFAULT_FALSE = false;

    /** Off in the app as built: debug-only messages stay hidden. */
    public static final Boolean DEBUG = false;
}
