/*
 * Creates NotificationSettingRepository instances whose only dependency is a PreferencesProvider,
 * fetched from the injected javax.inject Provider when get() runs rather than when the factory is
 * built.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.norteto.data.core.PreferencesProvider;

import javax.inject.Provider;

public final class NotificationSettingRepository_Factory implements ScopedProvider {
    private final Provider<PreferencesProvider> preferencesProvider;

    public NotificationSettingRepository_Factory(Provider<PreferencesProvider> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static NotificationSettingRepository_Factory create(Provider<PreferencesProvider> preferencesProvider) {
        return new NotificationSettingRepository_Factory(preferencesProvider);
    }

    /**
     * Direct construction path for callers already holding a PreferencesProvider; each call
     * returns a new repository.
     */
    public static NotificationSettingRepository newInstance(PreferencesProvider preferencesProvider) {
        return new NotificationSettingRepository(preferencesProvider);
    }

    @Override
    public NotificationSettingRepository get() {
        return newInstance(preferencesProvider.get());
    }
}
