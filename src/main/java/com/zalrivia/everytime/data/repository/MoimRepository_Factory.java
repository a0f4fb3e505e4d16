/*
 * Wraps a MoimService provider so each get() fetches the service and builds a new MoimRepository;
 * newInstance does the same for a service already in hand.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.data.service.MoimService;

import javax.inject.Provider;

public final class MoimRepository_Factory implements ScopedProvider {
    private final Provider<MoimService> moimServiceProvider;

    public MoimRepository_Factory(Provider<MoimService> moimServiceProvider) {
        this.moimServiceProvider = moimServiceProvider;
    }

    public static MoimRepository_Factory create(Provider<MoimService> moimServiceProvider) {
        return new MoimRepository_Factory(moimServiceProvider);
    }

    public static MoimRepository newInstance(MoimService moimService) {
        return new MoimRepository(moimService);
    }

    /**
     * The service is requested from its provider on every call, not cached in this factory.
     */
    @Override
    public MoimRepository get() {
        return newInstance(moimServiceProvider.get());
    }
}
