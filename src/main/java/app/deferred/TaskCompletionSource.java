/*
 * Owns a DeferredTask and exposes it as the public task field, so the producer completes it and
 * consumers read it. An optional CancellationToken can cancel that task.
 */
package app.deferred;

import com.naver.ads.deferred.CancellationTokenImpl;

import deferred.DeferredTask;

public final class TaskCompletionSource<TResult> {

    public final DeferredTask<TResult> task = new DeferredTask<>();

    /**
     * A null token leaves the task with no cancellation link. A non-null token must be a
     * CancellationTokenImpl, because it is cast to register a callback that calls trySetCanceled
     * on the task.
     */
    public TaskCompletionSource(CancellationToken cancellationToken) {
        if (cancellationToken != null) {
            ((CancellationTokenImpl) cancellationToken).addCallback(() -> task.trySetCanceled());
        }
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
