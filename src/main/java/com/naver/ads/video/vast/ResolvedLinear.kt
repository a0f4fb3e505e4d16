/*
 * Declares a resolved linear creative, which adds to the shared creative values a Long duration
 * and skip offset, its media, mezzanine and interactive files, caption files and icons.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine

interface ResolvedLinear : ResolvedCreative {

    val duration: Long

    val skipOffset: Long

    val mezzanine: Mezzanine?

    val interactiveCreativeFile: InteractiveCreativeFile?

    val mediaFiles: List<MediaFile>

    val closedCaptionFiles: List<Any?>

    val icons: List<ResolvedIcon>
}
