/*
 * Represents a media attachment, either an image or a video, that can be passed through a Parcel.
 * Each subclass writes its fields in a fixed order, and its CREATOR reads them back in the same
 * order, so changing one side without the other corrupts every later field. Booleans travel as
 * ints.
 */
package com.zalrivia.everytime.ui.media

import android.os.Parcel
import android.os.Parcelable

sealed class Media : Parcelable {

    data class Image(
        val isGif: Boolean,
        val mediaUrl: String,
        val isRequiredCookie: Boolean
    ) : Media() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Written as 1 or 0. The reader treats any nonzero value as true, so the field order
            // here must stay matched with createFromParcel.
            out.writeInt(if (isGif) 1 else 0)
            out.writeString(mediaUrl)
            out.writeInt(if (isRequiredCookie) 1 else 0)
        }

        class ImageCreator : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // The arguments are read in the order they were written. The !! throws if the
                // parcel holds a null string at the URL position.
                return Image(parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Image> = ImageCreator()
        }
    }

    data class Video(
        val isUploading: Boolean,
        val mediaUrl: String
    ) : Media() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isUploading) 1 else 0)
            out.writeString(mediaUrl)
        }

        class VideoCreator : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                // Reads isUploading, then the URL, mirroring writeToParcel.
                return Video(parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Video> = VideoCreator()
        }
    }
}
