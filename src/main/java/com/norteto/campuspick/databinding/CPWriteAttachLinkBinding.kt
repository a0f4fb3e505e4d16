/*
 * Wraps one inflated link card so callers reach its host, title, thumbnail, video frame and
 * description views through fields instead of repeated lookups. There is no inflate here: the
 * caller inflates the layout and hands the root to bind.
 */
package com.norteto.campuspick.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of component_item_write_attach_link: one attached link card on the write screen. */
class CPWriteAttachLinkBinding(
    private val rootView: LinearLayout,
    val linkHostText: TextView,
    val linkTitleText: TextView,
    val linkThumbnailContainer: FrameLayout,
    val linkThumbnailImage: ImageView,
    val youtubeThumbnailFrame: FrameLayout,
    val linkDescriptionText: TextView,
) : ViewBinding {
    /**
     * Returns the LinearLayout that bind was given.
     */
    override fun getRoot(): View = rootView

    /**
     * bind throws a ClassCastException unless the view passed in is a LinearLayout.
     */
    companion object {
        /**
         * Lets Java callers use bind as a static method on the class.
         */
        @JvmStatic
        fun bind(view: View): CPWriteAttachLinkBinding = CPWriteAttachLinkBinding(
            view as LinearLayout,
            view.findViewById(R.id.link_host_text),
            view.findViewById(R.id.link_title_text),
            view.findViewById(R.id.link_thumbnail_container),
            view.findViewById(R.id.link_thumbnail_image),
            view.findViewById(R.id.youtube_thumbnail_frame),
            view.findViewById(R.id.link_description_text),
        )
    }
}
