/*
 * Re-exports five view ids; dialog_close is the same R id as ButtonIds.CLOSE in app.common.
 */
package app.modules.bustrip;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the address setting screen.
 */
public final class ViewIds {
    public static final int address_list = R.id.address_list;
    public static final int add_address = R.id.add_address;
    public static final int dialog_close = R.id.dialog_close;
    public static final int dialog_update = R.id.dialog_update;
    public static final int dialog_delete = R.id.dialog_delete;
}
