/*
 * Returns the message RecyclerView's current layout manager, which must be a LinearLayoutManager
 * for the cast to succeed.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.recyclerview.widget.LinearLayoutManager

class LayoutManagerProvider(private val activity: LetterBoxActivity) : () -> LinearLayoutManager {
    override fun invoke() = activity.binding.rvMessage.layoutManager as LinearLayoutManager
}
