/*
 * Callback that receives the Exception a task failed with.
 */
package app.deferred;

public interface OnFailureListener {
    void onFailure(Exception e);
}
