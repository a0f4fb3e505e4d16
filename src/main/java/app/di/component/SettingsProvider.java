/*
 * Scoped provider that returns the holder's settings Provider itself, not a SettingsStore, after
 * Preconditions.checkNotNull. Callers receive the Provider and get the store from it.
 */
package app.di.component;

import app.keyinput.Preconditions;
import app.provider.ScopedProvider;

import inject.Provider;
import settings.SettingsStore;

public final class SettingsProvider implements ScopedProvider {
    public final AppComponentHolder holder;

    public SettingsProvider(AppComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        Provider<SettingsStore> settingsProvider = this.holder.settingsProvider;
        Preconditions.checkNotNull(settingsProvider);
        return settingsProvider;
    }
}
