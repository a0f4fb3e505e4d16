/*
 * Collects fetched bitmaps into the shared image map, keyed by each request's tag, and reports
 * failures to the dispatcher. Whichever callback brings the pending count to zero triggers the
 * success delivery.
 */
package ads

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import ads2.AdImageInfo
import imageloader.ImageListener
import imageloader.ImageRequest

internal class ImageLoadListener(
    private val loader: AdResponseDispatcher,
    private val images: MutableMap<String, AdImageInfo>
) : ImageListener {

    override fun onFailure(request: ImageRequest, e: Exception?) {
        loader.fail(e?.message ?: "Failed to request image.")
    }

    override fun onResponse(request: ImageRequest, response: Bitmap) {
        // A response without a tag string in its extra fails the whole load instead of being
        // stored.
        val tag = request.extra?.getString("tag") ?: run {
            loader.fail("Tag is required.")
            return
        }
        images[tag] = AdImageInfo(
            BitmapDrawable(Resources.getSystem(), response),
            request.uri,
            request.densityFactor,
            response.width,
            response.height,
        )
        if (loader.pendingCount.decrementAndGet() == 0) {
            loader.deliverSuccess()
        }
    }

}
