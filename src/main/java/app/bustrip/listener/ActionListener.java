/*
 * Callback with no arguments, used to signal that some action happened.
 */
package app.bustrip.listener;

public interface ActionListener {
    void onAction();
}
