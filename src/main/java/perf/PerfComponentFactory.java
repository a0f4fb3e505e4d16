/*
 * Builds a ComponentBuilder from seven injected providers. The constructor stores each provider,
 * casting five of them through the raw ValueProvider type, so their element types are not checked
 * until get() reads them. Each call to get() asks every provider once, in the same order as the
 * ComponentBuilder constructor's parameters, and returns a newly constructed ComponentBuilder.
 * Nothing is cached here.
 */
package perf;

import app.di.component.FirebaseAppProvider;
import app.di.component.IndexedProvider;
import app.di.component.InstallationsProvider;
import app.di.component.RemoteConfigManagerProvider;
import app.di.component.SessionManagerProvider;
import app.di.component.SettingsProvider;

import app.inject.ValueProvider;
import app.provider.ScopedProvider;

import installation.core.InstallationsTaskSource;

import transport.TransportFactory;

import remoteconfig.RemoteConfigComponent;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.google.firebase.FirebaseApp;

import components.Provider;

import perfconfig.ConfigResolver;

/** Factory to create the {@link ComponentBuilder}. */
public final class PerfComponentFactory implements ScopedProvider {

    public final ValueProvider<FirebaseApp> appProvider;
    public final ValueProvider<Provider<RemoteConfigComponent>> configProvider;
    public final ValueProvider<InstallationsTaskSource> cacheProvider;
    public final ValueProvider<Provider<TransportFactory>> logSourceProvider;
    public final ValueProvider<RemoteConfigManager> remoteConfigManager;
    public final ValueProvider<ConfigResolver> appStateProvider;
    public final ValueProvider<SessionManager> sessionManager;

    public PerfComponentFactory(FirebaseAppProvider firebaseApp,
        SettingsProvider transportFactoryProvider,
        InstallationsProvider firebaseInstallations,
        IndexedProvider remoteConfigManagerFactory,
        RemoteConfigManagerProvider configResolver,
        IndexedProvider gaugeManager,
        SessionManagerProvider sessionManager
        ) {
        // These casts are unchecked. If a provider yields some other type, the ClassCastException
        // surfaces in get() at the typed assignment, not here.
        this.appProvider = (ValueProvider<FirebaseApp>) (ValueProvider) firebaseApp;
        this.configProvider = (ValueProvider<Provider<RemoteConfigComponent>>) (ValueProvider) transportFactoryProvider;
        this.cacheProvider = (ValueProvider<InstallationsTaskSource>) (ValueProvider) firebaseInstallations;
        // Both IndexedProvider arguments are stored without an explicit cast: this one as
        // logSourceProvider, and the later one as appStateProvider.
        this.logSourceProvider = remoteConfigManagerFactory;
        this.remoteConfigManager = (ValueProvider<RemoteConfigManager>) (ValueProvider) configResolver;
        this.appStateProvider = gaugeManager;
        this.sessionManager = (ValueProvider<SessionManager>) (ValueProvider) sessionManager;
    }

    @Override
    public Object get() {
        // Providers are read in field order, and their values pass straight to ComponentBuilder,
        // so a provider that throws aborts the whole build.
        FirebaseApp app = appProvider.get();
        Provider<RemoteConfigComponent> config = configProvider.get();
        InstallationsTaskSource installations = cacheProvider.get();
        Provider<TransportFactory> logSource = logSourceProvider.get();
        RemoteConfigManager manager = remoteConfigManager.get();
        ConfigResolver resolver = appStateProvider.get();
        SessionManager session = sessionManager.get();
        return new ComponentBuilder(app, config, installations, logSource, manager, resolver, session);
    }
}
