// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidsdk;

/** Whether the measurement SDK is activated; never here. */
public class OmidSdkState {
    public static final OmidSdkState instance = new OmidSdkState();

    public boolean isActivated;
}
