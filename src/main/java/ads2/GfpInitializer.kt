package ads2

import android.content.Context
import com.naver.gfpsdk.internal.A_2

object GfpInitializer {

    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener?) {
        A_2.d(context, listener)
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // Reading A_2.m while holding A_2.a makes any write done under that same lock visible
        // here.
        synchronized(A_2.a) { return A_2.m }
    }

    interface InitializationListener {
        fun onInitializationComplete(result: InitializationResult)
    }

    interface InitializationResult
}
