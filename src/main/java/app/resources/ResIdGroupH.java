/*
 * Holds a single resource id constant; callers must be recompiled if it changes.
 */
package app.resources;

/**
 * Resource ids.
 */
public final class ResIdGroupH {
  public static final int resIdA = 2131558400;
}
