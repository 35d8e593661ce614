/*
 * One literal int constant, inlined into callers as a compile-time value.
 */
package app.resources2;

public final class LayoutResourceIds {

    public static final int firstId = 2131690006;
}
