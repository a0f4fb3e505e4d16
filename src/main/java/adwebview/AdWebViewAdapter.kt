package adwebview

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import com.naver.ads.webview.AdWebView

/**
 * Written from its callers: what a web view controller hands the page's commands and page load
 * to, for one web view in its container.
 */
abstract class AdWebViewAdapter(
    val context: Context,
    val adWebViewContainer: FrameLayout,
    val adWebView: AdWebView,
) {
    abstract fun handleCommand(uri: Uri)

    abstract fun handlePageLoad()

    abstract fun destroy()

    /** The command's query parameters; a name given twice keeps its last value. */
    fun resolveQueryParams(uri: Uri): Map<String, String> =
        uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}
