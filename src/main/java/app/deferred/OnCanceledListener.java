package app.deferred;

/**
 * Receives the cancellation of a task. Written from its callers (DeferredUtils' completion latch,
 * the cancel listener of DeferredTask).
 */
public interface OnCanceledListener {
    void onCanceled();
}
