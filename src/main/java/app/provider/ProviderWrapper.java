package app.provider;

import perf.PerfComponentFactory;

/**
 * Adapts a PerfComponentFactory as a ScopedProvider. Each get() calls the delegate again, with no
 * caching.
 */
public final class ProviderWrapper implements ScopedProvider<Object> {
    public final javax.inject.Provider delegate;

    public ProviderWrapper(PerfComponentFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return this.delegate.get();
    }
}
