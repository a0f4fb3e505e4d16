/*
 * Builds a VAST media-files value from an XML pull parser. createFromXmlPullParser gathers results
 * into local lists and ValueHolder-delegated variables, then passes parseElements pairs that map
 * tag names to handlers, and each handler calls the child type's own parser on the same parser.
 * ClosedCaptionFiles is a wrapper whose ClosedCaptionFile children are read by a nested
 * parseElements call. Once parsing returns, the gathered values are packed into the data class.
 */
package com.naver.ads.internal.video

import org.xmlpull.v1.XmlPullParser
import delegate.ValueHolder
import vast.VastMediaFiles
import xml.XmlElementParser

internal data class MediaFilesImpl(
    override val mediaFile: List<MediaFileImpl>,
    override val mezzanine: MezzanineImpl?,
    override val interactiveCreativeFile: InteractiveCreativeFileImpl?,
    override val closedCaptionFiles: List<ClosedCaptionFileImpl>
) : VastMediaFiles {

    internal companion object : XmlElementParser<MediaFilesImpl> {
        private const val MEDIA_FILE_TAG = "MediaFile"
        private const val MEZZANINE_TAG = "Mezzanine"
        private const val INTERACTIVE_CREATIVE_FILE_TAG = "InteractiveCreativeFile"
        private const val CLOSED_CAPTION_FILES_TAG = "ClosedCaptionFiles"
        private const val CLOSED_CAPTION_FILE_TAG = "ClosedCaptionFile"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFilesImpl {
            // MediaFile can repeat, so every occurrence is appended in document order.
            val mediaFile = mutableListOf<MediaFileImpl>()
            // Filled in by the element handlers below
            var mezzanine by ValueHolder<MezzanineImpl>()
            var interactiveCreativeFile by ValueHolder<InteractiveCreativeFileImpl>()
            val closedCaptionFiles = mutableListOf<ClosedCaptionFileImpl>()

            parseElements(
                xpp,
                MEDIA_FILE_TAG to {
                    mediaFile.add(MediaFileImpl.createFromXmlPullParser(xpp))
                },
                MEZZANINE_TAG to {
                    // Single-valued, so if Mezzanine appears twice the later element replaces the
                    // earlier one.
                    mezzanine = MezzanineImpl.createFromXmlPullParser(xpp)
                },
                INTERACTIVE_CREATIVE_FILE_TAG to {
                    interactiveCreativeFile = InteractiveCreativeFileImpl.createFromXmlPullParser(xpp)
                },
                CLOSED_CAPTION_FILES_TAG to {
                    // Descends into the wrapper and appends each ClosedCaptionFile inside it;
                    // repeated wrappers add to the same list.
                    parseElements(
                        xpp,
                        CLOSED_CAPTION_FILE_TAG to {
                            closedCaptionFiles.add(ClosedCaptionFileImpl.createFromXmlPullParser(xpp))
                        }
                    )
                }
            )

            // With no matching children, both lists come back empty.
            return MediaFilesImpl(
                mediaFile = mediaFile,
                mezzanine = mezzanine,
                interactiveCreativeFile = interactiveCreativeFile,
                closedCaptionFiles = closedCaptionFiles,
            )
        }
    }
}
