/*
 * Waits until the daily card view is attached before observing community names, because the
 * lifecycle owner is found from the view tree.
 */
package com.norteto.v2.ui.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Lazy bind listener for daily card section: starts observing once attached.
 */
class DailyCardAttachListener(
    val layout: ConstraintLayout,
    val holder: HomeListAdapter.DailyCardViewHolder,
    val adapter: HomeListAdapter,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removed first so a later re-attach cannot start a second observer.
        layout.removeOnAttachStateChangeListener(this)
        // The listener is already gone by this point, so a missing owner skips observation for
        // good.
        val owner = holder.binding.root.findViewTreeLifecycleOwner() ?: return
        owner.lifecycleScope.launch {
            observeCommunityUsers(owner, adapter, holder)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
