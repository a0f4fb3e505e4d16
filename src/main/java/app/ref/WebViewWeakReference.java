/*
 * Weak reference to a WebView, cast from the Object given at construction.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewWeakReference extends WeakReference<WebView> {
    public WebViewWeakReference(Object o) {
        super((WebView)o);
    }
}
