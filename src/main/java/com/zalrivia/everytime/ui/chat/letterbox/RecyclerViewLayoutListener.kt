/*
 * One-shot layout listener that, on the first layout change of the view it watches, attaches the
 * message list's lasting layout and scroll listeners.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewLayoutListener(
    private val recyclerView: RecyclerView,
    private val activity: LetterBoxActivity,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so later layouts cannot attach duplicate listeners to
        // recyclerView.
        view.removeOnLayoutChangeListener(this)
        recyclerView.addOnLayoutChangeListener(ScrollToBottomLayoutListener(
            recyclerView = recyclerView,
            activity = activity
        ))
        recyclerView.addOnScrollListener(LetterBoxScrollListener(activity = activity))
    }

}
