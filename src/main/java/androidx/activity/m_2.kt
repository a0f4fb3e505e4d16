/*
 * Platform back-invoked callback that picks its handler by priority: 0 invokes target as a
 * no-argument function, and any other value calls X() on target cast to f_2.
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import androidx.appcompat.app.f_2
import kotlin.jvm.functions.Function0

class m_2(
    @JvmField val target: Any,
    @JvmField val priority: Int
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        when (priority) {
            0 -> {
                (target as Function0<*>).invoke()
            }
            else -> {
                (target as f_2).X()
            }
        }
    }
}
