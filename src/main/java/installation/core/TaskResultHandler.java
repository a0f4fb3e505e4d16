/*
 * Adapts InstallationStateHandler callbacks to a TaskResultSource<String> that receives the
 * installation ID.
 */
package installation.core;

import com.google.firebase.installations.local.PersistedInstallation;

import tasks.dispatch.TaskResultSource;

/** Completes the pending ID result once the installation has reached a state that carries an ID. */
public final class TaskResultHandler implements InstallationStateHandler {

    public TaskResultHandler(TaskResultSource<String> completionSource) {
        this.completionSource = completionSource;
    }

    /**
     * Receives setResult only from handleInstallation.
     */
    public final TaskResultSource<String> completionSource;

    @Override
    public final boolean handleInstallation(com.google.firebase.installations.local.PersistedInstallationEntry installation) {
        // Any of these three statuses completes the source with the entry's ID and returns true;
        // any other status leaves it untouched and returns false.
        if (installation.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED
                || installation.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED
                || installation.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
            completionSource.setResult(installation.getFirebaseInstallationId());
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleException(Exception e) {
        // Exceptions leave the source untouched and always return false.
        return false;
    }
}
