// Stand-in for com.esafirm.imagepicker.features.ImagePickerSavePath (esafirm ImagePicker, not served):
// where camera pictures would be saved (the stand-in picker does not take pictures).
package com.esafirm.imagepicker.features

import android.os.Parcel
import android.os.Parcelable

class ImagePickerSavePath(val path: String = "Camera", val isRelative: Boolean = true) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(if (isRelative) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImagePickerSavePath> {
        override fun createFromParcel(source: Parcel) =
            ImagePickerSavePath(source.readString() ?: "Camera", source.readInt() == 1)

        override fun newArray(size: Int): Array<ImagePickerSavePath?> = arrayOfNulls(size)
    }
}
