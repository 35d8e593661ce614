/*
 * Three literal int constants plus confirmTextColor, which takes its value from the app's
 * generated R color entry.
 */
package app.resources2;

import com.fenvolin.yantaibus.R;

public final class CommonResourceIds {

    public static final int firstId = 2131034172;

    public static final int secondId = 2131034224;

    public static final int thirdId = 2131034226;

    public static final int confirmTextColor = R.color.me_confirm_text;
}
