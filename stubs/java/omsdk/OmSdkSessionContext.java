// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omsdk;

import android.webkit.WebView;

import com.iab.omid.library.navercorp.adsession.AdSessionContextType;
import com.iab.omid.library.navercorp.adsession.Partner;

/** The partner and web view a session measures. */
public class OmSdkSessionContext {
    public OmSdkSessionContext(Partner partner, WebView webView, AdSessionContextType type) {
    }
}
