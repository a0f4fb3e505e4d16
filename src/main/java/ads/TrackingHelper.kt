/*
 * Sends GET requests carrying a User-Agent header by passing a HeartbeatCallable, with argument 3,
 * to DeferredUtils.runAsync. It also applies this to a list of adapter lifecycles.
 */
package ads

import android.net.Uri
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.internal.AdapterLifecycle
import com.naver.gfpsdk.internal.HttpCallerFactory
import app.deferred.DeferredUtils
import validation.Assertions
import network.telemetry.HeartbeatCallable

internal object TrackingHelper {

    fun sendGetRequest(uri: String) {
        // Any exception while building the properties or the caller ends the call with no request
        // sent.
        val caller = runCatching {
            val properties = HttpRequestProperties(
                uri = Uri.parse(uri),
                method = HttpMethod.GET,
                headers = HttpHeaders().apply {
                    addHeader("User-Agent", Assertions.userAgent())
                },
            )

            HttpCallerFactory.create(properties)
        }.getOrNull() ?: return

        DeferredUtils.runAsync(HeartbeatCallable(caller, 3))
    }

    /**
     * 트래커 요청 전송.
     */
    fun sendTrackers(trackers: List<AdapterLifecycle>) {
        trackers.forEach {
            // Only trackers that are not ready or not loaded are released and sent; the others are
            // left untouched.
            if (!it.isReady || !it.isLoaded) {
                it.release()
                sendGetRequest(it.getAdapterVersion())
            }
        }
    }
}
