/*
 * Builds a verification entry from its XML element and passes it through a Parcel.
 * createFromXmlPullParser reads the vendor attribute, then walks the child elements, collecting
 * the script resource, one tracking URL and the parameters text into locals before constructing
 * the result. The parcel format puts a presence flag before the optional script resource, and
 * CREATOR reads the fields back in the same order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.JavaScriptResource
import com.naver.ads.video.vast.raw.Verification
import delegate.ValueHolder
import org.xmlpull.v1.XmlPullParser
import validation.Assertions
import xml.XmlElementParser

internal data class VerificationImpl(
    override val vendor: String,
    override val javaScriptResource: JavaScriptResource?,
    override val verificationNotExecutedUrl: String?,
    override val verificationParameters: String?,
) : Verification {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vendor)
        // A 0 or 1 flag comes before the resource so the reader knows whether resource data
        // follows; without it the strings after it would be read from the wrong position.
        if (javaScriptResource == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            javaScriptResource.writeToParcel(out, flags)
        }
        out.writeString(verificationNotExecutedUrl)
        out.writeString(verificationParameters)
    }

    companion object : XmlElementParser<VerificationImpl> {

        const val ATTR_VENDOR = "vendor"
        const val ELEMENT_JAVA_SCRIPT_RESOURCE = "JavaScriptResource"
        const val ELEMENT_TRACKING_EVENTS = "TrackingEvents"
        const val ELEMENT_TRACKING = "Tracking"
        const val ELEMENT_VERIFICATION_PARAMETERS = "VerificationParameters"
        const val ATTR_EVENT = "event"
        const val ATTR_VERIFICATION_NOT_EXECUTED_EVENT = "verificationNotExecuted"

        @JvmField
        val CREATOR = object : Parcelable.Creator<VerificationImpl?> {

            override fun createFromParcel(parcel: Parcel): VerificationImpl {
                return VerificationImpl(
                    vendor = parcel.readString()!!,
                    javaScriptResource = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the data written by javaScriptResource.writeToParcel, continuing
                        // from the current parcel position.
                        CommentAdapter.CREATOR.createFromParcel(parcel)
                    },
                    verificationNotExecutedUrl = parcel.readString(),
                    verificationParameters = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<VerificationImpl?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VerificationImpl {
            val vendor = xpp.getStringAttributeValue(ATTR_VENDOR)

            // These locals are assigned inside the lambdas passed to parseElements and are read
            // after parsing to build the result.
            var javaScriptResource: JavaScriptResource? by ValueHolder()
            var verificationNotExecutedUrl: String? by ValueHolder()
            var verificationParameters: String? by ValueHolder()

            xpp.parseElements(
                ELEMENT_JAVA_SCRIPT_RESOURCE to {
                    javaScriptResource = CommentAdapter.createFromXmlPullParser(xpp)
                },
                ELEMENT_TRACKING_EVENTS to {
                    // Only the "verificationNotExecuted" tracking URL is kept; other events are skipped.
                    xpp.parseElements(
                        ELEMENT_TRACKING to {
                            // Matching ignores case, so event="VerificationNotExecuted" keeps the
                            // URL, while event="start" goes to skip and that Tracking element is
                            // passed over.
                            if (ATTR_VERIFICATION_NOT_EXECUTED_EVENT.equals(
                                    xpp.getStringAttributeValue(ATTR_EVENT),
                                    ignoreCase = true,
                                )
                            ) {
                                verificationNotExecutedUrl = xpp.getContent()
                            } else {
                                xpp.skip()
                            }
                        },
                    )
                },
                ELEMENT_VERIFICATION_PARAMETERS to {
                    verificationParameters = xpp.getContent()
                },
            )

            // This check runs after child parsing; the constructor needs a non-null vendor, while
            // the attribute read may give null.
            Assertions.checkNotNull(vendor, "vendor is required attribute.")

            return VerificationImpl(vendor, javaScriptResource, verificationNotExecutedUrl, verificationParameters)
        }
    }
}
