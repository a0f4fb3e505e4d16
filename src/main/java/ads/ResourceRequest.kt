/*
 * Describes the images and VAST video ads to fetch for an ad. Its loader starts every fetch and
 * shares one dispatcher and two tag-keyed result maps among all listeners. The dispatcher starts
 * with the total request count; the image and VAST listeners decrement it on each stored result
 * and deliver success at zero, while any failure goes to the dispatcher's fail. Cached bitmaps are
 * handed to the image listener synchronously, before any network fetch begins.
 */
package ads

import ads2.AdImageInfo
import android.graphics.Bitmap
import com.naver.ads.internal.image.Cache
import com.naver.ads.internal.video.VastParser
import imagefetch.ImageFetcher
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import imageloader.ImageRequest
import validation.Validate
import vast.VastParserContract
import ads.video.player.MimeTypeSupplier

data class ResourceRequest(
    val imageRequests: List<ImageRequest> = emptyList(),
    val videoAdsRequests: List<VideoAdsRequest> = emptyList(),
    val videoAdsOptimizationOptions: MimeTypeSupplier = VastParserContract.DefaultOptimization(
        0
    )
) {

    /**
     * For example, 2 images and 1 video give 3, the count the dispatcher waits on.
     */
    val requestCount: Int = imageRequests.size + videoAdsRequests.size

    internal object RequestLoader {

        fun load(request: ResourceRequest, listener: ResponseListener) {
            // With nothing to load, success is reported at once with empty maps, and no dispatcher
            // is created.
            if (request.requestCount <= 0) {
                listener.onSuccess(request, ResourceResponse(emptyMap(), emptyMap()))
                return
            }
            val images = LinkedHashMap<String, AdImageInfo>()
            val vasts = LinkedHashMap<String, ResolvedVast>()
            val delegate = AdResponseDispatcher(listener, request, images, vasts, request.requestCount)

            if (request.imageRequests.isNotEmpty()) {
                val imageListener = ImageLoadListener(delegate, images)
                Validate.checkNotNull(request.imageRequests, " must not be null." + "image requests")
                request.imageRequests.forEachIndexed { index, imageRequest ->
                    Validate.checkNotNull(imageRequest, "image requests[$index] must not be null.")
                }
                val networkRequest = arrayListOf<ImageRequest>()
                for (imageRequest in request.imageRequests) {
                    // The lookup locks the cache object and keys it by the URI string.
                    val cacheResponse = synchronized(Cache) {
                        Cache[imageRequest.uri.toString()]
                    } as Bitmap?
                    if (cacheResponse != null) {
                        imageListener.onResponse(imageRequest, cacheResponse)
                    } else {
                        networkRequest.add(imageRequest)
                    }
                }
                if (networkRequest.isNotEmpty()) {
                    networkRequest.forEach { ImageFetcher.fetch(it, imageListener) }
                }
            }

            for (videoRequest in request.videoAdsRequests) {
                val source = videoRequest.source
                if (source is VastRequestSource) {
                    VastParser(
                        preOptimizationOptions = request.videoAdsOptimizationOptions
                    ).parse(source, videoRequest, VastLoadListener(delegate, videoRequest, vasts))
                } else {
                    // A non-VAST source fails the load, and the dispatcher's count is not
                    // decremented for it.
                    delegate.fail("Source is not instance of VastRequestSource.")
                }
            }
        }
    }

}
