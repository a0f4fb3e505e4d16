package app.provider;

import perf.PerfComponentFactory;

/**
 * Forwards every get() to the factory. Nothing is cached.
 */
public final class ProviderWrapper implements ScopedProvider<Object> {
    public final o7.a_2 delegate;

    public ProviderWrapper(PerfComponentFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return this.delegate.get();
    }
}
