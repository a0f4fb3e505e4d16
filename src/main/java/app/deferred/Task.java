/*
 * Declares a task whose listeners and continuations each run on an Executor the caller picks, with
 * queries for its state and outcome. Its methods return the concrete DeferredTask type rather than
 * Task, so calls can chain on that class.
 */
package app.deferred;

import java.util.concurrent.Executor;

import deferred.DeferredTask;

/**
 * Each add or continue method takes the Executor to use for its callback and returns a
 * DeferredTask.
 */
public interface Task<TResult> {

    DeferredTask<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener, Executor executor);

    DeferredTask<TResult> addOnCanceledListener(OnCanceledListener onCanceledListener, Executor executor);

    DeferredTask<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> onSuccessListener, Executor executor);

    DeferredTask<TResult> addOnFailureListener(OnFailureListener onFailureListener, Executor executor);

    <TContinuationResult> DeferredTask<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation, Executor executor);

    /**
     * isComplete, isSuccessful and isCanceled are separate queries; this interface fixes no
     * relation among them.
     */
    boolean isComplete();

    boolean isSuccessful();

    boolean isCanceled();

    TResult getResult();

    Exception getException();

}
