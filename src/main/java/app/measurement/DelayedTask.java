/*
 * Base for work that runs once after a delay on the main looper. schedule cancels any pending run,
 * stamps startTime and posts the shared TaskRunnable, which calls execute only if startTime is
 * still non-zero, so cancel turns an already posted run into nothing. One handler is shared by
 * every instance.
 */
package app.measurement;

import android.os.Handler;

import clock.WallClock;
import validation.Checks;

public abstract class DelayedTask {
    public final ServiceProvider app;
    // Zero while nothing is scheduled.
    public volatile long startTime;
    public final TaskRunnable runnable;
    public static volatile com.google.android.gms.internal.measurement.Y_2 handler;

    public DelayedTask(ServiceProvider serviceProvider) {
        Checks.notNull(serviceProvider);
        this.app = serviceProvider;
        this.runnable = new TaskRunnable(0, this, serviceProvider);
    }

    public final void cancel() {
        this.startTime = 0L;
        getHandler().removeCallbacks(this.runnable);
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        cancel();
        // A negative delay only cancels: nothing is posted and startTime stays 0.
        if (delayMillis >= 0) {
            ((WallClock) this.app.getClock()).getClass();
            this.startTime = System.currentTimeMillis();
            if (!getHandler().postDelayed(this.runnable, delayMillis)) {
                this.app.getLogger().error.logValue(Long.valueOf(delayMillis), "Failed to schedule delayed post. time");
            }
        }
    }

    public final Handler getHandler() {
        com.google.android.gms.internal.measurement.Y_2 current;
        // The handler is created lazily with a double check. The volatile read skips the lock once
        // the handler exists, and the recheck under the class lock keeps two threads from creating
        // two handlers.
        if (handler != null) {
            return handler;
        }
        synchronized (DelayedTask.class) {
            if (handler == null) {
                handler = new com.google.android.gms.internal.measurement.Y_2(this.app.getContext().getMainLooper());
            }
            current = handler;
        }
        return current;
    }
}
