/*
 * Callback that maps a finished Task to a new result, possibly throwing JSONException.
 */
package app.deferred;

import org.json.JSONException;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws JSONException;
}
