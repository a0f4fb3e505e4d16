package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.norteto.data.core.PreferencesProvider;
import com.google.gson.Gson;
import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.service.UserService;
import com.zalrivia.everytime.data.service.XmlUserService;

import o7.a_2;

/**
 * Each get() call builds a new UserRepository from five sources. All of them are pulled at call
 * time, not when the factory is created.
 */
public final class UserRepository_Factory implements ScopedProvider {
    private final a_2<XmlUserService> xmlUserServiceProvider;
    private final a_2<UserService> userServiceProvider;
    private final a_2<PreferencesProvider> preferencesProvider;
    private final a_2<EverytimeAppInfo> appInfoProvider;
    private final a_2<Gson> gsonProvider;

    public UserRepository_Factory(a_2<XmlUserService> xmlUserServiceProvider, a_2<UserService> userServiceProvider, a_2<PreferencesProvider> preferencesProvider, a_2<EverytimeAppInfo> appInfoProvider, a_2<Gson> gsonProvider) {
        this.xmlUserServiceProvider = xmlUserServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.appInfoProvider = appInfoProvider;
        this.gsonProvider = gsonProvider;
    }

    public static UserRepository_Factory create(a_2<XmlUserService> xmlUserServiceProvider, a_2<UserService> userServiceProvider, a_2<PreferencesProvider> preferencesProvider, a_2<EverytimeAppInfo> appInfoProvider, a_2<Gson> gsonProvider) {
        return new UserRepository_Factory(xmlUserServiceProvider, userServiceProvider, preferencesProvider, appInfoProvider, gsonProvider);
    }

    /**
     * The argument order must match the UserRepository constructor: XML service, plain service,
     * preferences, app info, then Gson. Since the types all differ, a swapped argument fails to
     * compile.
     */
    public static UserRepository newInstance(XmlUserService xmlUserService, UserService userService, PreferencesProvider preferencesProvider, EverytimeAppInfo appInfo, Gson gson) {
        return new UserRepository(xmlUserService, userService, preferencesProvider, appInfo, gson);
    }

    @Override
    public UserRepository get() {
        return newInstance(xmlUserServiceProvider.get(), userServiceProvider.get(), preferencesProvider.get(), appInfoProvider.get(), gsonProvider.get());
    }
}
