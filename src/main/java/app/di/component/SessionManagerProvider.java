/*
 * Scoped provider that returns the SessionManager singleton from getInstance after
 * Preconditions.checkNotNull. The holder is dereferenced only through getClass(), which throws if
 * the holder is null.
 */
package app.di.component;

import app.keyinput.Preconditions;
import app.provider.ScopedProvider;

import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerProvider implements ScopedProvider {
    public final AppComponentHolder holder;

    public SessionManagerProvider(AppComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        this.holder.getClass();
        SessionManager instance = SessionManager.getInstance();
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
