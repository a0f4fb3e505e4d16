package installation.core;

import com.google.firebase.installations.local.PersistedInstallation;

import tasks.dispatch.TaskResultSource;

/** Completes the pending ID result once the installation has reached a state that carries an ID. */
public final class TaskResultHandler implements InstallationStateHandler {

    public TaskResultHandler(TaskResultSource<String> completionSource) {
        this.completionSource = completionSource;
    }

    public final TaskResultSource<String> completionSource;

    /**
     * For UNREGISTERED, REGISTERED or REGISTER_ERROR this sets the ID result and returns true.
     * Other statuses leave it unset and return false.
     */
    @Override
    public final boolean handleInstallation(com.google.firebase.installations.local.a_2 installation) {
        if (installation.f() == PersistedInstallation.RegistrationStatus.UNREGISTERED
                || installation.f() == PersistedInstallation.RegistrationStatus.REGISTERED
                || installation.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
            completionSource.setResult(installation.b);
            return true;
        }
        return false;
    }

    /**
     * Exceptions never complete this result; this always returns false.
     */
    @Override
    public final boolean handleException(Exception e) {
        return false;
    }
}
