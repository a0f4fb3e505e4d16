/*
 * Holds only the tracking flag taken from the constructor's last argument.
 */
package ads;

public final class TrackingConfig {
    public final boolean tracking;

    public TrackingConfig(int index, boolean prev, boolean next, boolean tracking) {
        this.tracking = tracking;
    }
}
