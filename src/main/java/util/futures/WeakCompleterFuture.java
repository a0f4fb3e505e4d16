/*
 * Adapts a completer, held only through a WeakReference, to the b_2 future interface by delegating
 * to an inner AbstractResolvableFuture. Waiting, completion checks, listener registration and
 * toString all go to that inner future; cancel also resets the completer while it is still
 * reachable.
 */
package util.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.concurrent.futures.a_2;

import com.google.common.util.concurrent.b_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.measurement.ListenerExecutor;

final public class WeakCompleterFuture<T> implements b_2<T> {
  public final WeakReference<a_2<T>> completerRef;
  public final AbstractResolvableFuture<T> future = new AbstractResolvableFuture<T>() {
    // Reads the reference once into a local, since the completer may be collected between a check
    // and a use; the text then reports either its a field or that it is gone.
    @Override public final String j() {
      final a_2<T> completer = completerRef.get();
      return completer == null
              ? "Completer object has been garbage collected, future will fail soon"
              : "tag=[" + completer.a + "]";
    }
  };

  public WeakCompleterFuture(a_2<T> completer) {
    completerRef = new WeakReference<>(completer);
  }

  @Override public final void a(com.google.common.util.concurrent.a_2.a_3 listener, ListenerExecutor executor) { future.a(listener, executor); }
  @Override public final boolean cancel(boolean mayInterruptIfRunning) {
    final a_2<T> completer = completerRef.get();
    // The completer is fetched before cancelling so it stays strongly reachable during the call;
    // it is reset only when this call actually cancelled the future.
    final boolean cancelled = future.cancel(mayInterruptIfRunning);
    if (cancelled && completer != null) {
      completer.a = null;
      completer.b = null;
      completer.c.l(null);
    }
    return cancelled;
  }
  @Override public final T get() throws InterruptedException { return future.get(); }
  @Override public final T get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException { return future.get(timeout, unit); }
  @Override public final boolean isCancelled() { return future.N instanceof AbstractResolvableFuture.b_2; }
  @Override public final boolean isDone() { return future.isDone(); }
  @Override public final String toString() { return future.toString(); }
}
