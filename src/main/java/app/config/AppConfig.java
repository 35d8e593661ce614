/*
 * Static settings whose conditional initializers pick identical branches whatever
 * Defaults.DEFAULT_FALSE holds.
 */
package app.config;

import app.common.Defaults;

public class AppConfig {

    public static int configVersion = Defaults.DEFAULT_FALSE ? 1 : 1;
    public static final String defaultText = Defaults.DEFAULT_FALSE
            ? ""
            : "";

}
