package ads

import ads2.MediaData
import com.naver.gfpsdk.GfpMediaType
import ads2.Callback

/**
 * Media type, aspect ratio and video controller of an ad.
 */
internal data class MediaDataImpl(
    val mediaType: GfpMediaType,
    val aspectRatio: Float,
    val videoController: Callback?
) : MediaData {

    /**
     * empty 생성자
     */
    constructor() : this(GfpMediaType.UNKNOWN, -1F, null)
}
