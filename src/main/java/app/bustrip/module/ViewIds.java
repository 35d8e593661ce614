/*
 * Re-exports eight view ids under the spelling of their R ids; the ints only name views, which
 * each screen finds with findViewById in its own layout.
 */
package app.bustrip.module;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the bus search and collected lines screens.
 */
public final class ViewIds {
    public static final int back = R.id.back;
    public static final int clear = R.id.clear;
    public static final int collected_line_list = R.id.collected_line_list;
    public static final int empty_view = R.id.empty_view;
    public static final int no_result = R.id.no_result;
    public static final int search_history = R.id.search_history;
    public static final int search_input = R.id.search_input;
    public static final int search_result = R.id.search_result;
}
