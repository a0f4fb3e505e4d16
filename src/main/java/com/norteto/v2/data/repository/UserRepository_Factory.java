/*
 * Builds a user repository from five providers: XML user service, user service, preferences, app
 * info and Gson. create stores them in that order. get fetches one value from each and forwards
 * them in the same order to newInstance, which calls the repository constructor. newInstance also
 * lets callers construct the repository from ready objects without providers.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.shared.data.PreferencesProvider;
import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.service.UserService;
import com.norteto.v2.data.service.XmlUserService;
import com.google.gson.Gson;

public final class UserRepository_Factory implements Provider {
  private final Provider<XmlUserService> xmlUserServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<EverytimeAppInfo> appInfoProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The providers are only stored here. Nothing is fetched until get is called.
   */
  public UserRepository_Factory(Provider<XmlUserService> xmlUserServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PreferencesProvider> preferencesProvider,
      Provider<EverytimeAppInfo> appInfoProvider, Provider<Gson> gsonProvider) {
    this.xmlUserServiceProvider = xmlUserServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.appInfoProvider = appInfoProvider;
    this.gsonProvider = gsonProvider;
  }

  public static UserRepository_Factory create(Provider<XmlUserService> xmlUserServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<PreferencesProvider> preferencesProvider,
      Provider<EverytimeAppInfo> appInfoProvider, Provider<Gson> gsonProvider) {
    return new UserRepository_Factory(xmlUserServiceProvider, userServiceProvider, preferencesProvider, appInfoProvider, gsonProvider);
  }

  /**
   * The XML user service comes before the plain user service, matching the repository
   * constructor's parameter order.
   */
  public static UserRepository newInstance(XmlUserService xmlUserService,
      UserService userService, PreferencesProvider preferences, EverytimeAppInfo appInfo,
      Gson gson) {
    return new UserRepository(xmlUserService, userService, preferences, appInfo, gson);
  }

  @Override
  public UserRepository get() {
    // Every call queries all five providers and returns a new repository.
    return newInstance(xmlUserServiceProvider.get(), userServiceProvider.get(), preferencesProvider.get(), appInfoProvider.get(), gsonProvider.get());
  }
}
