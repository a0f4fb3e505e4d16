/*
 * One provider class serves two dependencies, chosen by the integer id given at construction: id 0
 * returns the PerfConfig singleton, and every other id returns the holder's transport provider.
 */
package app.di.component;

import transport.TransportFactory;

import app.keyinput.Preconditions;
import app.provider.ScopedProvider;

import inject.Provider;
import perf.PerfConfig;

public final class IndexedProvider implements ScopedProvider {
    public final int providerId;

    public final AppComponentHolder holder;

    public IndexedProvider(AppComponentHolder holder, int providerId) {
        this.providerId = providerId;
        this.holder = holder;
    }

    @Override
    public Object get() {
        int providerId = this.providerId;
        AppComponentHolder holder = this.holder;
        switch (providerId) {
            case 0: {
                // The holder is otherwise unused in this branch, but getClass() dereferences it,
                // so a null holder throws a NullPointerException here.
                holder.getClass();
                PerfConfig config = PerfConfig.getInstance();
                Preconditions.checkNotNull(config);
                return config;
            }
            default: {
                Provider<TransportFactory> transportProvider = holder.transportProvider;
                Preconditions.checkNotNull(transportProvider);
                return transportProvider;
            }
        }
    }
}
