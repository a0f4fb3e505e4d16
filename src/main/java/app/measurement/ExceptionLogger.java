/*
 * Logs any throwable that escapes a thread as a warning tagged with the given source; it is
 * synchronized, so concurrent failures are logged one at a time.
 */
package app.measurement;

public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final TaskExecutor owner;
    public final String source;

    public ExceptionLogger(TaskExecutor taskExecutor, String source) {
        this.owner = taskExecutor;
        this.source = source;
    }

    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        this.owner.getLogger().warning.log(th, this.source);
    }
}
