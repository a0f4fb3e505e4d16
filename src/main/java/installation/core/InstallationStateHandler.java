package installation.core;

/**
 * TaskResultHandler returns true only once it has set its result.
 */
public interface InstallationStateHandler {
    public boolean handleInstallation(com.google.firebase.installations.local.a_2 installation);

    public boolean handleException(Exception e);
}
