/*
 * Sends error events in the background and reports throwables to Nelo endpoints. reportToNelo
 * gathers report options from each registered component and searches the throwable's cause chain
 * for a stack frame in an accepted package. When it finds one, it builds an ErrorEventLog from the
 * nasUserId value, the breadcrumbs and the full stack trace, and sends it asynchronously. The
 * calling thread then waits up to 500 ms on a latch given to the success listener.
 * submitErrorEvent starts delivery through ErrorEventTask type 0 and leaves waiting on its latch
 * to the caller.
 */
package app.errorlog

import androidx.compose.ui.graphics.colorspace.FailureListener
import app.callback.DeferredCallback
import app.deferred.DeferredUtils
import app.event.ErrorEventListener
import app.friend.ui.MultiCallback
import com.google.firebase.crashlytics.internal.metadata.ErrorEventCallable
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.internal.ErrorEventLog
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object ErrorReporter {
    val TAG = ErrorReporter::class.java.simpleName
    val initialized = AtomicBoolean(false)
    val breadcrumbStore = EventLogger()
    val listeners = CopyOnWriteArrayList<ErrorEventListener>()

    @JvmStatic
    fun submitErrorEvent(errorEvent: ErrorEventLog, latch: CountDownLatch) {
        // The completion listener receives the caller's latch, so the caller can block until
        // delivery finishes.
        val task = DeferredUtils.runAsync<Any?>(ErrorEventTask(errorEvent, 0))
        val executor = DeferredExecutors.defaultExecutor()
        task.addOnCompleteListener(DeferredCallback(6, errorEvent, latch), executor)
    }

    @JvmStatic
    fun reportToNelo(throwable: Throwable) {
        // Components that return null options are skipped, and with no options nothing is
        // reported.
        val allOptions = ServiceComponentBuilder.components.mapNotNull { it.getNeloReportOptions() }

        // Each options set reports at most once: on the first stack frame, along the cause chain,
        // whose class lies in one of its packages or in the SDK itself.
        options@ for (options in allOptions) {
            val targetPackages = options.basePackages
            var cause: Throwable? = throwable
            var lastCause: Throwable? = null

            // The lastCause check stops the walk at a throwable whose cause is itself.
            while (cause != null && cause != lastCause) {
                val stack = cause.stackTrace
                for (element in stack) {
                    val className = element.className
                    val prefixes: List<String> = listOf("com.naver.ads.")

                    var matchedPrefix: String? = null
                    // Package prefixes are tried before the SDK prefix, and the first match ends
                    // the search.
                    for (allowedPrefix in (targetPackages + prefixes)) {
                        if (className.startsWith(allowedPrefix, false)) {
                            matchedPrefix = allowedPrefix
                            break
                        }
                    }
                    if (matchedPrefix != null) {
                        val deviceId = AlertDialogBuilder.nasUserId.get() as String
                        val timestamp = System.currentTimeMillis()
                        val breadcrumbs = breadcrumbStore.breadcrumbs

                        val sw = StringWriter()
                        // The trace printed is the one for the original throwable, not for the
                        // cause whose frame matched.
                        throwable.printStackTrace(PrintWriter(sw))

                        val errorEvent = ErrorEventLog(
                            deviceId = deviceId,
                            timestamp = timestamp,
                            projectName = options.projectName,
                            projectVersion = options.projectVersion,
                            extras = options.extras.toString(),
                            neloUrl = options.neloUrl,
                            breadcrumbs = breadcrumbs.toStringSynchronized(),
                            stackTrace = sw.toString(),
                            cause = throwable.cause?.toString(),
                            failReason = throwable.message
                        )

                        val latch = CountDownLatch(1)
                        val reportTask = DeferredUtils.runAsync(ErrorEventCallable(errorEvent, 3))
                        // Both listeners run on the background executor, so awaiting the latch
                        // here does not block them.
                        reportTask.addOnSuccessListener(MultiCallback(1, errorEvent, latch), DeferredExecutors.backgroundExecutor.value)
                        reportTask.addOnFailureListener(FailureListener(14), DeferredExecutors.backgroundExecutor.value)

                        try {
                            // With several option sets, their reports run one after another, so
                            // the caller can wait up to 500 ms for each.
                            if (!latch.await(500L, TimeUnit.MILLISECONDS)) {
                                // 타임아웃 처리
                                NasLogger.warn(TAG, "Timed out waiting to send error event.")
                            }
                        } catch (_: InterruptedException) {
                            // The interrupt flag is restored so that callers can still see the
                            // interrupt, and reporting moves on to the next options set.
                            Thread.currentThread().interrupt()
                        }
                        continue@options
                    }
                }
                lastCause = cause
                cause = cause.cause
            }
        }
    }
}
