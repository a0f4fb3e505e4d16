/*
 * Base for components that reach shared services through one AppServices instance. The preference
 * store, session store, scheduler and logger are each passed through an AppServices readiness
 * check before they are returned. The clock, config, context and settings store are returned
 * directly. checkThread delegates to the scheduler's own thread check after the same readiness
 * check.
 */
package app.measurement;

import android.content.Context;

import common.Checks;

import time.Clock;

public class ServiceProviderImpl implements ServiceProvider {
    public final AppServices app;

    /**
     * With mode 1 a null appServices is rejected by Checks.checkNotNull. Any other mode stores the
     * value as given, so with a null value the later getters fail with NullPointerException.
     */
    public ServiceProviderImpl(AppServices appServices, int mode) {
        // Only mode 1 requires a non-null services instance
        if (mode != 1) {
            this.app = appServices;
            return;
        }
        Checks.checkNotNull(appServices);
        this.app = appServices;
    }

    @Override
    public final Clock getClock() {
        return this.app.clock;
    }

    @Override
    public final androidx.compose.foundation.text.l_2 getConfig() {
        return this.app.config;
    }

    @Override
    public final Context getContext() {
        return this.app.context;
    }

    public final SettingsStore getSettingsStore() {
        return this.app.settingsStore;
    }

    public final SharedPreferenceStore getPreferenceStore() {
        SharedPreferenceStore sharedPreferenceStore = this.app.preferenceStore;
        AppServices.requireInitialized(sharedPreferenceStore);
        return sharedPreferenceStore;
    }

    public final SessionStore getSessionStore() {
        SessionStore sessionStore = this.app.sessionStore;
        AppServices.requireInitialized(sessionStore);
        return sessionStore;
    }

    @Override
    public final TaskExecutor getScheduler() {
        TaskExecutor taskExecutor = this.app.scheduler;
        AppServices.requireReady(taskExecutor);
        return taskExecutor;
    }

    @Override
    public final Logger getLogger() {
        Logger logger = this.app.logger;
        AppServices.requireReady(logger);
        return logger;
    }

    public void checkThread() {
        TaskExecutor taskExecutor = this.app.scheduler;
        AppServices.requireReady(taskExecutor);
        taskExecutor.checkThread();
    }
}
