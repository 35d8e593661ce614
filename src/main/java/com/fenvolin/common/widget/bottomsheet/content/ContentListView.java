/*
 * Plain ListView with the two standard constructors and no behaviour of its own; the sheet's
 * canChildScrollUp asks it canScrollVertically(-1) like any other child.
 */
package com.fenvolin.common.widget.bottomsheet.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a BottomSheetLayout. The sheet lets it scroll first when opened and takes the
 * drag over once the list is at its top.
 */
public class ContentListView extends ListView {

    public ContentListView(Context context) {
        super(context);
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
