/*
 * Re-exports four string ids for use with getString.
 */
package app.bustrip.resources;

import com.fenvolin.yantaibus.R;

/**
 * String resources of the bus-trip lists.
 */
public final class StringResources {
    /**
     * The names differ from the resources: stringLabelPrimary is address_label_home and
     * stringLabelSecondary is address_label_company, so a search by resource name lands here.
     */
    public static final int stringLabelPrimary = R.string.address_label_home;
    public static final int stringLabelSecondary = R.string.address_label_company;
    public static final int stringDistance = R.string.bus_distance;
    public static final int stringTowards = R.string.bus_towards;
}
