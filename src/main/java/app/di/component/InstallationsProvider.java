/*
 * Scoped provider that returns the installations task source held by the shared component holder.
 * It passes the source through Preconditions.checkNotNull on every get call and creates nothing of
 * its own.
 */
package app.di.component;

import app.keyinput.Preconditions;
import app.provider.ScopedProvider;

import installation.core.InstallationsTaskSource;

public final class InstallationsProvider implements ScopedProvider {
    public final AppComponentHolder holder;

    public InstallationsProvider(AppComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        InstallationsTaskSource installations = this.holder.installations;
        Preconditions.checkNotNull(installations);
        return installations;
    }
}
