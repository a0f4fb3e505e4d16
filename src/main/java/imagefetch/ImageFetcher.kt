package imagefetch

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.naver.ads.deferred.DeferredExecutors
import imageloader.ImageListener
import imageloader.ImageRequest
import java.net.URL

/**
 * Written from its callers: downloads an image off the main thread and answers on the main
 * thread. A server that cannot be reached ends in onFailure.
 */
object ImageFetcher {
    @JvmStatic
    fun fetch(request: ImageRequest, listener: ImageListener) {
        val main = Handler(Looper.getMainLooper())
        DeferredExecutors.backgroundExecutor.value.execute {
            val result = runCatching {
                URL(request.uri.toString()).openStream().use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalStateException("Not an image: ${request.uri}")
            }
            main.post {
                result.fold(
                    { listener.onResponse(request, it) },
                    { listener.onFailure(request, it as? Exception ?: Exception(it)) }
                )
            }
        }
    }
}
