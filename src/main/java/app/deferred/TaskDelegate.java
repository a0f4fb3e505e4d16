/*
 * Hook with a ready check, a raw FutureTask getter and a failure setter.
 */
package app.deferred;

import java.util.concurrent.FutureTask;

public interface TaskDelegate {
    boolean isReady();
    FutureTask getFutureTask();
    void setFailure(Exception e);
}
