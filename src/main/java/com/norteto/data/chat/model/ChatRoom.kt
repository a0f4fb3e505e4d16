/*
 * Holds one chat room's settings, members and read state as the current profile sees them, and
 * lets Android pass it between components as a Parcel. writeToParcel writes every field in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order, so both must change
 * together. Each list is written as a count followed by its elements, and the nullable notice is
 * preceded by a 0/1 presence flag.
 */
package com.norteto.data.chat.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import com.google.gson.annotations.SerializedName as LabelText

data class ChatRoom(
    val myProfileId: Long,
    val moderatorProfileId: Long,
    val profiles: List<ChatRoomProfile>,
    val blockedProfileIds: List<Long>,
    val name: String,
    val description: String,
    val image: String?,
    val imageName: String?,
    val profileType: ProfileType,
    val visibleProfiles: List<VisibleProfileType>,
    val joinCondition: RoomJoinCondition,
    val capacity: Int,
    val lastMessageAt: DateTime?,
    val lastReadAt: DateTime,
    val joinedAt: DateTime,
    val link: String,
    val isNotificationAllowed: Boolean,
    val defaultMyProfileImage: String?,
    val defaultMyProfileImageName: String?,
    val myProfileImageName: String?,
    val notice: Notice?,
    val isApprovalRequired: Boolean
) : Parcelable {

    /**
     * Gson maps these constants by their annotated names, so ENTER_YEAR appears as "enterYear" in
     * JSON, while the parcel carries the constant name itself.
     */
    enum class VisibleProfileType {
        @LabelText("schoolDept") SCHOOL_DEPT,
        @LabelText("enterYear") ENTER_YEAR,
        @LabelText("enrollment") ENROLLMENT
    }

    /**
     * True only when the viewer's profile id equals the moderator's, so ids 7 and 7 give true and
     * 7 and 9 give false.
     */
    fun isManagable() = myProfileId == moderatorProfileId

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(myProfileId)
        writeLong(moderatorProfileId)
        // With two profiles this writes 2 and then each profile's fields, and the reader loops on
        // that count.
        writeInt(profiles.size)
        profiles.forEach { it.writeToParcel(this, flags) }
        writeInt(blockedProfileIds.size)
        blockedProfileIds.forEach { writeLong(it) }
        writeString(name)
        writeString(description)
        writeString(image)
        writeString(imageName)
        // Enums travel by constant name, and the reader's valueOf throws if the string matches no
        // constant.
        writeString(profileType.name)
        writeInt(visibleProfiles.size)
        visibleProfiles.forEach { writeString(it.name) }
        joinCondition.writeToParcel(this, flags)
        writeInt(capacity)
        // writeSerializable accepts null here, but the reader casts the next two values to
        // non-null DateTime.
        writeSerializable(lastMessageAt)
        writeSerializable(lastReadAt)
        writeSerializable(joinedAt)
        writeString(link)
        // Booleans go as 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (isNotificationAllowed) 1 else 0)
        writeString(defaultMyProfileImage)
        writeString(defaultMyProfileImageName)
        writeString(myProfileImageName)
        // A 0 flag means no notice follows, so the reader reads Notice fields only after a nonzero
        // flag.
        if (notice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            notice.writeToParcel(this, flags)
        }
        writeInt(if (isApprovalRequired) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChatRoom> {
        /**
         * The `as String` casts fail if a required string was written as null.
         */
        override fun createFromParcel(parcel: Parcel): ChatRoom = parcel.run {
            ChatRoom(
                readLong(), readLong(),
                readInt().let { size ->
                    ArrayList<ChatRoomProfile>(size).also { list ->
                        repeat(size) { list.add(parcelableCreator<ChatRoomProfile>().createFromParcel(this)) }
                    }
                },
                readInt().let { size ->
                    ArrayList<Long>(size).also { list ->
                        repeat(size) { list.add(readLong()) }
                    }
                },
                readString() as String, readString() as String, readString(), readString(),
                ProfileType.valueOf(readString() as String),
                readInt().let { size ->
                    ArrayList<VisibleProfileType>(size).also { list ->
                        repeat(size) { list.add(VisibleProfileType.valueOf(readString() as String)) }
                    }
                },
                parcelableCreator<RoomJoinCondition>().createFromParcel(this),
                readInt(),
                readSerializable() as DateTime?, readSerializable() as DateTime,
                readSerializable() as DateTime,
                readString() as String,
                readInt() != 0, readString(), readString(), readString(),
                if (0 != this.readInt()) parcelableCreator<Notice>().createFromParcel(this) else null,
                readInt() != 0
            )
        }

        /**
         * The framework fills this null-initialized array itself.
         */
        override fun newArray(size: Int): Array<ChatRoom?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoom> = Creator()
    }
}
