package image

import android.webkit.CookieManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders

/** An image URL loaded with the session cookies the web views hold for its host. */
class AuthenticatedGlideUrl(url: String) : GlideUrl(url, cookieHeaders(url))

internal fun cookieHeaders(url: String): Headers {
    val cookie = try {
        CookieManager.getInstance().getCookie(url)
    } catch (e: Exception) {
        null
    }
    return if (cookie.isNullOrEmpty()) Headers.DEFAULT
    else LazyHeaders.Builder().addHeader("Cookie", cookie).build()
}
