/*
 * Re-exports one raw resource id; a raw resource is read as an unprocessed file, for example
 * through Resources.openRawResource.
 */
package app.resources;

import com.fenvolin.yantaibus.R;

/**
 * Raw resources of the station alert.
 */
public final class AppRaws {
    public static final int defaultRemindRing = R.raw.default_ring;
}
