/*
 * Runs one of two jobs on a ServiceConnection, chosen by taskId. Task 0 pushes the current storage
 * consent settings to the bound remote service and calls onConsentSent when that succeeds. It logs
 * a warning instead when there is no service or the call throws RemoteException. Any other id
 * reads the payload as a ServiceConnectionInfo and handles a lost service by clearing the stored
 * binder and reconnecting.
 */
package app.measurement;

import android.content.ComponentName;
import android.os.RemoteException;

public final class ServiceConnectionTask implements Runnable {
    public final Object payload;
    public final int taskId;

    public ServiceConnectionTask(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    public final void run() {
        ServiceConnection serviceConnection;
        ComponentName componentName;
        switch (this.taskId) {
            case 0:
                // The payload type must match the task id, otherwise this cast throws
                // ClassCastException.
                serviceConnection = (ServiceConnection) this.payload;
                RemoteMeasurementService remoteMeasurementService = serviceConnection.remoteService;
                if (remoteMeasurementService == null) {
                    serviceConnection.getLogger().warning.log("Failed to send storage consent settings to service");
                } else {
                    try {
                        // onConsentSent runs only if setConsentSettings returns without throwing.
                        remoteMeasurementService.setConsentSettings(serviceConnection.buildConsentSettings(false));
                        serviceConnection.onConsentSent();
                    } catch (RemoteException e) {
                        serviceConnection.getLogger().warning.log(e, "Failed to send storage consent settings to the service");
                    }
                }
                return;
            default:
                ServiceConnectionInfo serviceConnectionInfo = (ServiceConnectionInfo) this.payload;
                serviceConnection = serviceConnectionInfo.connection;
                componentName = new ComponentName(serviceConnectionInfo.connection.app.context, "com.google.android.gms.measurement.AppMeasurementService");
                serviceConnection.checkThread();
                // Drop the lost binder and reconnect
                if (serviceConnection.remoteService != null) {
                    serviceConnection.remoteService = null;
                    serviceConnection.getLogger().info.log(componentName, "Disconnected from device MeasurementService");
                    serviceConnection.checkThread();
                    serviceConnection.connect();
                    return;
                }
                return;
        }
    }
}
