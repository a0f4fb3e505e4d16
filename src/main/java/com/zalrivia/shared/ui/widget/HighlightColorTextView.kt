/*
 * A text view that restyles its whole text with StyledTextUtils, using a highlight color and style
 * read from XML attributes. Without attributes, the color stays red700 and the style stays 0.
 * Construction styles the text once. It then adds a TextWatcher that restyles the text after each
 * later change.
 */
package com.zalrivia.shared.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zalrivia.shared.ui.util.StyledTextOption
import com.zalrivia.shared.ui.util.StyledTextUtils
import androidx.core.content.ContextCompat
import res.R

class HighlightColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var highlightColor: Int = ContextCompat.getColor(context, R.color.red700)
    private var highlightStyle: Int = 0

    private val highlighter = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // The watcher is removed before the text is set so the assignment does not fire
            // afterTextChanged again and loop; it is added back afterward.
            removeTextChangedListener(this)
            text = StyledTextUtils.buildStyledText(text.toString(), StyledTextOption(highlightColor, highlightStyle))
            addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HighlightColorTextView)
            highlightColor = typedArray.getColor(R.styleable.HighlightColorTextView_highlightColor, highlightColor)
            highlightStyle = typedArray.getInteger(R.styleable.HighlightColorTextView_highlightStyle, highlightStyle)
            // XML-supplied text is styled here because the watcher is only registered after this
            // block.
            text = StyledTextUtils.buildStyledText(text.toString(), StyledTextOption(highlightColor, highlightStyle))
            typedArray.recycle()
        }

        addTextChangedListener(highlighter)
    }

}
