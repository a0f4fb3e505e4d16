/*
 * Scoped provider that returns the RemoteConfigManager singleton from getInstance after
 * Preconditions.checkNotNull. The holder's contents are never read; holder.getClass() only makes a
 * null holder fail with a NullPointerException.
 */
package app.di.component;

import app.keyinput.Preconditions;
import app.provider.ScopedProvider;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerProvider implements ScopedProvider {
    public final AppComponentHolder holder;

    public RemoteConfigManagerProvider(AppComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        this.holder.getClass();
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
