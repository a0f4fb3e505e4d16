package callbacks

import android.database.Cursor
import androidx.compose.ui.graphics.colorspace.p_2
import app.databinding.TodoCreateBinding
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Task
import com.kakao.adfit.ads.ba.BannerAdView
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.util.TimePickerDialog
import continuations.CacheUpdate
import events.ListenerList
import listeners.Listener
import logging.Logging
import metrics.ClientMetrics
import metrics.GlobalMetrics
import metrics.LogSourceMetrics
import metrics.StorageMetrics
import metrics.TimeWindow
import persistence.EventStore
import persistence.LastUploadReader
import persistence.StoreConfig
import remoteconfig.ConfigManager
import sync.SyncGuard
import tasks.dispatch.TaskContinuation
import tasks.dispatch.TaskUtils
import transport.EventContext
import transport.EventRecord
import java.util.Calendar
import java.util.Collections

class ActionHandler(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?) :
    SyncGuard.CriticalSection,
    EventStore.Mapper,
    ListenerList.Event,
    TaskContinuation,
    com.kakao.adfit.a.m_2.f_2,
    TimePickerDialog.OnTimeSetListener {

    // com.kakao.adfit.a.m_2.f_2

    override fun a(value: String?) {
        // Forwards the value together with all three slots. The casts are nullable, so null slots
        // pass through, but a slot of any other type throws.
        BannerAdView.d(primary as com.kakao.adfit.a.m_2?,
            secondary as BannerAdView?,
            tertiary as com.kakao.adfit.b.e_2?,
            value)
    }

    // EventStore.Mapper

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        val store = primary as EventStore
        // The caller's map is filled in place, so entries it already held before the call also end
        // up in the report.
        val droppedBySource = secondary as MutableMap<String, MutableList<LogEventDropped>>
        val builder = tertiary as ClientMetrics.Builder
        val cursor = input as Cursor

        // Group the dropped-event rows by log source
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            val reasonCode = cursor.getInt(1)
            // Starts from `REASON_UNKNOWN`, so a code equal to its number skips the lookup. A code
            // that matches no listed reason is logged and also treated as unknown.
            var reason = LogEventDropped.Reason.REASON_UNKNOWN
            if (reasonCode != reason.number) {
                reason = when (reasonCode) {
                    LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                    LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                    LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                    LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                    LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                    LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                    else -> {
                        Logging.log("SQLiteEventStore",
                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                            reasonCode)
                        LogEventDropped.Reason.REASON_UNKNOWN
                    }
                }
            }
            val droppedCount = cursor.getLong(2)
            // The first row for a source creates its list, and later rows append to it. For
            // example, rows (s, `CACHE_FULL`, 3) and (s, `SERVER_ERROR`, 1) give s two entries in
            // cursor order.
            if (!droppedBySource.containsKey(source)) {
                droppedBySource[source] = ArrayList()
            }
            droppedBySource[source]!!.add(LogEventDropped(droppedCount, reason))
        }

        // Adds one `LogSourceMetrics` per source, in the map's iteration order. Each list is
        // wrapped as a read-only view.
        for (entry in droppedBySource.entries) {
            val build = LogSourceMetrics(entry.key, Collections.unmodifiableList(entry.value))
            builder.sourceMetrics.add(build)
        }

        val now = store.clock.now()
        val db = store.getDatabase()
        // The last-upload query runs inside a transaction. Success is marked only when the read
        // returns, and `finally` ends the transaction even if the read throws.
        db.beginTransaction()
        val timeWindow = try {
            val window = EventStore.tryWithCursor(
                db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                    arrayOf<String>()),
                LastUploadReader(now)) as TimeWindow?
            db.setTransactionSuccessful()
            window
        } finally {
            db.endTransaction()
        }
        // The window is typed as nullable and is stored as is.
        builder.timeWindow = timeWindow

        // Database size in bytes is page count times page size
        val pageCount: Long = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
        val databaseSize: Long =
            store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        // The limit comes from `StoreConfig.DEFAULT`, not from any configuration held by the
        // store.
        val maxSize = StoreConfig.DEFAULT.maxStorageSizeInBytes
        builder.globalMetrics = GlobalMetrics(StorageMetrics(databaseSize, maxSize))
        builder.namespace = store.namespaceProvider.get()
        // Builds the result from the builder's fields, with the source list exposed read-only.
        return ClientMetrics(builder.timeWindow,
            Collections.unmodifiableList(builder.sourceMetrics),
            builder.globalMetrics,
            builder.namespace)
    }

    // SyncGuard.CriticalSection

    override fun execute(): Any? {
        // Persists the event before scheduling work for its context, so the scheduled work comes
        // after the store write. Returns null because no result is needed.
        val scheduler = primary as EventScheduler
        val context = secondary as EventContext?
        val event = tertiary as EventRecord?
        scheduler.eventStore.persist(context, event)
        scheduler.workScheduler.schedule(context, 1)
        return null
    }

    // ListenerList.Event

    override fun invoke(listener: Any?) {
        (listener as Listener).onEvent()
    }

    // TimePickerDialog.OnTimeSetListener

    override fun onTimeSet(hourOfDay: Int, minute: Int) {
        (primary as Calendar).set(Calendar.HOUR_OF_DAY, hourOfDay)
        (primary as Calendar).set(Calendar.MINUTE, minute)
        (secondary as TodoCreateActivity).todoTime =
            (secondary as TodoCreateActivity).timeFormat.format((primary as Calendar).time)
        (tertiary as TodoCreateBinding).tvTodoTime.text =
            (secondary as TodoCreateActivity).todoTime

        (secondary as TodoCreateActivity).unhighlight((tertiary as TodoCreateBinding).tvTodoTimeAll)
        (secondary as TodoCreateActivity).highlight((tertiary as TodoCreateBinding).tvTodoTime)
    }

    // TaskContinuation

    override fun then(task: Task<*>?): Any? {
        // The `task` argument is ignored. Only the two tasks captured in the slots are examined.
        val manager = primary as ConfigManager
        val fetchedTask = secondary as Task<*>
        val activeTask = tertiary as Task<*>
        val result: Task<*>
        // Continues only when the fetched task passes `n()` and yields a non-null `j()`. Otherwise
        // the result is an already completed false.
        if (fetchedTask.n() && fetchedTask.j() != null) {
            val fetched = fetchedTask.j() as com.google.firebase.remoteconfig.internal.b_2
            // When the active task also passes `n()` and its value's `c` equals the fetched
            // value's `c`, the method returns false and nothing is written.
            if (activeTask.n()) {
                val active = activeTask.j() as com.google.firebase.remoteconfig.internal.b_2?
                if (active != null && fetched.c.equals(active.c)) {
                    return TaskUtils.forResult(false)
                }
            }
            val cache = manager.configCache
            val write = com.google.firebase.crashlytics.internal.metadata.b_2(2, cache, fetched)
            val executor = cache.executor
            // The write runs on the cache's executor, and `CacheUpdate` is chained after it on the
            // same executor. The final step runs afterwards on the manager's executor.
            val writeTask = TaskUtils.call(write, executor).p(executor, CacheUpdate(cache, fetched))
            result = writeTask.f(manager.executor, p_2(manager, 13))
        } else {
            // Returns false as a completed task, keeping the continuation's return type uniform.
            result = TaskUtils.forResult(false)
        }
        return result
    }
}
