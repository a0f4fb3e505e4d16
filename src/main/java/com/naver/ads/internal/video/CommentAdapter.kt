/*
 * Holds one JavaScript resource entry (API framework, browser-optional flag and URI) that the
 * companion's createFromXmlPullParser builds from an XML element. It is also a Parcelable, so it
 * can be passed between Android components. The nested creator rebuilds an equal instance from a
 * parcel written by writeToParcel, so the two must agree on field order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import validation.Assertions
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.JavaScriptResource
import org.xmlpull.v1.XmlPullParser

internal data class CommentAdapter(
    override val apiFramework: String,
    override val browserOptional: Boolean,
    override val uri: String?
) : JavaScriptResource {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a string, an int, then a string, and createFromParcel reads them back in the same
     * order. The flag is stored as 1 or 0, and any nonzero int reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(apiFramework)
            writeInt(if (browserOptional) 1 else 0)
            writeString(uri)
        }
    }

    override fun toString(): String {
        return "JavaScriptResourceImpl(apiFramework=$apiFramework, browserOptional=$browserOptional, uri=$uri)"
    }

    internal class JavaScriptResourceCreator : Parcelable.Creator<CommentAdapter> {
        override fun createFromParcel(parcel: Parcel): CommentAdapter {
            return CommentAdapter(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CommentAdapter?> {
            return arrayOfNulls(size)
        }
    }

    companion object : XmlElementParser<CommentAdapter> {
        private const val ATTR_API_FRAMEWORK = "apiFramework"
        private const val ATTR_BROWSER_OPTIONAL = "browserOptional"

        @JvmField
        val CREATOR: Parcelable.Creator<CommentAdapter> = JavaScriptResourceCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CommentAdapter {
            // Attributes are read before getContent because XmlPullParser exposes attributes only
            // while it is positioned on the start tag. The two attributes are required, while uri
            // may stay null.
            val apiFramework = getStringAttributeValue(xpp, ATTR_API_FRAMEWORK)
            val browserOptional = getBooleanAttributeValue(xpp, ATTR_BROWSER_OPTIONAL)
            val uri = getContent(xpp)

            Assertions.checkNotNull(apiFramework, "$ATTR_API_FRAMEWORK is required attribute.")
            Assertions.checkNotNull(browserOptional, "$ATTR_BROWSER_OPTIONAL is required attribute.")

            return CommentAdapter(
                apiFramework = apiFramework,
                browserOptional = browserOptional,
                uri = uri
            )
        }
    }
}
