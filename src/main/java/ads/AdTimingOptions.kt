/*
 * Supplies fixed ad provider settings: every timing value is 60,000 ms, the options report
 * enabled, and pause, refresh and clear do nothing. getOptions returns the first stored provider
 * option whose type matches, or null.
 */
package ads

import adoptions.AdProviderOptions
import clickhandling.TimeoutAdClickHandler
import com.naver.gfpsdk.provider.GfpProviderOptions
import com.naver.gfpsdk.provider.ProviderType
import java.util.concurrent.CopyOnWriteArraySet

class AdTimingOptions : AdProviderOptions {

    override val startTime: Long = 60_000L
    override val endTime: Long = 60_000L
    override val elapsed: Long = 60_000L
    override val interval: Long = 60_000L
    override val timeout: Long = 60_000L
    override val isEnabled: Boolean = true

    override val clickHandler: TimeoutAdClickHandler = TimeoutAdClickHandler()

    /**
     * A copy-on-write set, so getOptions iterates a snapshot and a concurrent change cannot throw
     * mid-loop.
     */
    private val providerOptions: MutableSet<GfpProviderOptions> = CopyOnWriteArraySet()

    override fun getOptions(type: ProviderType): GfpProviderOptions? {
        for (item in providerOptions) {
            if (item.providerType == type) {
                return item
            }
        }
        return null
    }

    override fun pause() {
        // no op
    }

    override fun refresh() {
        // no op
    }

    override fun clear() {
        // no op
    }

}
