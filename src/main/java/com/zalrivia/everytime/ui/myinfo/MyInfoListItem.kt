/*
 * Models the rows of a my-info list as a sealed hierarchy, where each subtype fixes a ViewType
 * that itemViewType exposes to the list machinery. The rows cover the user profile, a
 * profile-completion checklist whose completed count comes from its cards, section headers,
 * dividers, and menu rows that either carry an action type or a path. UserProfile is not a row
 * itself; it holds board or real-name profile data and is Parcelable. Each UserProfile variant
 * writes its fields in a fixed order, and its CREATOR reads them back in that same order.
 */
package com.zalrivia.everytime.ui.myinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res2.R
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.data.model.User
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * The constructor argument fixes the view type per subtype, so every instance of a given subtype
 * reports the same itemViewType.
 */
sealed class MyInfoListItem(override val viewType: ViewType) : ViewTypeItem {
    override fun itemViewType(): Enum<*> = viewType

    data class Profile(
        val user: User
    ) : MyInfoListItem(ViewType.PROFILE) {
        override fun toString(): String {
            return "Profile(user=$user)"
        }
    }

    /**
     * The completed count is computed from cards.
     */
    data class ProfileCompletion(
        val cards: List<CompletionCard>
    ) : MyInfoListItem(ViewType.PROFILE_COMPLETION) {
        val items: List<CompletionCard> get() = cards
        /**
         * This is recomputed on every read; for example, cards with completion false, true, true
         * give 2.
         */
        val completedCount: Int get() = cards.count { it.isCompleted }
        fun completedCount(): Int = completedCount

        /**
         * Each constant bundles the title, description and image resources for one checklist card.
         */
        enum class ProfileCompletionType(
            @StringRes val title: Int,
            @StringRes val desc: Int,
            @DrawableRes val image: Int
        ) {
            CERTIFY_SCHOOL(
                R.string.my_info_ms_recommended_title_certify_school,
                R.string.my_info_ms_recommended_desc_certify_school,
                R.drawable.ic_recommended_certify_school
            ),
            CERTIFY_ENROLLMENT(
                R.string.my_info_ms_recommended_title_certify_enrollment,
                R.string.my_info_ms_recommended_desc_certify_enrollment,
                R.drawable.ic_recommended_certify_enrollment
            ),
            CONVERT_GRADUATE(
                R.string.my_info_ms_recommended_title_convert_graduate,
                R.string.my_info_ms_recommended_desc_convert_graduate,
                R.drawable.ic_recommended_convert_graduate
            ),
            REGISTER_NATIONALITY(
                R.string.my_info_ms_recommended_title_register_nationality,
                R.string.my_info_ms_recommended_desc_register_nationality,
                R.drawable.ic_recommended_register_nationality
            ),
            SET_DEPARTMENT(
                R.string.my_info_ms_recommended_title_set_department,
                R.string.my_info_ms_recommended_desc_set_department,
                R.drawable.ic_recommended_set_department
            ),
            SET_REALNAME_PROFILE_IMAGE(
                R.string.my_info_ms_recommended_title_set_realname_profile_image,
                R.string.my_info_ms_recommended_desc_set_realname_profile_image,
                R.drawable.ic_recommended_set_realname_profile_image
            ),
            SET_BOARD_PROFILE_IMAGE(
                R.string.my_info_ms_recommended_title_set_board_profile_image,
                R.string.my_info_ms_recommended_desc_set_board_profile_image,
                R.drawable.ic_recommended_set_board_profile_image
            )
        }

        /** A card of the checklist, done or not. */
        interface CompletionCard {
            val type: ProfileCompletionType
            val isCompleted: Boolean
        }

        data class ProfileCompletionItem(
            override val type: ProfileCompletionType,
            override val isCompleted: Boolean
        ) : CompletionCard, Comparable<CompletionCard> {
            /**
             * Cards are ordered by completion only: false sorts before true, so ascending order
             * puts unfinished cards first, and cards with equal completion compare as 0 whatever
             * their type.
             */
            override fun compareTo(other: CompletionCard): Int {
                return isCompleted.compareTo(other.isCompleted)
            }
        }
    }

    /**
     * A single shared instance serves every divider row.
     */
    object Divider : MyInfoListItem(ViewType.DIVIDER)

    data class Header(
        @StringRes val title: Int
    ) : MyInfoListItem(ViewType.SECTION) {
        /**
         * It is printed as Section, matching ViewType.SECTION rather than the class name.
         */
        override fun toString(): String {
            return "Section(title=$title)"
        }
    }

    /**
     * All menu subtypes share ViewType.MENU; a row may carry its description as text, as a string
     * resource, or neither.
     */
    sealed class Menu : MyInfoListItem(ViewType.MENU) {
        abstract val title: Int
        abstract val descriptionRes: Int?
        abstract val description: String?

        data class Action(
            @StringRes override val title: Int,
            val type: Type,
            override val description: String? = null,
            val valueRes: Int? = null
        ) : Menu() {
            val actionType: Type get() = type
            // The resource description comes from valueRes, so an Action's descriptionRes is null
            // unless valueRes is given.
            override val descriptionRes: Int? get() = valueRes

            enum class Type {
                MESSAGE_SETTINGS,
                DARK_MODE_SETTINGS,
                NOTIFICATION_SETTINGS,
                PASSCODE_LOCK,
                NOTICE,
                OPEN_SOURCE_LICENSE,
                AD_AGREEMENT_SETTINGS,
                LOGOUT,
                NONE
            }

        }

        data class MenuLink(
            @StringRes override val title: Int,
            val path: String,
            override val description: String? = null,
            override val descriptionRes: Int? = null
        ) : Menu() {
            override fun toString(): String {
                return "MenuLink(title=$title, path=$path, description=$description, descriptionRes=$descriptionRes)"
            }
        }
    }

    /**
     * This is not a MyInfoListItem row: these profiles are Parcelable so they can pass through a
     * Parcel, and each variant supplies fixed profileTypeRes, iconRes and colorRes values.
     */
    sealed class UserProfile : Parcelable {
        abstract val name: String
        abstract val profileTypeRes: Int
        abstract val iconRes: Int
        abstract val colorRes: Int

        data class Board(
            override val name: String,
            val profileImage: String
        ) : UserProfile() {
            override val profileTypeRes: Int = R.string.my_info_me_my_profile_board_profile
            override val iconRes: Int = R.drawable.ic_me_my_profile_board_profile
            override val colorRes: Int = R.color.primary_emergency

            override fun describeContents(): Int  = 0

            /**
             * The write order must match createFromParcel: name, then profileImage; swapping
             * either side would read the image into name.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                out.writeString(profileImage)
            }

            /**
             * Naming the companion CREATOR makes it the static CREATOR field that Parcelable
             * unmarshalling looks up.
             */
            companion object CREATOR : Parcelable.Creator<Board> {
                override fun createFromParcel(parcel: Parcel): Board {
                    // The !! turns a null string in the parcel into a NullPointerException.
                    return Board(
                        name = parcel.readString()!!,
                        profileImage = parcel.readString()!!
                    )
                }

                /**
                 * Fills a typed array of the requested size with nulls.
                 */
                override fun newArray(size: Int): Array<Board?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Realname(
            override val name: String,
            val profileImage: String,
            val schoolName: String,
            val studentId: Int,
            val enrollmentType: EnrollmentType,
            val departments: List<String>
        ) : UserProfile() {
            override val profileTypeRes: Int = R.string.my_info_me_my_profile_real_name
            override val iconRes: Int = R.drawable.ic_me_my_profile_real_name
            override val colorRes: Int = R.color.main_green

            override fun describeContents(): Int = 0

            /**
             * Fields go out as name, profileImage, schoolName, studentId, enrollmentType,
             * departments; createFromParcel must read them in the same sequence.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                out.writeString(profileImage)
                out.writeString(schoolName)
                out.writeInt(studentId)
                // The enum travels as its constant name; on reading, valueOf throws
                // IllegalArgumentException if no constant has that name.
                out.writeString(enrollmentType.name)
                // The list is written as a string list and read back with createStringArrayList,
                // which yields an ArrayList of the same strings.
                out.writeStringList(departments)
            }

            companion object CREATOR : Parcelable.Creator<Realname> {
                override fun createFromParcel(parcel: Parcel): Realname {
                    return Realname(
                        name = parcel.readString()!!,
                        profileImage = parcel.readString()!!,
                        schoolName = parcel.readString()!!,
                        studentId = parcel.readInt(),
                        enrollmentType = EnrollmentType.valueOf(parcel.readString()!!),
                        departments = parcel.createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<Realname?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * There is one constant per row kind; both Menu subtypes map to MENU and Header maps to
     * SECTION.
     */
    enum class ViewType { PROFILE, PROFILE_COMPLETION, SECTION, MENU, DIVIDER }
}
