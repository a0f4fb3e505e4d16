/*
 * Callback that receives the result of a task that succeeded.
 */
package app.deferred;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult any);
}
