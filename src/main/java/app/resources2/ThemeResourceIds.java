/*
 * Holds one literal int constant that callers inline at compile time.
 */
package app.resources2;

public final class ThemeResourceIds {

    public static final int firstId = 2131558401;
}
