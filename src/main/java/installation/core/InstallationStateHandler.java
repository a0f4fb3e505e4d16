package installation.core;

/**
 * Receives installation entries or exceptions and answers each with a boolean.
 */
public interface InstallationStateHandler {
    public boolean handleInstallation(com.google.firebase.installations.local.PersistedInstallationEntry installation);

    public boolean handleException(Exception e);
}
