/*
 * Closes one exposure of an ad unit by lowering that unit's open count in the controller's
 * adUnitCounts map. When the count reaches zero, the unit is removed and its duration is reported
 * from the start time held in adUnitStartTimes. If no units stay open after that, the total ad
 * exposure since firstExposureTime is reported and that time is reset to zero. An id with no count
 * only logs a warning.
 */
package app.measurement;

import common.Checks;

import java.util.Map;

public final class AdExposureEndTask implements Runnable {
    public final String adUnitId;
    public final long endTime;
    public final MeasurementController controller;

    public AdExposureEndTask(MeasurementController measurementController, String adUnitId, long endTime) {
        this.adUnitId = adUnitId;
        this.endTime = endTime;
        this.controller = measurementController;
    }

    public final void run() {
        MeasurementController measurementController = this.controller;
        // The counts map, the start-time map and firstExposureTime are read and changed here with
        // no synchronization of their own.
        measurementController.checkThread();
        String adUnitId = this.adUnitId;
        Checks.checkNotEmpty(adUnitId);
        Map exposureCounts = measurementController.adUnitCounts;
        Integer count = (Integer) exposureCounts.get(adUnitId);
        if (count != null) {
            String missingFirstExposure = "First ad exposure time was never set";
            UserPropertyRecord currentRecord = measurementController.getRecordStore().getCurrentRecord(false);
            // Example: a stored count of 2 becomes 1, is put back, and the unit stays open; a
            // count of 1 becomes 0 and closes the unit.
            int remaining = count.intValue() - 1;
            if (remaining == 0) {
                exposureCounts.remove(adUnitId);
                Map startTimes = measurementController.adUnitStartTimes;
                Long startTime = (Long) startTimes.get(adUnitId);
                long endTime = this.endTime;
                if (startTime == null) {
                    measurementController.getLogger().warning.log("First ad unit exposure time was never set");
                } else {
                    long startMillis = startTime.longValue();
                    startTimes.remove(adUnitId);
                    // The reported duration is this task's endTime minus the unit's start; a start
                    // of 2000 and an end of 5000 report 3000.
                    measurementController.recordAdUnitExposure(adUnitId, endTime - startMillis, currentRecord);
                }
                // The last open ad unit closes the overall ad exposure
                if (exposureCounts.isEmpty()) {
                    long firstExposure = measurementController.firstExposureTime;
                    // Zero marks an unset first exposure time, so a real start time of zero cannot
                    // be told apart from a missing one.
                    if (firstExposure == 0) {
                        measurementController.getLogger().warning.log(missingFirstExposure);
                    } else {
                        measurementController.recordAdExposure(endTime - firstExposure, currentRecord);
                        // Reset so that the next exposure begins a fresh total.
                        measurementController.firstExposureTime = 0;
                    }
                    return;
                }
                return;
            }
            exposureCounts.put(adUnitId, Integer.valueOf(remaining));
            return;
        }
        measurementController.getLogger().warning.log(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
    }
}
