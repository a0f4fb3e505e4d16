// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omsdk;

import android.view.View;

import com.iab.omid.library.navercorp.publisher.AdSessionStatePublisher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A measurement session: its configuration, state flags, publisher and ad view. */
public class OmAdSession {
    /** Holds the ad view weakly. */
    public static class AdViewHolder {
        public WeakReference<View> reference = new WeakReference<>(null);
    }

    public final OmSdkSessionConfiguration configuration;
    public final String adSessionId = UUID.randomUUID().toString();
    public final List<Object> obstructions = new ArrayList<>();
    public final AdViewHolder adViewHolder = new AdViewHolder();
    public AdSessionStatePublisher statePublisher = new AdSessionStatePublisher();
    public boolean isStarted;
    public boolean isFinished;
    public boolean isImpressionOccurred;
    public boolean isLoadedOccurred;

    public OmAdSession(OmSdkSessionConfiguration configuration) {
        this.configuration = configuration;
    }

    public void start() {
        isStarted = true;
    }
}
