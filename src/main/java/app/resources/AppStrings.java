/*
 * Re-exports two string ids whose constant names differ from their R names, so a search by
 * resource name finds them here.
 */
package app.resources;

import com.fenvolin.yantaibus.R;

/**
 * String resources of the often-used locations.
 */
public final class AppStrings {
    public static final int resIdHome = R.string.address_home_not_set;
    public static final int resIdCompany = R.string.address_company_not_set;
}
