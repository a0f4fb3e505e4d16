package vast

import ads.video.player.MimeTypeSupplier
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdMimeType
import vastcore.VastOptions

/** Written from its callers (VastParser, ads.ResourceRequest, AbstractNativeAd): parses a VAST source into a ResolvedVast. */
interface VastParserContract {
    fun parse(source: VastRequestSource, options: VastOptions, listener: VastListener)

    /** The media file selection a parse applies: the accepted MIME types and the maximum bitrate. */
    open class Options(private val maxBitrate: Int, private val mimeTypes: List<String>) : MimeTypeSupplier {
        override fun getMimeTypes(): List<VideoAdMimeType> = mimeTypes.map { type ->
            object : VideoAdMimeType {
                override val mimeType: String = type
            }
        }

        override fun getMaxBitrate(): Int = maxBitrate
    }

    /** The selection a ResourceRequest applies when none is given: MP4 files, the given maximum bitrate. */
    class DefaultOptimization(maxBitrate: Int) : Options(maxBitrate, listOf("video/mp4"))
}
