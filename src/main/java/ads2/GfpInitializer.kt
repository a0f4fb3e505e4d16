package ads2

import android.content.Context
import com.naver.gfpsdk.internal.GfpSdk

object GfpInitializer {

    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener?) {
        GfpSdk.initialize(context, listener)
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // Reading GfpSdk.initialized while holding GfpSdk.INSTANCE makes any write done under that
        // same lock visible here.
        synchronized(GfpSdk.INSTANCE) { return GfpSdk.initialized }
    }

    interface InitializationListener {
        fun onInitializationComplete(result: InitializationResult)
    }

    interface InitializationResult
}
