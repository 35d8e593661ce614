/*
 * Holds two adjacent resource ids, 2131165323 and 2131165324, which differ by exactly one.
 */
package app.modules.pelrivio;

/**
 * Resource ids.
 */
public final class ResIdGroupB {
  public static final int resIdA = 2131165323;

  public static final int resIdB = 2131165324;
}
