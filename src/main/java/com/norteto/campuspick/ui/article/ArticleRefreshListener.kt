/*
 * One listener serves two roles, and the callback that fires picks the role. A photo tap shows or
 * hides the viewer footer, and a pull-to-refresh reloads the article. Each callback casts target
 * to the type it needs, so if a callback fires for the wrong target it throws ClassCastException.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalrivia.shared.ui.util.KeyboardUtils
import com.github.chrisbanes.photoview.OnViewTapListener

// target is a CPPhotoViewPageFragment for photo taps and a CPArticleDetailActivity for refreshes
class ArticleRefreshListener(
    private val target: Any
) : SwipeRefreshLayout.OnRefreshListener, OnViewTapListener {
    override fun onViewTap(view: View, x: Float, y: Float) {
        val fragment = target as CPPhotoViewPageFragment
        // The safe cast turns the tap into a no-op when the fragment has no activity or sits in a
        // different one.
        val activity = fragment.activity as? CPPhotoViewActivity
        if (activity != null) {
            val footer = activity.binding.clFooter
            footer.visibility = if (footer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    override fun onRefresh() {
        val activity = target as CPArticleDetailActivity
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(currentFocus)
        }
        // false is passed here, while ArticleResultCallback passes true only when boardString is
        // null.
        activity.loadArticleAndComments(false)
    }
}
