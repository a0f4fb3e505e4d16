/*
 * Makes any ScopedProvider compute its value at most once and share it across threads, using
 * double-checked locking. of() returns an existing DoubleCheck unchanged and otherwise wraps the
 * delegate with the UNINITIALIZED sentinel. The first get() to take the lock calls the delegate,
 * stores the result in the volatile instance field and clears provider. Later calls return
 * instance without locking.
 */
package app.provider;

public final class DoubleCheck<T> implements ScopedProvider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider<T> provider;
    public volatile Object instance;

    public static <P extends ScopedProvider<T>, T> ScopedProvider<T> of(P delegate) {
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck checked = new DoubleCheck();
        checked.instance = UNINITIALIZED;
        checked.provider = delegate;
        return checked;
    }

    // Double-checked locking: the delegate is invoked at most once
    @Override
    public T get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // This second read under the lock stops a thread that waited on the lock from
                // calling the delegate again after another thread already stored a value.
                result = this.instance;
                if (result == uninitialized) {
                    result = this.provider.get();
                    // The lock is reentrant, so the delegate may call back into this get() on the
                    // same thread and store a value first. An equal result is kept, but if the
                    // inner call stored A and the outer call got B, the exception is thrown.
                    Object current = this.instance;
                    if (current == uninitialized || current == result) {
                        this.instance = result;
                        this.provider = null;
                    }
                    else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return (T) result;
    }
}
