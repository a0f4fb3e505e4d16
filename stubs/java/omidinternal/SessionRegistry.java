// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidinternal;

import java.util.ArrayList;
import java.util.Collection;

import omsdk.OmAdSession;

/** The sessions made and the ones running. */
public class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();

    public final Collection<OmAdSession> adSessions = new ArrayList<>();
    public final Collection<OmAdSession> activeAdSessions = new ArrayList<>();
}
