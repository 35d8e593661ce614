/*
 * Shows the common dialog widgets on a Robolectric activity. The tests check which texts land in
 * which views, and which clicks close a dialog or run the caller's listeners. clicks records
 * listener calls in order, so a test can tell whether callbacks ran and in what order. setUp
 * builds a fresh activity for each test.
 */
package com.fenvolin.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.ButtonIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private FragmentActivity activity;
    /**
     * JUnit creates a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogClosesOnlyThroughItsButtonThenCallsBack() {
        // The arguments are the button text, title, body and listener. The cancel button is
        // hidden, which leaves the positive button as the only way to close the dialog.
        Dialog dialog = ConfirmDialog.showConfirmDialog(activity, "立即更新", "版本更新", "修复了问题", v -> clicks.add("confirm"));
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", text(dialog, ButtonIds.DIALOG_TITLE));
        assertEquals("修复了问题", text(dialog, ButtonIds.DIALOG_TEXT));
        assertEquals(View.GONE, dialog.findViewById(ButtonIds.CANCEL_BUTTON).getVisibility());
        // The dialog stays open after a back press, so it cannot be dismissed that way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ButtonIds.POSITIVE_BUTTON).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm"), clicks);
    }

    @Test
    public void messageDialogButtonsRunTheirOwnListeners() {
        // The left button's text and listener come before the right button's.
        MessageDialog dialog = new CusMessageDialog(activity, "提示", "是否清空历史记录？",
                "取消", v -> clicks.add("left"), "立即清除", v -> clicks.add("right"));
        dialog.show();
        assertEquals("是否清空历史记录？", text(dialog, ButtonIds.MESSAGE));
        // The buttons are clicked right first, then left, so the recorded order proves that each
        // button runs its own listener.
        dialog.findViewById(ButtonIds.RIGHT_BUTTON).performClick();
        dialog.findViewById(ButtonIds.LEFT_BUTTON).performClick();
        assertEquals(List.of("right", "left"), clicks);
        // The listeners decide when it closes; the buttons alone do not close it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void promptConfirmCallsBackAndCloses_cancelOnlyCloses() {
        // The message holds a backslash followed by n, which is two characters. It is shown with a
        // real line break, so the dialog turns that escape into a newline.
        PromptDialog.Builder builder = new PromptDialog.Builder(activity)
                .setTitle("版本更新").setSubtitle("1.3.0").setMessage("第一行\\n第二行")
                .setCallback(() -> clicks.add("confirm"));
        PromptDialog dialog = builder.build(activity);
        dialog.show();
        assertEquals("第一行\n第二行", text(dialog, ButtonIds.PROMPT_MESSAGE));
        dialog.findViewById(ButtonIds.PROMPT_CONFIRM).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm"), clicks);

        // The same builder makes a second dialog with the same settings and callback, so build can
        // be called more than once.
        PromptDialog second = builder.build(activity);
        second.show();
        // Cancel closes the dialog without running the callback, so the list still holds only the
        // first confirm.
        second.findViewById(ButtonIds.PROMPT_CANCEL).performClick();
        assertFalse(second.isShowing());
        assertEquals(List.of("confirm"), clicks);
    }
}
