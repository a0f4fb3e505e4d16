/*
 * Creates a measurement session for an ad view and installs its event bundle, after checking that
 * the SDK is activated, that the new session's state publisher holds no bundle yet, and that the
 * session is not finished; each failed check throws IllegalStateException. It then binds the view
 * to the session through a weak reference and clears that view from every other registered session
 * that holds it.
 */
package ads;

import android.view.View;

import bundle.BundleRef;
import app.keyinput.Preconditions;
import com.iab.omid.library.navercorp.publisher.AdSessionStatePublisher;
import omsdk.OmAdSession;
import omsdk.SessionConfiguration;
import omsdk.SessionContext;
import app.ref.ViewWeakReference;
import registry.SessionRegistry;
import util.ViewBindings;

import java.util.Collection;
import java.util.Collections;

public final class OmSdkAdSession {
    public BundleRef adEvents;
    public OmAdSession adSession;
    public boolean active;
    public boolean initialized;

    public OmSdkAdSession(SessionConfiguration configuration, SessionContext context, View view) {
        if (!ViewBindings.omSdkState.activated) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        OmAdSession session = new OmAdSession(configuration, context);
        this.adSession = session;
        AdSessionStatePublisher adSessionStatePublisher = session.statePublisher;
        if (adSessionStatePublisher.c != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
        boolean finished = session.finished;
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        // The bundle is kept both on the publisher and in adEvents; a publisher that already holds
        // one is refused by the check above.
        this.adEvents = adSessionStatePublisher.c = new BundleRef(session, 8);
        if (!finished) {
            Preconditions.checkNotNull(view, "AdView is null");
            // A view already bound to this session skips the rebind, the publisher call and the
            // sweep of other sessions.
            if ((View) session.viewRef.get() != view) {
                session.viewRef = new ViewWeakReference(view);
                session.statePublisher.e();
                // Detach the view from any other session that still holds it.
                Collection<OmAdSession> sessions = Collections.unmodifiableCollection(SessionRegistry.instance.sessions);
                if (sessions != null && !sessions.isEmpty()) {
                    for (OmAdSession other : sessions) {
                        // Views are compared by reference; a session whose weak reference has
                        // already been cleared yields null and is left alone.
                        if (other != session && ((View) other.viewRef.get()) == view) {
                            other.viewRef.clear();
                        }
                    }
                }
            }
        }
    }
}
