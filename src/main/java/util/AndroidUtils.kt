/*
 * Static entry points for Java callers: the owner's lifecycleScope extension and a child-view
 * lookup by id.
 */
package util

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** Small Android helpers called under this name. */
object AndroidUtils {
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /**
     * Takes id first but passes rootView first to ViewFinder.
     */
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewFinder.findChildViewById<View>(rootView, id)
}
