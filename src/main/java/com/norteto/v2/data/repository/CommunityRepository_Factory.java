/*
 * Builds a community repository from a single service provider. get fetches the service on each
 * call and passes it to newInstance, which constructs the repository. The static newInstance also
 * accepts a service directly.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.data.service.CommunityService;

public final class CommunityRepository_Factory implements Provider {
  private final Provider<CommunityService> communityServiceProvider;

  public CommunityRepository_Factory(Provider<CommunityService> communityServiceProvider) {
    this.communityServiceProvider = communityServiceProvider;
  }

  public static CommunityRepository_Factory create(
      Provider<CommunityService> communityServiceProvider) {
    return new CommunityRepository_Factory(communityServiceProvider);
  }

  public static CommunityRepository newInstance(CommunityService communityService) {
    return new CommunityRepository(communityService);
  }

  @Override
  public CommunityRepository get() {
    // A new repository is created on every call.
    return newInstance(communityServiceProvider.get());
  }
}
