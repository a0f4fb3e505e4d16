/*
 * Scoped provider that returns the Firebase app kept in the shared component holder. Each get call
 * passes it through Preconditions.checkNotNull first.
 */
package app.di.component;

import app.keyinput.Preconditions;
import app.provider.ScopedProvider;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppProvider implements ScopedProvider {
    public final AppComponentHolder holder;

    public FirebaseAppProvider(AppComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        FirebaseApp firebaseApp = this.holder.firebaseApp;
        Preconditions.checkNotNull(firebaseApp);
        return firebaseApp;
    }
}
