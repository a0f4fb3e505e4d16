/*
 * Carries a room's edited settings through an Android Parcel with a hand-written Parcelable.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order: name,
 * description, image, joinCondition, imageName.
 */
package com.norteto.data.chat.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class UpdatedRoom(
    val name: String,
    val description: String,
    val image: String?,
    val joinCondition: RoomJoinCondition,
    val imageName: String?,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
        out.writeString(this.description)
        out.writeString(this.image)
        // The condition is written in place with no type marker, so reading must use
        // RoomJoinCondition's own creator at this same position.
        this.joinCondition.writeToParcel(out, flags)
        out.writeString(this.imageName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<UpdatedRoom> = Creator()
    }

    class Creator : Parcelable.Creator<UpdatedRoom> {
        /**
         * A null name or description in the parcel makes the !! assertion throw.
         */
        override fun createFromParcel(`in`: Parcel): UpdatedRoom = UpdatedRoom(
            name = `in`.readString()!!,
            description = `in`.readString()!!,
            image = `in`.readString(),
            joinCondition = parcelableCreator<RoomJoinCondition>().createFromParcel(`in`),
            imageName = `in`.readString(),
        )

        override fun newArray(size: Int): Array<UpdatedRoom?> = arrayOfNulls(size)
    }
}
