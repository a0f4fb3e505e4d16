package flags

import android.os.Bundle

/** SDK feature flags (e.g. the crash detector switch), filled once the SDK is set up. */
object NasFlags {
    @JvmField
    val lock = Any()

    @JvmStatic
    var initialized: Boolean = false

    @JvmField
    val flags: Bundle = Bundle()
}
