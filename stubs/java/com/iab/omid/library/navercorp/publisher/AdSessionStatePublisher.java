// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.navercorp), which no registry
// serves: only the members the ad code uses. Nothing is measured.
package com.iab.omid.library.navercorp.publisher;

/** Publishes an ad session's state to the measurement script; here it publishes nothing. */
public class AdSessionStatePublisher {
    /** The AdEvents object of the session, once created. */
    public Object c;

    /** Called when the session's ad view changes. */
    public void e() {
    }

    /** The session's id as the script knows it. */
    public String a;

    /** The web view the script runs in. */
    public android.webkit.WebView h() {
        return null;
    }

    /** Releases the publisher. */
    public void f() {
    }
}
