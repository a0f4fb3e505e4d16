/*
 * Runs one of two actions on an e_2, chosen by taskId: 0 calls F, and any other value tries to
 * fetch a deferred deep link. The fetch path uses flags in the preference store to skip a link
 * that was already retrieved and to give up after repeated attempts. It creates the DeepLinkHelper
 * lazily on first use.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.e_2;

public final class DeepLinkFetchTask implements Runnable {
    public final int taskId;
    public final e_2 target;

    public DeepLinkFetchTask(e_2 target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    public final void run() {
        e_2 measurementService = this.target;
        switch (this.taskId) {
            case 0:
                measurementService.F();
                return;
            default:
                measurementService.checkThread();
                if (measurementService.getPreferenceStore().deepLinkRetrieved.get()) {
                    measurementService.getLogger().debug.log("Deferred Deep Link already retrieved. Not fetching again.");
                    return;
                }
                // The counter is raised before the check, so attempts counts earlier tries. Runs
                // seeing 0 to 4 fetch. The sixth run sees 5 and marks the link retrieved, which
                // stops every later run at the earlier check.
                long attempts = measurementService.getPreferenceStore().retryCount.get();
                measurementService.getPreferenceStore().retryCount.set(attempts + 1);
                // Stop retrying for good after five failed attempts
                if (attempts >= 5) {
                    measurementService.getLogger().error.log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                    measurementService.getPreferenceStore().deepLinkRetrieved.set(true);
                    return;
                }
                // Created once and kept in e0, so repeated runs reuse the same helper.
                if (measurementService.e0 == null) {
                    measurementService.e0 = new DeepLinkHelper(measurementService, measurementService.app, 1);
                }
                measurementService.e0.fetch(0);
                return;
        }
    }
}
