/*
 * Takes a drawable that Glide has finished loading, saves it through MediaUtils, and shows a
 * snackbar on the fragment's toolbar view saying whether the save worked. The target keeps no
 * reference to the resource, so clearing the load has nothing to release.
 */
package com.zalrivia.everytime.ui.media

import android.graphics.drawable.Drawable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.MediaUtils
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.res2.R
import java.io.IOException

class ImageSaveTarget(private val fragment: MediaImageViewFragment) : CustomTarget<Drawable>() {

  /**
   * The saved snackbar only appears if saveDrawable returned without throwing. IOException is logged
   * and reported with the unknown-error message.
   */
  override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
    try {
      // The context must be a Hilt FragmentContextWrapper; any other context throws
      // ClassCastException, which the IOException handler does not catch.
      MediaUtils.saveDrawable(fragment.context as ViewComponentManager.FragmentContextWrapper, resource)

      SnackbarUtils.showSnackbarWithOptions(fragment.binding.toolbarActionbar as CoordinatorLayout, R.string.msg_picture_saved, false)
    } catch (e: IOException) {
      e.printStackTrace()
      SnackbarUtils.showSnackbarWithOptions(fragment.binding.toolbarActionbar as CoordinatorLayout, R.string.err_unknown, false)
    }
  }

  /**
   * Nothing is held from onResourceReady, so there is nothing to drop here.
   */
  override fun onLoadCleared(placeholder: Drawable?) {}
}
