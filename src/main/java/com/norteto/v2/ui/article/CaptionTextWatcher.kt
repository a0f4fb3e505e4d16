/*
 * Copies edits of an attachment row's caption field into the fragment's attachment list.
 */
package com.norteto.v2.ui.article

import android.text.Editable
import android.text.TextWatcher
import databinding.AttachmentItemBinding

class CaptionTextWatcher(
    private val fragment: ArticleWriteFragment,
    private val holder: ArticleWriteFragment.AttachAdapter.AttachRowHolder,
    private val binding: AttachmentItemBinding
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    // Keeps the attachment's caption in sync with the edited text
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The position is looked up on each change rather than stored, so a recycled holder writes
        // to the item it is currently bound to.
        fragment.attachments[holder.adapterPosition].caption = binding.caption.text.toString()
    }

    override fun afterTextChanged(s: Editable) {
    }
}
