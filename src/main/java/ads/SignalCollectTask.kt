/*
 * Runs one RTB provider's signal collection: call hands collectSignals a SignalResultListener
 * built on the shared latch and bundle holder, where the results and the countdown arrive.
 */
package ads

import android.content.Context
import com.naver.gfpsdk.provider.RtbProviderConfiguration
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class SignalCollectTask(
    val config: RtbProviderConfiguration,
    val context: Context,
    val countDownLatch: CountDownLatch,
    val signalsBundle: holder.BundleRef,
) : Callable<Unit> {
    override fun call() {
        val listener = SignalResultListener(countDownLatch, signalsBundle, config)
        config.collectSignals(context, listener)
    }
}
