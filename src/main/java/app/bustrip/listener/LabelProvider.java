/*
 * Supplies a title and a subtitle string for display.
 */
package app.bustrip.listener;

public interface LabelProvider {
    String getTitle();
    String getSubtitle();
}
