/*
 * Abstract back-press handler: subclasses implement handleOnBackPressed, a starts from the
 * constructor's enabled flag, and cancellables is copy-on-write, so iteration sees a snapshot.
 */
package androidx.activity

import kotlin.jvm.functions.Function0
import results.UnitValue
import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackPressedCallback(
    enabled: Boolean
) {

    @JvmField
    var a = enabled


    @JvmField
    var c: Function0<UnitValue>? = null

    abstract fun handleOnBackPressed()

    @JvmField
    val cancellables = CopyOnWriteArrayList<a_2>()
}
