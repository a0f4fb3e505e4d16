/*
 * Callback that receives the Task once it has completed.
 */
package app.deferred;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
