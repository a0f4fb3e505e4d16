package com.norteto.v2.ui.myinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norteto.R
import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.data.model.User
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * Each subtype fixes its view type through the constructor, so itemViewType never changes for an
 * instance.
 */
sealed class MyInfoListItem(val viewType: ViewType) : ViewTypeItem {
    override fun itemViewType(): Enum<*> = viewType

    data class ProfileItem(
        val user: User
    ) : MyInfoListItem(ViewType.PROFILE) {
        override fun toString(): String {
            return "Profile(user=$user)"
        }
    }

    /**
     * completeCardCount and totalCardCount are stored as given and are not computed from cardList
     * here.
     */
    data class ProfileCompletion(
        val completeCardCount: Int,
        val totalCardCount: Int,
        val cardList: List<ProfileCompletionCard>
    ) : MyInfoListItem(ViewType.PROFILE_COMPLETION) {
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

        data class ProfileCompletionCard(
            val type: ProfileCompletionType,
            val isComplete: Boolean
        ) : Comparable<ProfileCompletionCard> {
            /**
             * Orders by isComplete only. false sorts before true, so sorting puts incomplete cards
             * first, and two cards with the same flag compare as 0 whatever their type.
             */
            override fun compareTo(other: ProfileCompletionCard): Int {
                return isComplete.compareTo(other.isComplete)
            }
        }
    }

    /**
     * A single shared instance with no state, so every divider in a list is the same object.
     */
    object DividerItem : MyInfoListItem(ViewType.DIVIDER)

    data class SectionItem(
        @StringRes val title: Int
    ) : MyInfoListItem(ViewType.SECTION) {
        override fun toString(): String {
            return "Section(title=$title)"
        }
    }

    sealed class Menu : MyInfoListItem(ViewType.MENU) {
        abstract val title2: Int
        /**
         * Both description fields default to null in each subtype, and nothing here requires
         * either one to be set.
         */
        abstract val descriptionStringRes: Int?
        abstract val description: String?

        data class Action(
            @StringRes val title: Int,
            val actionType: Type,
            override val description: String? = null,
            override val descriptionStringRes: Int? = null
        ) : Menu() {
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

            // Action keeps its own title and exposes it as title2, so Menu callers read one
            // property for every subtype.
            override val title2: Int
                get() = title
        }

        data class WebLinkMenuItem(
            @StringRes override val title2: Int,
            val query: String,
            override val description: String? = null,
            override val descriptionStringRes: Int? = null
        ) : Menu() {
            override fun toString(): String {
                return "WebLink(title=$title2, query=$query, description=$description, descriptionStringRes=$descriptionStringRes)"
            }
        }
    }

    sealed class UserProfile : Parcelable {
        abstract val name: String
        abstract val titleRes: Int
        abstract val iconRes: Int
        abstract val colorRes: Int

        data class Board(
            override val name: String,
            val image: String
        ) : UserProfile() {
            /**
             * Declared in the body, so titleRes, iconRes and colorRes are the same for every Board
             * and are left out of equals, copy and the parcel.
             */
            override val titleRes: Int = R.string.my_info_me_my_profile_board_profile
            override val iconRes: Int = R.drawable.ic_me_my_profile_board_profile
            override val colorRes: Int = R.color.primary_emergency

            override fun describeContents(): Int  = 0

            /**
             * The write order must match createFromParcel exactly. Parcel keeps no field names, so
             * swapping two writes silently swaps name and image.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                out.writeString(image)
            }

            companion object CREATOR : Parcelable.Creator<Board> {
                /**
                 * A null string read here throws at the !!.
                 */
                override fun createFromParcel(parcel: Parcel): Board {
                    return Board(
                        name = parcel.readString()!!,
                        image = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Board?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Realname(
            override val name: String,
            val image: String,
            val schoolName: String,
            val enterYear: Int,
            val enrollment: EnrollmentType,
            val dept: ArrayList<String>
        ) : UserProfile() {
            /**
             * These are body constants, so they are not parceled and not part of equals.
             */
            override val titleRes: Int = R.string.my_info_me_my_profile_real_name
            override val iconRes: Int = R.drawable.ic_me_my_profile_real_name
            override val colorRes: Int = R.color.main_green

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                out.writeString(image)
                out.writeString(schoolName)
                out.writeInt(enterYear)
                // The constant name is read back with valueOf, so renaming an EnrollmentType
                // constant makes restoring an older parcel throw IllegalArgumentException.
                out.writeString(enrollment.name)
                out.writeStringList(dept)
            }

            companion object CREATOR : Parcelable.Creator<Realname> {
                override fun createFromParcel(parcel: Parcel): Realname {
                    // Reads in the same order writeToParcel writes. Any null string or list throws
                    // at its !!.
                    return Realname(
                        name = parcel.readString()!!,
                        image = parcel.readString()!!,
                        schoolName = parcel.readString()!!,
                        enterYear = parcel.readInt(),
                        enrollment = EnrollmentType.valueOf(parcel.readString()!!),
                        dept = parcel.createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<Realname?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    enum class ViewType { PROFILE, PROFILE_COMPLETION, SECTION, MENU, DIVIDER }
}
