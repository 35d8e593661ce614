/*
 * Two literal int constants; callers inline such compile-time values when compiled.
 */
package app.resources.ids2;

public final class ViewResourceIds {
    public static final int firstId = 2131034169;

    public static final int secondId = 2131034172;
}
