/*
 * Checks that LinesActivity lists the backend's lines and narrows the list to the lines whose name
 * matches what is typed in the search box.
 */
package com.fenvolin.yantaibus.activity;

import static com.fenvolin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.yantaibus.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The lines list from the backend, narrowed by the typed line name. */
@RunWith(RobolectricTestRunner.class)
public class LinesActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    /**
     * Forces a measure and layout at a fixed 1080×1920 so the RecyclerView binds rows into child
     * views. Only rows that fit become children. Each row reads as "name description".
     */
    private static List<String> shownLines(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_line_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_des)).getText());
        }
        return names;
    }

    @Test
    public void showsTheBackendsLinesAndNarrowsThemByTheTypedName() {
        LinesActivity activity = Robolectric.buildActivity(LinesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_search_history);
        // Three lines come from the backend; the adapter's count needs no layout, unlike the row
        // texts.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The trailing space in "1路 " ends the name, so a row such as "17路 …" cannot match.
        assertTrue(shownLines(list).get(0).startsWith("1路 "));

        ((EditText) activity.findViewById(R.id.et_search)).setText("17");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shownLines(list).get(0).startsWith("17路 "));
        assertEquals(1, shownLines(list).size());
    }
}
