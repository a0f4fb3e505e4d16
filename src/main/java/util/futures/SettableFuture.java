package util.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class SettableFuture<V> extends AbstractResolvableFuture<V> {
    /**
     * Public override that passes v to the inherited set and returns its result.
     */
    @Override public final boolean set(V v) { return super.set(v); }
    @Override public final boolean setException(Throwable t) { throw null; }
}
