/*
 * Models the two kinds of item the media viewer can show, an image or a video, as a sealed
 * hierarchy so a when over Media covers every case. Each subclass writes its own Parcelable
 * support: writeToParcel puts its fields into a Parcel, and its nested Creator, exposed through
 * the static CREATOR field, rebuilds an instance by reading the same fields back in the same
 * order. Equality, hashing and toString are based on all constructor fields, so two instances
 * built from the same URL and flags compare equal.
 */
package com.norteto.v2.ui.media

import android.os.Parcel
import android.os.Parcelable

sealed class Media : Parcelable {
    class Image(val mediaUrl: String, val isGif: Boolean, val isRequiredCookie: Boolean) : Media() {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            val image = other
            if (this.isGif != image.isGif) return false
            if (this.mediaUrl != image.mediaUrl) return false
            if (isRequiredCookie != image.isRequiredCookie) return false

            return true
        }

        /**
         * Uses the same fields as equals, so equal images hash alike; e.g. isGif=true, url hash h,
         * isRequiredCookie=false gives (31*1 + h)*31 + 0.
         */
        override fun hashCode(): Int {
            var result = if (this.isGif) 1 else 0
            result = 31 * result + this.mediaUrl.hashCode()
            result = 31 * result + (if (isRequiredCookie) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Image(isGif=" + this.isGif + ", mediaUrl=" + this.mediaUrl + ", isRequiredCookie=" + isRequiredCookie + ')'
        }

        /**
         * The field order isGif, mediaUrl, isRequiredCookie is the wire format, and
         * createFromParcel must read in exactly this order or values land in the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isGif) 1 else 0)
            parcel.writeString(this.mediaUrl)
            parcel.writeInt(if (isRequiredCookie) 1 else 0)
        }

        class ImageCreator : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Named arguments are evaluated in the order written, so these reads follow
                // writeToParcel's order; a null string fails the !! with a NullPointerException.
                return Image(
                    isGif = parcel.readInt() != 0,
                    mediaUrl = parcel.readString()!!,
                    isRequiredCookie = parcel.readInt() != 0
                )
            }

            override fun newArray(i: Int): Array<Image?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            /**
             * JvmField makes CREATOR a real static field, which Android's Parcelable machinery
             * requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = ImageCreator()
        }
    }

    class Video(val mediaUrl: String, val isUploading: Boolean) : Media() {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            val video = other
            if (this.isUploading != video.isUploading) return false
            return this.mediaUrl == video.mediaUrl
        }

        override fun hashCode(): Int {
            var result = if (this.isUploading) 1 else 0
            result = 31 * result + this.mediaUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "Video(isUploading=" + this.isUploading + ", mediaUrl=" + this.mediaUrl + ')'
        }

        /**
         * Writes isUploading before mediaUrl, the order VideoCreator reads them back in.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isUploading) 1 else 0)
            parcel.writeString(this.mediaUrl)
        }

        class VideoCreator : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(isUploading = parcel.readInt() != 0, mediaUrl = parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<Video?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = VideoCreator()
        }
    }
}
