/*
 * Binds the daily card's school label to the adapter's user stream once its layout first attaches
 * to a window. The listener removes itself on that attach, so each registration launches one
 * collector. That collector runs in the view tree's lifecycle scope and restarts each time the
 * owner reaches STARTED. If userFlow is null, the block returns at once and the label is left
 * unchanged.
 */
package com.zalrivia.everytime.ui.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DailyCardAttachListener(
    private val layout: ConstraintLayout,
    private val holder: HomeListAdapter.DailyCardViewHolder,
    private val adapter: HomeListAdapter
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        layout.removeOnAttachStateChangeListener(this)
        val root = holder.binding.root
        // With no lifecycle owner on the root, nothing is launched and the label keeps whatever it
        // showed.
        root.findViewTreeLifecycleOwner()?.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Show the user's school name only when there is one
                    adapter.userFlow?.collectLatest { user ->
                        val isEmpty = user?.communityName.isNullOrEmpty()
                        holder.binding.tvSchool.apply {
                            visibility = if (isEmpty) View.GONE else View.VISIBLE
                            text = user?.communityName
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaching does nothing; collection stops only through the owner's lifecycle.
     */
    override fun onViewDetachedFromWindow(view: View) = Unit
}
