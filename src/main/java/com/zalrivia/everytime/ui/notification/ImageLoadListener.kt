/*
 * Glide request listener for an ad row's icon. A successful load reports the ad as loaded through
 * the adapter's event listener, and a failure reports nothing. Both callbacks return false, so
 * Glide still hands the drawable or the error to the target itself.
 */
package com.zalrivia.everytime.ui.notification

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(private val adapter: NotificationListAdapter, private val item: NotificationListItem.AdNotificationItem) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        adapter.onItemEventListener.onAdLoaded(item)
        return false
    }
}
