/*
 * Holds the Firebase app, the installations task source and the settings and transport providers
 * that the scoped provider classes in this package hand out. Every field is final and set once in
 * the constructor. Each provider passes the field it reads through Preconditions.checkNotNull
 * before returning it.
 */
package app.di.component;

import com.google.firebase.FirebaseApp;
import inject.Provider;
import settings.SettingsStore;
import transport.TransportFactory;

import installation.core.InstallationsTaskSource;

public final class AppComponentHolder {

    public final FirebaseApp firebaseApp;

    public final InstallationsTaskSource installations;

    public final Provider<SettingsStore> settingsProvider;

    public final Provider<TransportFactory> transportProvider;

    public AppComponentHolder(
        FirebaseApp firebaseApp,
        InstallationsTaskSource installations,
        Provider<SettingsStore> settingsProvider,
        Provider<TransportFactory> transportProvider
    ) {
        this.firebaseApp = firebaseApp;
        this.installations = installations;
        this.settingsProvider = settingsProvider;
        this.transportProvider = transportProvider;
    }
}
