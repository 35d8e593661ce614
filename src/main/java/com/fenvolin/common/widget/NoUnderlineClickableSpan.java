/*
 * Keeps ClickableSpan's link styling but turns off the underline; subclasses still supply onClick.
 */
package com.fenvolin.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
