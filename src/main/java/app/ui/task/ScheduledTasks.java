/*
 * Static wrappers that forward scheduling requests to a ps executor's suffixed schedule methods
 * and return the ScheduledFuture they produce without touching it.
 */
package app.ui.task;

import com.naver.ads.internal.video.ps;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTasks {
    /**
     * Delay, period and unit are passed exactly as received; nothing here converts units or
     * rejects negative values.
     */
    public static ScheduledFuture scheduleRunnable(ps executor, Runnable command, long delay, TimeUnit unit) {
        return executor.schedule_3(command, delay, unit);
    }

    public static ScheduledFuture scheduleCallable(ps executor, Callable callable, long delay, TimeUnit unit) {
        return executor.schedule_2(callable, delay, unit);
    }

    /**
     * initialDelay and period go to scheduleAtFixedRate_2 in the same order they arrive.
     */
    public static ScheduledFuture scheduleAtFixedRate(ps executor, Runnable command, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate_2(command, initialDelay, period, unit);
    }

    public static ScheduledFuture scheduleWithFixedDelay(ps executor, Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay_2(command, initialDelay, delay, unit);
    }
}
