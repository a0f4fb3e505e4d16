package holder

import android.os.Bundle

/**
 * Holds the Bundle that the RTB signal tasks fill, one entry per provider type; written from its
 * callers (SignalCollectTask, SignalResultListener, the provider registry).
 */
class BundleRef @JvmOverloads constructor(val kind: Int = 0, val flags: Int = 0) {
    val bundle: Bundle = Bundle()

    val value: Any
        get() = bundle
}
