package app.deferred;

import java.util.concurrent.Executor;

import deferred.DeferredTask;

/**
 * Each add or continue method takes the Executor to use for its callback and returns a
 * DeferredTask.
 */
public interface Task2<TResult> {

    DeferredTask addOnCompleteListener(OnCompleteListener onCompleteListener, Executor executor);

    DeferredTask addOnCanceledListener(Tasks.CompletionLatch onCanceledListener, Executor executor);

    DeferredTask addOnSuccessListener(OnSuccessListener onSuccessListener, Executor executor);

    DeferredTask addOnFailureListener(OnFailureListener onFailureListener, Executor executor);

    DeferredTask continueWith(Continuation continuation, Executor executor);

    boolean isComplete();

    boolean isSuccessful();

    boolean isCanceled();

    TResult getResult();

    Exception getException();

}
