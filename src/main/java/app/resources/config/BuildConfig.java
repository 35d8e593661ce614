package app.resources.config;

/**
 * Build flags read by the self card screens. DEBUG is false: this is a release build, so a
 * recharge charges the amount the user picked.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
