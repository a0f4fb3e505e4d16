package imageloading

import com.bumptech.glide.load.model.GlideUrl

/** An image URL loaded without extra headers. */
class PlainImageUrl(url: String) : GlideUrl(url)
