/*
 * Holds one literal resource id; it is a separate class from app.modules.pelrivio.ResIdGroupA and
 * has a different value.
 */
package app.resources;

/**
 * Resource ids.
 */
public final class ResIdGroupA {
  public static final int resIdA = 2130771994;
}
