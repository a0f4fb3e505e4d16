/*
 * Keeps each image's caption in the activity's attachItems list matched to its caption field as
 * the user types.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CaptionTextWatcher(
    private val activity: ArticleWriteActivity,
    private val holder: ArticleWriteActivity.ImageAdapter.ImageViewHolder,
    private val captionEdit: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The item is looked up by the holder's current adapter position on every change, so the
        // caption follows its row after items shift. The whole field text is copied, not only the
        // changed range.
        activity.attachItems[holder.bindingAdapterPosition].caption =
            captionEdit.text.toString()
    }

    override fun afterTextChanged(s: Editable) {}
}
