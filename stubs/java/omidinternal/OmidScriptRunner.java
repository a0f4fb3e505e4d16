// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidinternal;

import android.webkit.WebView;

/** Calls the measurement script's methods in a web view; here it calls nothing. */
public class OmidScriptRunner {
    public static final OmidScriptRunner instance = new OmidScriptRunner();

    public void callJsMethod(WebView webView, String method, Object... args) {
    }
}
