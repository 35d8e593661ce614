/*
 * Checks BaseMultipleRecycleAdapter with a small subclass. Each item reports its own view type
 * through ItemTypeProvider, and the adapter asks the subclass for a layout and a binding for that
 * type. setData and clearData replace what is shown. A real RecyclerView is measured and laid out
 * so that rows are actually created and bound.
 */
package com.fenvolin.common.widget.recycleview;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.yantaibus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMultipleRecycleAdapterTest {

    /** A header (type 1) or a line (type 2). */
    static class Row implements ItemTypeProvider {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    static class RowAdapter extends BaseMultipleRecycleAdapter<Row> {
        RowAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        protected int getLayoutId(int viewType) {
            // Both types share one layout so the test can read a single TextView; the type shows
            // only in how the row is bound.
            return R.layout.item_line;
        }

        @Override
        protected void bindItem(CommonViewHolder holder, Row item, int viewType) {
            TextView name = holder.findView(R.id.tv_line_name);
            // Header rows are wrapped in brackets, so the assertion can tell which branch bound
            // each row.
            name.setText(viewType == 1 ? "[" + item.text + "]" : item.text);
        }
    }

    @Test
    public void rowsAreBoundByTheirItemTypeAndClearedWithTheList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        RowAdapter adapter = new RowAdapter(activity);
        adapter.setData(new ArrayList<>(Arrays.asList(new Row(1, "2024-03"), new Row(2, "1路"), new Row(2, "K12"))));
        list.setAdapter(adapter);
        // Measuring and laying out by hand makes the RecyclerView create and bind its children;
        // without this, getChildCount would be zero. 2000 px is tall enough for all three rows.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_line_name)).getText().toString());
        }
        assertEquals(Arrays.asList("[2024-03]", "1路", "K12"), shown);
        // The view type is the item's own type: position 1 is a line row, so it is 2.
        assertEquals(2, adapter.getItemViewType(1));

        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
        // setData(null) is accepted and leaves the count at 0 instead of throwing.
        adapter.setData(null);
        assertEquals(0, adapter.getItemCount());
    }
}
