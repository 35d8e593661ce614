/*
 * Holds four ascending resource ids that are not contiguous: 2131034155 lies between resIdB and
 * resIdC but is held by no field.
 */
package app.resources;

/**
 * Resource ids.
 */
public final class ResIdGroupB {
  public static final int resIdA = 2131034153;

  public static final int resIdB = 2131034154;

  public static final int resIdC = 2131034156;

  public static final int resIdD = 2131034172;
}
