package startup

import android.content.Context
import androidx.multidex.MultiDex

/**
 * Runs from GlobalApp.attachBaseContext, before anything else of the app: installs the secondary
 * dex files.
 */
object AppInitializer {
    @JvmStatic
    fun install(context: Context) {
        MultiDex.install(context)
    }
}
