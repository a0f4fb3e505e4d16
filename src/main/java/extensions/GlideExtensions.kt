package extensions

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/** The request with a circle crop applied. */
fun <T> RequestBuilder<T>.withCircleCrop(): RequestBuilder<T> = apply(RequestOptions.circleCropTransform())
