package util.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class SettableFuture<V> extends AbstractResolvableFuture<V> {
    /**
     * Public override that passes v to the inherited l and returns its result.
     */
    @Override public final boolean l(V v) { return super.l(v); }
    @Override public final boolean m(Throwable t) { throw null; }
}
