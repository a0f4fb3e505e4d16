/*
 * Produces UserRepository objects from five injected providers: an XML user service, a user
 * service, a PreferencesProvider, EverytimeAppInfo and a Gson instance. The constructor and create
 * only keep the providers; get() resolves each once, left to right, and passes the values to
 * newInstance, which builds a new repository on every call. When a dependency is added or removed,
 * the fields, both static methods and get() must keep the same argument order.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.norteto.data.core.PreferencesProvider;
import com.google.gson.Gson;
import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.service.UserService;
import com.zalrivia.everytime.data.service.XmlUserService;

import javax.inject.Provider;

public final class UserRepository_Factory implements ScopedProvider {
    /**
     * The XML and plain user services are distinct types, so swapping them fails to compile; the
     * XML one comes first.
     */
    private final Provider<XmlUserService> xmlUserServiceProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<PreferencesProvider> preferencesProvider;
    private final Provider<EverytimeAppInfo> appInfoProvider;
    private final Provider<Gson> gsonProvider;

    public UserRepository_Factory(Provider<XmlUserService> xmlUserServiceProvider, Provider<UserService> userServiceProvider, Provider<PreferencesProvider> preferencesProvider, Provider<EverytimeAppInfo> appInfoProvider, Provider<Gson> gsonProvider) {
        this.xmlUserServiceProvider = xmlUserServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.appInfoProvider = appInfoProvider;
        this.gsonProvider = gsonProvider;
    }

    public static UserRepository_Factory create(Provider<XmlUserService> xmlUserServiceProvider, Provider<UserService> userServiceProvider, Provider<PreferencesProvider> preferencesProvider, Provider<EverytimeAppInfo> appInfoProvider, Provider<Gson> gsonProvider) {
        return new UserRepository_Factory(xmlUserServiceProvider, userServiceProvider, preferencesProvider, appInfoProvider, gsonProvider);
    }

    /**
     * No provider lookup here; callers pass ready dependencies.
     */
    public static UserRepository newInstance(XmlUserService xmlUserService, UserService userService, PreferencesProvider preferencesProvider, EverytimeAppInfo appInfo, Gson gson) {
        return new UserRepository(xmlUserService, userService, preferencesProvider, appInfo, gson);
    }

    @Override
    public UserRepository get() {
        return newInstance(xmlUserServiceProvider.get(), userServiceProvider.get(), preferencesProvider.get(), appInfoProvider.get(), gsonProvider.get());
    }
}
