package style

import android.text.TextPaint
import android.text.style.CharacterStyle

/** A span that draws nothing; set on the line break after a tag so the text can break there. */
class LineBreakSpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {}
}
