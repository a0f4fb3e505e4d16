// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omid;

import android.view.View;

import omsdk.OmAdSession;
import omsdk.OmSdkSessionConfiguration;
import omsdk.OmSdkSessionContext;

/** An ad view's measurement session and its events object; started and impression flags as the caller sets them. */
public class OmidVisibilityTracker {
    /** The events object of a session. */
    public static class AdEvents {
        public Object adSession;
    }

    public OmAdSession adSession;
    public AdEvents adEvents;
    public boolean isStarted;
    public boolean isImpressionOccurred;

    public OmidVisibilityTracker(OmSdkSessionConfiguration configuration, OmSdkSessionContext context, View view) {
        adSession = new OmAdSession(configuration);
    }
}
