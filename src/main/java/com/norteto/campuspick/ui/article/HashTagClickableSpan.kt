/*
 * Inserts a tapped hash tag into the article text at the cursor.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import app.ui.binding.ActivityArticleWriteCpBinding
import com.norteto.campuspick.utils.DarkClickableSpan

class HashTagClickableSpan(val editorBinding: ActivityArticleWriteCpBinding, linkText: String) : DarkClickableSpan(linkText) {

    // replaces the current selection with the tag followed by a space
    override fun onSpanClick(widget: View, hashTag: String) {
        var start = editorBinding.etText.selectionStart
        var newTag = hashTag
        // Android reports -1 when there is no selection, so both ends are clamped to 0 and the tag
        // is inserted at the start.
        if (start < 0) {
            start = 0
        }
        var end = editorBinding.etText.selectionEnd
        if (end < 0) end = 0

        // A backward selection, say start 7 and end 3, is swapped so that 3 to 7 is replaced.
        if (start > end) {
            val oldEnd = end
            end = start
            start = oldEnd
        }

        newTag += " "
        editorBinding.etText.text.replace(start, end, newTag, 0, newTag.length)
    }
}
