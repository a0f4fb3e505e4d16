/*
 * Tappable text span that forwards each tap to onSpanClick with the link text stored at
 * construction, leaving ClickableSpan's usual link colour and underline drawing in place.
 */
package com.norteto.campuspick.utils;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class PlainClickableSpan extends ClickableSpan {

    public final String linkText;

    public PlainClickableSpan(String linkText) {
        this.linkText = linkText;
    }

    public abstract void onSpanClick(View widget, String text);

    @Override
    public final void onClick(View widget) {
        onSpanClick(widget, linkText);
    }
}
