/*
 * Runs one pass of the installation flow on a_2. It reads the persisted entry while holding the
 * monitor of a_2.m, then sends it to h or d depending on its status, the force flag and the
 * token's expiry. A thrown FirebaseInstallationsException goes to i and ends the pass. Otherwise
 * the new entry goes to e, then to l along with the old one, and its status picks whether i or j
 * hears the outcome.
 */
package installation.core;

import appcore.AppInstance;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;

import java.io.IOException;

/** Registers the installation or refreshes its auth token, then reports the outcome. */
public final class InstallationRegistrationTask implements Runnable {
    public final com.google.firebase.installations.a_2 firebaseInstallations;
    /**
     * When true, a registered entry goes to d even when its token is not near expiry.
     */
    public final boolean forceRefresh;

    public InstallationRegistrationTask(com.google.firebase.installations.a_2 firebaseInstallations, boolean forceRefresh) {
        this.firebaseInstallations = firebaseInstallations;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        com.google.firebase.installations.a_2 installations = this.firebaseInstallations;
        boolean force = this.forceRefresh;
        com.google.firebase.installations.local.a_2 persistedInstallation;
        synchronized (com.google.firebase.installations.a_2.m) {
            AppInstance app = installations.a_6;
            app.ensureActive();
            androidx.appcompat.widget.i_2 lock = androidx.appcompat.widget.i_2.c(app.context);
            try {
                persistedInstallation = installations.c.c();
            }
            finally {
                // c may return null, so p is only called on an object that was obtained; the
                // finally block runs it even when reading the entry throws.
                if (lock != null) {
                    lock.p();
                }
            }
        }
        PersistedInstallation.RegistrationStatus registrationStatus;
        com.google.firebase.installations.local.a_2 updated;
        try {
            PersistedInstallation.RegistrationStatus currentStatus = persistedInstallation.f();
            registrationStatus = PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
            // Entries that never registered, or whose last attempt failed, go to h whatever the
            // force flag.
            if (currentStatus == registrationStatus || persistedInstallation.f() == PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                updated = installations.h(persistedInstallation);
            } else {
                if (!force && !installations.d.isExpiringSoon(persistedInstallation)) {
                    // A registered entry with a fresh token ends the pass with no callback at all.
                    return;
                }
                updated = installations.d(persistedInstallation);
            }
        }
        catch (FirebaseInstallationsException firebaseInstallationsException) {
            installations.i(firebaseInstallationsException);
            return;
        }
        installations.e(updated);
        installations.l(persistedInstallation, updated);
        if (updated.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
            installations.k(updated.b);
        }
        // A result still at REGISTER_ERROR is reported as BAD_CONFIG.
        if (updated.f() == registrationStatus) {
            installations.i(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
        } else if (updated.c == PersistedInstallation.RegistrationStatus.NOT_GENERATED || updated.c == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
            installations.i(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        } else {
            // Any other status goes to j.
            installations.j(updated);
        }
    }
}
