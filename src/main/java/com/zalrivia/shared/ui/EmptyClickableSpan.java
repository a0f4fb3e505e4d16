/*
 * A clickable span whose click does nothing and whose draw-state hook leaves the text paint
 * untouched, so no link styling is applied.
 */
package com.zalrivia.shared.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class EmptyClickableSpan extends ClickableSpan {
    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
    }
}
