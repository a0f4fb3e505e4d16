/*
 * Supplies FriendRepository instances: the FriendService provider is stored when the factory is
 * made, and each get() asks it for a service and wraps that in a new repository.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.data.service.FriendService;

import javax.inject.Provider;

public final class FriendRepository_Factory implements ScopedProvider {
    private final Provider<FriendService> friendServiceProvider;

    public FriendRepository_Factory(Provider<FriendService> friendServiceProvider) {
        this.friendServiceProvider = friendServiceProvider;
    }

    public static FriendRepository_Factory create(Provider<FriendService> friendServiceProvider) {
        return new FriendRepository_Factory(friendServiceProvider);
    }

    /**
     * Bypasses the provider; the given service goes straight to the constructor.
     */
    public static FriendRepository newInstance(FriendService friendService) {
        return new FriendRepository(friendService);
    }

    @Override
    public FriendRepository get() {
        return newInstance(friendServiceProvider.get());
    }
}
