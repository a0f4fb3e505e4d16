/*
 * Exposes two PendingTask objects, named for an auth token and an ID.
 */
package installation.core;

import tasks.dispatch.PendingTask;

public interface InstallationsTaskSource {
    PendingTask getAuthTokenTask();

    PendingTask getId();
}
