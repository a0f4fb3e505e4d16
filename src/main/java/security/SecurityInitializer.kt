package security

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/**
 * Brings the TLS security provider up to date (GlobalApp ignores any failure).
 */
object SecurityInitializer {
    @JvmStatic
    fun install(context: Context) {
        ProviderInstaller.installIfNeeded(context)
    }
}
