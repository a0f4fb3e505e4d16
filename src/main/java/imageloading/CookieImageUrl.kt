package imageloading

import com.bumptech.glide.load.model.GlideUrl
import image.cookieHeaders

/** An image URL loaded with the session cookies for its host. */
class CookieImageUrl(url: String) : GlideUrl(url, cookieHeaders(url))
