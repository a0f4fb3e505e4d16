package useragent

import android.content.Context
import android.webkit.WebSettings

/** Written from its callers: supplies the User-Agent the ad SDK sends with its requests. */
open class UserAgentFactory {
    open fun getUserAgent(context: Context): String =
        runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()
            ?: System.getProperty("http.agent").orEmpty()
}
