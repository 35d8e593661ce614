/*
 * One static slot: each put replaces the previous value, get returns it or null before any put,
 * and nothing here clears it, so it stays until the process ends; it is typed Object, so the
 * reader casts it back.
 */
package app.bustrip.map;

/**
 * Hands the last route search result from the plan list to the plan detail screen, which reads it
 * instead of an intent extra.
 */
public final class RouteResultCache {

    private static Object lastResult;

    private RouteResultCache() {
    }

    public static void put(Object result) {
        lastResult = result;
    }

    public static Object get() {
        return lastResult;
    }
}
