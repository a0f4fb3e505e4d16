// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidinternal;

import android.content.Context;
import android.database.ContentObserver;

/** Holds the device volume observer the sessions share. */
public class OmidSessionManager {
    /** Watches the device volume for the context it was registered with. */
    public static class VolumeObserver extends ContentObserver {
        public Context context;

        public VolumeObserver(Context context) {
            super(null);
            this.context = context;
        }
    }

    private static OmidSessionManager instance;

    public VolumeObserver volumeObserver;

    public static synchronized OmidSessionManager getInstance() {
        if (instance == null) {
            instance = new OmidSessionManager();
        }
        return instance;
    }
}
