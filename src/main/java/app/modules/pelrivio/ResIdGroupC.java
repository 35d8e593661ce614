/*
 * Holds three ascending resource ids; the third is 235 above the second, so they do not form a
 * run.
 */
package app.modules.pelrivio;

/**
 * Resource ids.
 */
public final class ResIdGroupC {
  public static final int resIdA = 2131623999;

  public static final int resIdB = 2131624000;

  public static final int resIdC = 2131624235;
}
