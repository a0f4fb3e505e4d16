/*
 * Keeps a done flag and a queue of no-argument callbacks, both guarded by lock. fullyDrawnReported
 * sets the flag and runs and clears the queue in one locked block, so each queued callback runs
 * once.
 */
package androidx.activity

import kotlin.jvm.functions.Function0
import results.UnitValue
import java.util.ArrayList
import java.util.concurrent.Executor

class FullyDrawnReporter(
    executor: ComponentActivity.e_2,
    reportCallback: c_2
) {

    @JvmField
    var executor: Executor? = null

    @JvmField
    var d = false

    @JvmField
    val lock = Any()

    @JvmField
    val e = ArrayList<Function0<UnitValue>>()

    @JvmField
    var b: Function0<UnitValue>? = null

    /**
     * Marks the report as done, then invokes and clears the queued callbacks.
     */
    fun fullyDrawnReported() {
        synchronized(lock) {
            d = true
            for (callback in e) {
                // Callbacks run while lock is held, so one that blocks holds up every other caller
                // waiting on lock.
                callback.invoke()
            }
            e.clear()
        }
    }
}
