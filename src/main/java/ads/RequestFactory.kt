package ads

import android.net.Uri
import android.os.Bundle

object RequestFactory {
    @JvmStatic
    fun createRequest(uri: Uri?, tag: String, blurOptions: effects.BlurOptions?) = media.ImageRequest(
        uri,
        2.0,
        blurOptions,
        Bundle().apply { putString("tag", tag) },
    )
}
