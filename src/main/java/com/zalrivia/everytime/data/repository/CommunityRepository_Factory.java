/*
 * Creates a CommunityRepository around a CommunityService from the stored provider; create and the
 * constructor only store that provider, and every get() call fetches the service and builds a
 * fresh repository through newInstance.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.data.service.CommunityService;

import javax.inject.Provider;

public final class CommunityRepository_Factory implements ScopedProvider {
    private final Provider<CommunityService> communityServiceProvider;

    public CommunityRepository_Factory(Provider<CommunityService> communityServiceProvider) {
        this.communityServiceProvider = communityServiceProvider;
    }

    public static CommunityRepository_Factory create(Provider<CommunityService> communityServiceProvider) {
        return new CommunityRepository_Factory(communityServiceProvider);
    }

    /**
     * Path for callers that already hold a CommunityService and need no provider.
     */
    public static CommunityRepository newInstance(CommunityService communityService) {
        return new CommunityRepository(communityService);
    }

    @Override
    public CommunityRepository get() {
        return newInstance(communityServiceProvider.get());
    }
}
