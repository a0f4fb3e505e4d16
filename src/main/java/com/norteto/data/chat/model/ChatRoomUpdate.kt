/*
 * Models two kinds of chat room update, one that carries a join condition and one that does not,
 * each made Parcelable by hand. In each variant, writeToParcel writes the fields in a fixed order
 * and the Creator reads them back in that same order. Adding, removing or reordering a field
 * therefore needs matching edits on both sides.
 */
package com.norteto.data.chat.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

sealed interface ChatRoomUpdate : Parcelable {

    data class IncludeJoinCondition(
        val name: String,
        val description: String,
        val image: String?,
        val joinCondition: RoomJoinCondition,
        val imageName: String?
    ) : ChatRoomUpdate {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(description)
            out.writeString(image)
            // The join condition is written inline between image and imageName with no marker of
            // its own, so the reader must consume exactly the bytes RoomJoinCondition writes here.
            joinCondition.writeToParcel(out, flags)
            out.writeString(imageName)
        }

        class Creator : Parcelable.Creator<IncludeJoinCondition> {
            override fun createFromParcel(parcel: Parcel): IncludeJoinCondition {
                // The !! on name and description throws NullPointerException if a null string sits
                // in those slots; image and imageName stay nullable. The join condition is read
                // through the parcelize lookup of RoomJoinCondition's creator.
                return IncludeJoinCondition(
                    name = parcel.readString()!!,
                    description = parcel.readString()!!,
                    image = parcel.readString(),
                    joinCondition = parcelableCreator<RoomJoinCondition>().createFromParcel(parcel),
                    imageName = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<IncludeJoinCondition?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IncludeJoinCondition> = Creator()
        }
    }

    data class ExceptJoinCondition(
        val name: String,
        val description: String,
        val image: String?,
        val imageName: String?
    ) : ChatRoomUpdate {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same order as the reader below, minus the join condition; writeString accepts null, so
         * image and imageName need no flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(description)
            out.writeString(image)
            out.writeString(imageName)
        }

        class Creator : Parcelable.Creator<ExceptJoinCondition> {
            override fun createFromParcel(parcel: Parcel): ExceptJoinCondition {
                return ExceptJoinCondition(
                    name = parcel.readString()!!,
                    description = parcel.readString()!!,
                    image = parcel.readString(),
                    imageName = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ExceptJoinCondition?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExceptJoinCondition> = Creator()
        }
    }
}
