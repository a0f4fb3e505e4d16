package ads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A load made of several parts (images, VASTs) that share one pending counter; written from its
 * callers. The first failure is reported once through onError, later ones are dropped.
 */
public abstract class CountingRequest {
    public final AtomicInteger pendingCount;
    private final AtomicBoolean failed = new AtomicBoolean(false);

    public CountingRequest(int pendingCount) {
        this.pendingCount = new AtomicInteger(pendingCount);
    }

    public abstract void onError(String errorMessage);

    public final void fail(String errorMessage) {
        if (failed.compareAndSet(false, true)) {
            onError(errorMessage);
        }
    }
}
