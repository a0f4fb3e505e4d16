// Stand-in for com.esafirm.imagepicker.model.Image (esafirm ImagePicker 3.x, not served by the registry):
// a picked image with the members the app reads (id, name, path).
package com.esafirm.imagepicker.model

import android.os.Parcel
import android.os.Parcelable

class Image(val id: Long, val name: String, val path: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(path)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = other is Image && other.path == path

    override fun hashCode(): Int = path.hashCode()

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(source: Parcel): Image =
            Image(source.readLong(), source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
