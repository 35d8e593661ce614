/*
 * Callback for one saved location item, with separate calls for edit, delete and selection
 * requests.
 */
package app.bustrip.listener;

import com.fenvolin.bustrip.net.response.OftenUseLocationItem;

public interface OftenLocationListener {
    void onLocationEdit(OftenUseLocationItem item);

    void onLocationDelete(OftenUseLocationItem item);

    void onLocationSelected(OftenUseLocationItem item);
}
