package ads

import prefs.SharedPreferencesHolder
import java.util.concurrent.Callable

/**
 * Drops the cached SDK init response ("gfp_init_response"), so the next start asks for a fresh
 * one. Written from its caller (AdCallResponseHandler).
 */
internal class ClearInitResponseTask : Callable<Unit> {
    override fun call() {
        SharedPreferencesHolder.preferences?.edit()?.remove("gfp_init_response")?.apply()
    }
}
