/*
 * Marks a piece of text as tappable and draws it in one fixed colour parsed from a hex string. A
 * tap passes the view and the link text stored at construction to the subclass's onSpanClick.
 */
package com.norteto.campuspick.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class DarkClickableSpan extends ClickableSpan {

    public final String linkText;

    public DarkClickableSpan(String linkText) {
        this.linkText = linkText;
    }

    /**
     * Subclasses put the tap handling here, since onClick is final and only forwards to this
     * method.
     */
    public abstract void onSpanClick(View widget, String text);

    @Override
    public final void onClick(View widget) {
        onSpanClick(widget, linkText);
    }

    /**
     * Only the colour is set here, and the base ClickableSpan drawing is not called, so the span
     * gets no underline.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#292929"));
    }
}
