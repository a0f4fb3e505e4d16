/*
 * Builds a friend repository from one service provider. create and the constructor store the
 * provider, and get fetches the service and constructs the repository through newInstance.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.data.service.FriendService;

public final class FriendRepository_Factory implements Provider {
  private final Provider<FriendService> friendServiceProvider;

  public FriendRepository_Factory(Provider<FriendService> friendServiceProvider) {
    this.friendServiceProvider = friendServiceProvider;
  }

  public static FriendRepository_Factory create(Provider<FriendService> friendServiceProvider) {
    return new FriendRepository_Factory(friendServiceProvider);
  }

  public static FriendRepository newInstance(FriendService friendService) {
    return new FriendRepository(friendService);
  }

  @Override
  public FriendRepository get() {
    // Each call asks the provider again and returns a new repository.
    return newInstance(friendServiceProvider.get());
  }
}
