/*
 * Holds two resource ids eight apart, 2131099734 and 2131099742, as compile-time constants.
 */
package app.resources;

/**
 * Resource ids.
 */
public final class ResIdGroupC {
  public static final int resIdA = 2131099734;

  public static final int resIdB = 2131099742;
}
