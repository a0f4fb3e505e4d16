package com.norteto.campuspick.ui.article

import android.graphics.drawable.Drawable
import app.AppStrings
import app.res.StringRes
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.zalrivia.shared.ui.util.MediaUtils
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.io.IOException

@Suppress("NAME_SHADOWING")
class PhotoSaveTarget(
    val fragment: CPPhotoViewPageFragment
) : CustomTarget<Drawable>() {
    /**
     * The fragment's context must be a FragmentContextWrapper or null. Any other type throws
     * ClassCastException, which this catch does not cover. The saved snackbar appears only after the
     * save returns without an IOException; an IOException shows the unknown-error snackbar.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        try {
            MediaUtils.saveDrawable(fragment.context as ViewComponentManager.FragmentContextWrapper?, resource)
            fragment.binding.root.let {
                val snackbar = Snackbar.make(it, it.context.getString(AppStrings.msg_picture_saved), Snackbar.LENGTH_SHORT)
                snackbar.setTextColor(-1)
                snackbar.show()
            }
        } catch (e: IOException) {
            // A failed save is reported with the unknown-error message
            fragment.binding.root.let {
                val snackbar = Snackbar.make(it, it.context.getString(StringRes.cp_err_unknown), Snackbar.LENGTH_SHORT)
                snackbar.setTextColor(-1)
                snackbar.show()
            }
        }
    }

    /**
     * Nothing needs releasing because the drawable is not kept.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
