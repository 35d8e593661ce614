/*
 * Callback reporting a clicked position as a plain integer index.
 */
package app.bustrip.listener;

public interface PositionListener {
    void onPositionClick(int position);

}
