/*
 * Dagger factory that creates a UserRepository from a UserService provider; each get call asks the
 * provider for a service and constructs a new repository, caching nothing.
 */
package com.norteto.campuspick.data.repository;

import dagger.internal.Factory;

import com.norteto.campuspick.data.service.UserService;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory {
  private final Provider<UserService> userServiceProvider;

  public UserRepository_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static UserRepository_Factory create(Provider<UserService> userServiceProvider) {
    return new UserRepository_Factory(userServiceProvider);
  }

  public static UserRepository newInstance(UserService userService) {
    return new UserRepository(userService);
  }

  @Override
  public UserRepository get() {
    // The provider is consulted only here, not when the factory is built.
    return newInstance(userServiceProvider.get());
  }
}
