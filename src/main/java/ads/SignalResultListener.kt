/*
 * Handles one provider's signal result: success stores the string in the shared bundle under the
 * provider type's name, failure only logs, and both paths count the latch down once.
 */
package ads

import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.ProviderRegistry
import com.naver.gfpsdk.provider.RtbProviderConfiguration
import com.naver.gfpsdk.provider.SignalListener
import java.util.concurrent.CountDownLatch

class SignalResultListener(
    val countDownLatch: CountDownLatch,
    val signalsBundle: holder.BundleRef,
    val config: RtbProviderConfiguration,
) : SignalListener {

    override fun onSuccess(signals: String) {
        val key = config.providerType.name
        // Bundle is not thread-safe, so writes from listeners sharing this holder are serialized
        // on the holder itself.
        synchronized(signalsBundle) {
            (signalsBundle.value as Bundle).putString(key, signals)
        }
        countDownLatch.countDown()
    }

    override fun onFailure(error: String) {
        NasLogger.logger.error(ProviderRegistry.logTag, "Failed to get signals: $error")
        countDownLatch.countDown()
    }
}
