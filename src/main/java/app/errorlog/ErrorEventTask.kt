/*
 * Runs one deferred job picked by type. Type 0 casts target to ErrorEventLog and executes a
 * request built from it, and any other type hands target, cast to VastAd, to
 * TrackingUrlDispatcher.
 */
package app.errorlog

import app.network.request.VastAd
import com.naver.ads.internal.ErrorEventLog
import com.naver.ads.internal.ErrorEventRequest
import com.naver.ads.internal.video.TrackingUrlDispatcher
import java.util.concurrent.Callable

class ErrorEventTask(val target: Any, val type: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (type) {
            0 -> {
                // A target of the wrong class makes this cast throw inside call, so the returned
                // deferred fails.
                val log = target as ErrorEventLog
                CloseDialogListener(ErrorEventRequest.ErrorEventRequestFactory(log), null, emptyMap()).execute()
            }
            else -> TrackingUrlDispatcher.invokeCaller(target as VastAd)
        }
    }
}
