package image

import com.bumptech.glide.load.model.GlideUrl

/** A picture URL for Glide. */
class PictureUrl(url: String) : GlideUrl(url)
