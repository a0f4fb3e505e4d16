/*
 * Builds typed analytics parameters. Each nested subclass of EverytimeFAParam pairs a fixed key
 * string, handed to the Analytics.AnalyticsParam constructor, with a value that getValue reports.
 * Some subclasses turn an enum, a nullable flag or a list into a label once at construction, while
 * others pass a string, number or boolean straight through. Every parameter is also Parcelable:
 * writeToParcel writes only the constructor inputs, and the matching CREATOR reads them back in
 * the same order, with an int flag of 1 or 0 in front of nullable non-string values. AdInfo nests
 * three other parameters and reuses their parcel layouts.
 */
package com.zalrivia.everytime.util

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.text.Analytics
import com.norteto.data.chat.model.LetterBoxType
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.core.EnrollmentType

/**
 * Keeps the context as a Java-visible field and passes it to the Analytics superclass. The nested
 * parameter classes are not inner classes, so they hold no reference to this instance or its
 * context.
 */
class EverytimeAnalyticsUtils(@JvmField val context: Context) : Analytics(context) {
    /**
     * Base for every parameter below. The key is stored here and also passed to the superclass,
     * but it is never written to a parcel. Each CREATOR gets it back only because the subclass
     * constructor supplies the same literal again, or, for SubjectFilterKeyword, rebuilds it from
     * a parcelled field.
     */
    abstract class EverytimeFAParam(@JvmField val key: String) : Analytics.AnalyticsParam(key), Parcelable {
        /**
         * Final, so no subclass can report a key different from the one given to the constructor.
         */
        final override fun getKey(): String = key

        /**
         * Reports under letter_box_source. REALNAME and BOARD map to the same label, so the
         * reported value cannot tell those two box types apart, and UNKNOWN reports null.
         */
        class LetterBoxSource(@JvmField val boxType: LetterBoxType) : EverytimeFAParam("letter_box_source") {
            @JvmField
            val label: String? = when(boxType) {
                LetterBoxType.REALNAME -> "미추적"
                LetterBoxType.NICKNAME_CHAT_ROOM -> "그룹채팅"
                LetterBoxType.ANONYM_BOARD_ARTICLE -> "게시판 글"
                LetterBoxType.ANONYM_BOARD_COMMENT -> "게시판 댓글"
                LetterBoxType.BOARD -> "미추적"
                LetterBoxType.BOOKSTORE -> "책방"
                LetterBoxType.UNKNOWN -> null
            }

            override fun getValue(): String? = label

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                // Writes the enum constant name rather than the label, so the label is recomputed
                // from the type after unparcelling.
                out.writeString(boxType.name)
            }

            /**
             * A companion object named CREATOR becomes a static field of that name on the class,
             * which is where Parcelable lookup expects the creator.
             */
            public companion object CREATOR : Parcelable.Creator<LetterBoxSource> {
                /**
                 * valueOf throws IllegalArgumentException for a name with no matching constant,
                 * and the !! throws if the parcel holds a null string.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    LetterBoxSource(LetterBoxType.valueOf(parcel.readString()!!))

                /**
                 * Returns an array of the requested size filled with nulls; callers fill it.
                 */
                override fun newArray(size: Int) = arrayOfNulls<LetterBoxSource>(size)
            }
        }

        /**
         * Shares the profile_type key with BoardProfileType and ChatRoomProfileType. REALNAME and
         * NICKNAME_CHAT_ROOM give the same strings as ChatRoomProfileType's REAL_NAME and
         * NICKNAME. BOARD matches BoardProfileType(false). Both anonymous board types match
         * BoardProfileType(true). So any of the three classes yields comparable values under that
         * key.
         */
        class LetterBoxProfileType(@JvmField val boxType: LetterBoxType) : EverytimeFAParam("profile_type") {
            @JvmField
            val label: String? = when(boxType) {
                LetterBoxType.REALNAME -> "채팅방 실명"
                LetterBoxType.NICKNAME_CHAT_ROOM -> "채팅방 닉네임"
                LetterBoxType.ANONYM_BOARD_ARTICLE -> "게시판 익명"
                LetterBoxType.ANONYM_BOARD_COMMENT -> "게시판 익명"
                LetterBoxType.BOARD -> "게시판 닉네임"
                LetterBoxType.BOOKSTORE -> "책방 익명"
                LetterBoxType.UNKNOWN -> null
            }

            override fun getValue(): String? = label

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(boxType.name)
            }

            public companion object CREATOR : Parcelable.Creator<LetterBoxProfileType> {
                override fun createFromParcel(parcel: Parcel) =
                    LetterBoxProfileType(LetterBoxType.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<LetterBoxProfileType>(size)
            }
        }

        /**
         * Treats the Boolean as three states: true and false each get a label, and null reports a
         * null value.
         */
        class BoardProfileType(@JvmField val anonymous: Boolean?) : EverytimeFAParam("profile_type") {
            @JvmField
            val label: String? = when(anonymous) {
                true -> "게시판 익명"
                false -> "게시판 닉네임"
                else -> null
            }

            override fun getValue(): String? = label

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                // presence flag first, then the value itself
                if(anonymous == null) {
                    // Null takes one int. For example, null writes [0], true writes [1, 1] and
                    // false writes [1, 0].
                    out.writeInt(0b0)
                } else {
                    out.writeInt(0b1)
                    out.writeInt(if(anonymous) 0b1 else 0b0)
                }
            }

            public companion object CREATOR : Parcelable.Creator<BoardProfileType> {
                /**
                 * Reads the presence flag first and stops at 0, returning null without reading a
                 * second int. Otherwise it reads the value and treats any nonzero int as true. The
                 * reads must match the writes one for one, because ints and strings share one
                 * sequential stream.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    BoardProfileType(if(parcel.readInt() == 0b0) null else (parcel.readInt() != 0b0))

                override fun newArray(size: Int) = arrayOfNulls<BoardProfileType>(size)
            }
        }

        /**
         * ProfileType has exactly the two constants handled here, so the when is exhaustive and
         * the label and value are never null.
         */
        class ChatRoomProfileType(@JvmField val profileType: ProfileType) : EverytimeFAParam("profile_type") {
            @JvmField
            val label: String = when(profileType) {
                ProfileType.REAL_NAME -> "채팅방 실명"
                ProfileType.NICKNAME -> "채팅방 닉네임"
            }

            override fun getValue(): String = label

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(profileType.name)
            }

            public companion object CREATOR : Parcelable.Creator<ChatRoomProfileType> {
                override fun createFromParcel(parcel: Parcel) =
                    ChatRoomProfileType(ProfileType.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<ChatRoomProfileType>(size)
            }
        }

        /**
         * The id is non-null. Unparcelling uses !!, so a parcel holding a null string throws
         * instead of producing an ArticleId.
         */
        class ArticleId(@JvmField val id: String) : EverytimeFAParam("article_id") {
            override fun getValue() = id

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(id)
            }

            public companion object CREATOR : Parcelable.Creator<ArticleId> {
                override fun createFromParcel(parcel: Parcel) =
                    ArticleId(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ArticleId>(size)
            }
        }

        /**
         * The id may be null. Parcel strings carry null through writeString and readString, so no
         * presence flag is needed, unlike the Int and list parameters.
         */
        class BoardId(@JvmField val id: String?) : EverytimeFAParam("board_id") {
            override fun getValue() = id

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(id)
            }

            public companion object CREATOR : Parcelable.Creator<BoardId> {
                override fun createFromParcel(parcel: Parcel) =
                    BoardId(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<BoardId>(size)
            }
        }

        /**
         * Nullable channel, parcelled as a single string with null carried through as for BoardId.
         */
        class BoardChannel(@JvmField val channel: String?) : EverytimeFAParam("board_channel") {
            override fun getValue() = channel

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(channel)
            }

            public companion object CREATOR : Parcelable.Creator<BoardChannel> {
                override fun createFromParcel(parcel: Parcel) =
                    BoardChannel(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<BoardChannel>(size)
            }
        }

        /**
         * Non-null id. A null string read from the parcel throws at the !! in createFromParcel.
         */
        class ChatRoomId(@JvmField val id: String) : EverytimeFAParam("chatroom_id") {
            override fun getValue() = id

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(id)
            }

            public companion object CREATOR : Parcelable.Creator<ChatRoomId> {
                override fun createFromParcel(parcel: Parcel) =
                    ChatRoomId(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ChatRoomId>(size)
            }
        }

        /**
         * Nullable page name, written and read as one string.
         */
        class PageName(@JvmField val name: String?) : EverytimeFAParam("page_name") {
            override fun getValue() = name

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(name)
            }

            public companion object CREATOR : Parcelable.Creator<PageName> {
                override fun createFromParcel(parcel: Parcel) =
                    PageName(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<PageName>(size)
            }
        }

        /**
         * Nullable, parcelled as a single string with no flag.
         */
        class ItemId(@JvmField val id: String?) : EverytimeFAParam("item_id") {
            override fun getValue() = id

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(id)
            }

            public companion object CREATOR : Parcelable.Creator<ItemId> {
                override fun createFromParcel(parcel: Parcel) =
                    ItemId(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<ItemId>(size)
            }
        }

        /**
         * Nullable item name, same single-string layout as ItemId.
         */
        class ItemName(@JvmField val name: String?) : EverytimeFAParam("item_name") {
            override fun getValue() = name

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(name)
            }

            public companion object CREATOR : Parcelable.Creator<ItemName> {
                override fun createFromParcel(parcel: Parcel) =
                    ItemName(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<ItemName>(size)
            }
        }

        /**
         * Nullable list id, same single-string layout.
         */
        class ItemListId(@JvmField val id: String?) : EverytimeFAParam("item_list_id") {
            override fun getValue() = id

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(id)
            }

            public companion object CREATOR : Parcelable.Creator<ItemListId> {
                override fun createFromParcel(parcel: Parcel) =
                    ItemListId(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<ItemListId>(size)
            }
        }

        /**
         * The search term is required. Unparcelling a null string throws.
         */
        class SearchTerm(@JvmField val term: String) : EverytimeFAParam("search_term") {
            override fun getValue() = term

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(term)
            }

            public companion object CREATOR : Parcelable.Creator<SearchTerm> {
                override fun createFromParcel(parcel: Parcel) =
                    SearchTerm(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SearchTerm>(size)
            }
        }

        /**
         * Non-null method string, reported as is.
         */
        class Method(@JvmField val method: String) : EverytimeFAParam("method") {
            override fun getValue() = method

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(method)
            }

            public companion object CREATOR : Parcelable.Creator<Method> {
                override fun createFromParcel(parcel: Parcel) =
                    Method(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Method>(size)
            }
        }

        /**
         * Non-null content type string, reported unchanged.
         */
        class ContentType(@JvmField val contentType: String) : EverytimeFAParam("content_type") {
            override fun getValue() = contentType

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(contentType)
            }

            public companion object CREATOR : Parcelable.Creator<ContentType> {
                override fun createFromParcel(parcel: Parcel) =
                    ContentType(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ContentType>(size)
            }
        }

        /**
         * Nullable Int, so the parcel uses a presence flag. Index(3) writes [1, 3], Index(0)
         * writes [1, 0] and Index(null) writes [0], which keeps zero distinct from null.
         */
        class Index(@JvmField val index: Int?) : EverytimeFAParam("index") {
            override fun getValue() = index

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                // The elvis branch runs only when index is null, because the let block ends in
                // writeInt, which returns Unit rather than null. A block ending in a nullable
                // expression would make both branches write.
                index?.let {
                    out.writeInt(0b1); out.writeInt(it)
                } ?: out.writeInt(0b0)
            }

            public companion object CREATOR : Parcelable.Creator<Index> {
                override fun createFromParcel(parcel: Parcel) =
                    Index(if(parcel.readInt() == 0b0) null else parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<Index>(size)
            }
        }

        /**
         * Uses the same flag-then-value layout as Index but reports under target_index.
         */
        class TargetIndex(@JvmField val index: Int?) : EverytimeFAParam("target_index") {
            override fun getValue() = index

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                index?.let {
                    out.writeInt(0b1); out.writeInt(it)
                } ?: out.writeInt(0b0)
            }

            public companion object CREATOR : Parcelable.Creator<TargetIndex> {
                override fun createFromParcel(parcel: Parcel) =
                    TargetIndex(if(parcel.readInt() == 0b0) null else parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<TargetIndex>(size)
            }
        }

        /**
         * Required string, reported and parcelled unchanged.
         */
        class TimetableContents(@JvmField val contents: String) : EverytimeFAParam("timetable_contents") {
            override fun getValue() = contents

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(contents)
            }

            public companion object CREATOR : Parcelable.Creator<TimetableContents> {
                override fun createFromParcel(parcel: Parcel) =
                    TimetableContents(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<TimetableContents>(size)
            }
        }

        /**
         * getValue reports the Boolean itself. The parcel stores it as int 1 or 0, and the reader
         * treats any nonzero int as true.
         */
        class RequirementDepartment(@JvmField val enabled: Boolean) : EverytimeFAParam("requirement_department") {
            override fun getValue() = enabled

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(if(enabled) 0b1 else 0b0)
            }

            public companion object CREATOR : Parcelable.Creator<RequirementDepartment> {
                override fun createFromParcel(parcel: Parcel) =
                    RequirementDepartment(parcel.readInt() != 0b0)

                override fun newArray(size: Int) = arrayOfNulls<RequirementDepartment>(size)
            }
        }

        /**
         * A null list falls back to EnrollmentType.verifiedEnrollmentList for the label only, so
         * null and an empty list report different values; empty gives an empty string.
         */
        class RequirementEnrollment(@JvmField val enrollments: List<EnrollmentType>?) : EverytimeFAParam("requirement_enrollment") {
            @JvmField
            val label: String = (enrollments ?: EnrollmentType.verifiedEnrollmentList).sorted().joinToString(separator = "") {
                when(it) {
                    EnrollmentType.UNVERIFIED -> ""
                    EnrollmentType.ADMITTED -> "합"
                    EnrollmentType.ENROLLED -> "재"
                    EnrollmentType.GRADUATED -> "졸"
                }
            }

            override fun getValue() = label

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                // Parcels the original list, not the sorted label, so order and duplicates survive
                // a round trip. [ADMITTED, GRADUATED] writes [1, 2, "ADMITTED", "GRADUATED"], and
                // null writes [0].
                enrollments?.let {
                    out.writeInt(0b1)
                    out.writeInt(it.size)
                    it.forEach {  e -> out.writeString(e.name) }
                } ?: out.writeInt(0b0)
            }

            public companion object CREATOR : Parcelable.Creator<RequirementEnrollment> {
                override fun createFromParcel(parcel: Parcel) =
                    RequirementEnrollment(if(parcel.readInt() == 0b0) null else {
                        // The count read here drives how many names are read next. The list is
                        // sized up front, and each name goes through valueOf, which throws for an
                        // unknown name.
                        val size = parcel.readInt()
                        ArrayList<EnrollmentType>(size).also {
                            repeat(size) { _ ->
                                it.add(EnrollmentType.valueOf(parcel.readString()!!))
                            }
                        }
                    })

                override fun newArray(size: Int) = arrayOfNulls<RequirementEnrollment>(size)
            }
        }

        /**
         * Same Boolean-as-int parcel layout and nonzero-is-true reading as RequirementDepartment.
         */
        class RequirementEnterYear(@JvmField val enabled: Boolean) : EverytimeFAParam("requirement_enter_year") {
            override fun getValue() = enabled

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(if(enabled) 0b1 else 0b0)
            }

            public companion object CREATOR : Parcelable.Creator<RequirementEnterYear> {
                override fun createFromParcel(parcel: Parcel) =
                    RequirementEnterYear(parcel.readInt() != 0b0)

                override fun newArray(size: Int) = arrayOfNulls<RequirementEnterYear>(size)
            }
        }

        /**
         * Parcels the raw nationality string, so the mapping to a label below runs again on every
         * getValue call.
         */
        class RequirementNationality(@JvmField val nationality: String?) : EverytimeFAParam("requirement_nationality") {
            /**
             * Upper-cases the string and looks it up by constant name, reporting that constant's
             * key. For example, "vn" finds VN. Null, or a string matching no constant, falls back
             * to ALL. Kotlin's uppercase() ignores the device locale, so matching does not change
             * with the user's language.
             */
            override fun getValue() = (if(nationality != null) try {
                AnalyticsNationalityType.valueOf(nationality.uppercase())
            } catch(e: IllegalArgumentException) {
                AnalyticsNationalityType.ALL
            } else AnalyticsNationalityType.ALL).key

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(nationality)
            }

            public companion object CREATOR : Parcelable.Creator<RequirementNationality> {
                override fun createFromParcel(parcel: Parcel) =
                    RequirementNationality(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<RequirementNationality>(size)
            }
        }

        /**
         * Reports the source's typeName, but the parcel holds the enum constant's name. Renaming a
         * constant breaks reading parcels written before the rename even if typeName stays the
         * same.
         */
        class AdSource(@JvmField val sourceType: AdSourceType) : EverytimeFAParam("ad_source") {
            /**
             * Each constant carries the string that is reported, kept separate from the constant's
             * own name.
             */
            enum class AdSourceType(val typeName: String) {
                EVERYTIME("everytime"),
                KAKAO_ADFIT("kakao_adfit"),
                NAVER_SEARCH("naver_search_ad"),
                ADPOPCORN("adpopcorn")
            }

            @JvmField
            val typeName: String = sourceType.typeName

            override fun getValue() = typeName

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(sourceType.name)
            }

            public companion object CREATOR : Parcelable.Creator<AdSource> {
                override fun createFromParcel(parcel: Parcel) =
                    AdSource(AdSourceType.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<AdSource>(size)
            }
        }

        /**
         * Nullable format string, parcelled with null carried through.
         */
        class AdFormat(@JvmField val format: String?) : EverytimeFAParam("ad_format") {
            override fun getValue() = format

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(format)
            }

            public companion object CREATOR : Parcelable.Creator<AdFormat> {
                override fun createFromParcel(parcel: Parcel) =
                    AdFormat(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<AdFormat>(size)
            }
        }

        /**
         * Required unit name. AdInfo embeds it in its composite value.
         */
        class AdUnitName(@JvmField val name: String) : EverytimeFAParam("ad_unit_name") {
            override fun getValue() = name

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(name)
            }

            public companion object CREATOR : Parcelable.Creator<AdUnitName> {
                override fun createFromParcel(parcel: Parcel) =
                    AdUnitName(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<AdUnitName>(size)
            }
        }

        /**
         * Combines source, unit name and optional format into one value under ad_info.
         */
        class AdInfo(@JvmField val adSource: AdSource, @JvmField val adUnitName: AdUnitName, @JvmField val format: AdFormat?) : EverytimeFAParam("ad_info") {
            @JvmField
            val compositeKey: String = "${adSource.typeName};${adUnitName.name};${format?.format ?: ""}"
            override fun getValue() = compositeKey

            override fun describeContents(): Int = 0

            /**
             * Layout is AdSource's name string, then AdUnitName's string, then a flag of 1
             * followed by AdFormat's string, or a flag of 0 alone. The nested calls write only
             * their fields, never their keys.
             */
            override fun writeToParcel(out: Parcel, flag: Int) {
                adSource.writeToParcel(out, flag)
                adUnitName.writeToParcel(out, flag)
                format?.let {
                    out.writeInt(0b1)
                    it.writeToParcel(out, flag)
                } ?: out.writeInt(0b0)
            }

            public companion object CREATOR : Parcelable.Creator<AdInfo> {
                /**
                 * Kotlin evaluates arguments left to right, so the three reads run in the order
                 * the fields were written. Reordering the constructor parameters without
                 * reordering writeToParcel would mix up the fields.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    AdInfo(AdSource.createFromParcel(parcel), AdUnitName.createFromParcel(parcel),
                        if(parcel.readInt() == 0b0) null else AdFormat.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<AdInfo>(size)
            }
        }

        /**
         * Defaults to 0.0 through the no-argument constructor. getValue reports a Double,
         * parcelled as one double.
         */
        class Value(@JvmField val value: Double) : EverytimeFAParam("value") {
            constructor() : this(0.0)

            override fun getValue() = value

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeDouble(value)
            }

            public companion object CREATOR : Parcelable.Creator<Value> {
                override fun createFromParcel(parcel: Parcel) =
                    Value(parcel.readDouble())

                override fun newArray(size: Int) = arrayOfNulls<Value>(size)
            }
        }

        /**
         * The no-argument constructor fills in "KRW" as the currency code.
         */
        class Currency(@JvmField val currency: String) : EverytimeFAParam("currency") {
            constructor() : this("KRW")

            override fun getValue() = currency

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(currency)
            }

            public companion object CREATOR : Parcelable.Creator<Currency> {
                override fun createFromParcel(parcel: Parcel) =
                    Currency(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Currency>(size)
            }
        }

        /**
         * Required semester string, parcelled as one string.
         */
        class Semester(@JvmField val semester: String) : EverytimeFAParam("semester") {
            override fun getValue() = semester

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(semester)
            }

            public companion object CREATOR : Parcelable.Creator<Semester> {
                override fun createFromParcel(parcel: Parcel) =
                    Semester(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Semester>(size)
            }
        }

        /**
         * Plain Int with no null state, so it is parcelled as one int with no flag.
         */
        class PlaybackTime(@JvmField val time: Int) : EverytimeFAParam("playback_time") {
            override fun getValue() = time

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(time)
            }

            public companion object CREATOR : Parcelable.Creator<PlaybackTime> {
                override fun createFromParcel(parcel: Parcel) =
                    PlaybackTime(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<PlaybackTime>(size)
            }
        }

        /**
         * The campus filter may be null. The category and order filters below may not.
         */
        class SubjectFilterCampus(@JvmField val filter: String?) : EverytimeFAParam("subject_filter_campus") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterCampus> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterCampus(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterCampus>(size)
            }
        }

        /**
         * Non-null category filter. Unparcelling a null string throws at the !!.
         */
        class SubjectFilterCategory(@JvmField val filter: String) : EverytimeFAParam("subject_filter_category") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterCategory> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterCategory(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterCategory>(size)
            }
        }

        /**
         * Non-null order filter, same layout as the category filter.
         */
        class SubjectFilterOrder(@JvmField val filter: String) : EverytimeFAParam("subject_filter_order") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterOrder> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterOrder(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterOrder>(size)
            }
        }

        /**
         * The key is built from the keyword, so SubjectFilterKeyword(x, "professor") reports under
         * subject_filter_professor. Because the key comes from constructor input, the keyword must
         * be parcelled alongside the filter.
         */
        class SubjectFilterKeyword(@JvmField val filter: String, @JvmField val keyword: String) : EverytimeFAParam("subject_filter_$keyword") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                // Filter is written before keyword, and createFromParcel passes the two reads
                // positionally in that order. Swapping either side would swap the value and the
                // key suffix.
                out.writeString(filter)
                out.writeString(keyword)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterKeyword> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterKeyword(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterKeyword>(size)
            }
        }

        /**
         * Int filter written as a single int. No null state exists, so no flag is needed.
         */
        class SubjectFilterGrade(@JvmField val filter: Int) : EverytimeFAParam("subject_filter_grade") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterGrade> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterGrade(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterGrade>(size)
            }
        }

        /**
         * Same single-int layout as the grade filter.
         */
        class SubjectFilterTime(@JvmField val filter: Int) : EverytimeFAParam("subject_filter_time") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterTime> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterTime(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterTime>(size)
            }
        }

        /**
         * Same single-int layout, reported under subject_filter_credit.
         */
        class SubjectFilterCredit(@JvmField val filter: Int) : EverytimeFAParam("subject_filter_credit") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterCredit> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterCredit(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterCredit>(size)
            }
        }

        /**
         * Same single-int layout, reported under subject_filter_type.
         */
        class SubjectFilterType(@JvmField val filter: Int) : EverytimeFAParam("subject_filter_type") {
            override fun getValue() = filter

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeInt(filter)
            }

            public companion object CREATOR : Parcelable.Creator<SubjectFilterType> {
                override fun createFromParcel(parcel: Parcel) =
                    SubjectFilterType(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<SubjectFilterType>(size)
            }
        }

        /**
         * Required string, reported and parcelled unchanged.
         */
        class TimetableTextSize(@JvmField val textSize: String) : EverytimeFAParam("timetable_textsize") {
            override fun getValue() = textSize

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(textSize)
            }

            public companion object CREATOR : Parcelable.Creator<TimetableTextSize> {
                override fun createFromParcel(parcel: Parcel) =
                    TimetableTextSize(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<TimetableTextSize>(size)
            }
        }

        /**
         * Required theme string, single-string parcel layout.
         */
        class TimetableTheme(@JvmField val theme: String) : EverytimeFAParam("timetable_theme") {
            override fun getValue() = theme

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(theme)
            }

            public companion object CREATOR : Parcelable.Creator<TimetableTheme> {
                override fun createFromParcel(parcel: Parcel) =
                    TimetableTheme(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<TimetableTheme>(size)
            }
        }

        /**
         * The start hour is kept as a string, not an int, and is parcelled as a string.
         */
        class TimetableStartHour(@JvmField val starthour: String) : EverytimeFAParam("timetable_starthour") {
            override fun getValue() = starthour

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(starthour)
            }

            public companion object CREATOR : Parcelable.Creator<TimetableStartHour> {
                override fun createFromParcel(parcel: Parcel) =
                    TimetableStartHour(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<TimetableStartHour>(size)
            }
        }
    }

    /**
     * RequirementNationality matches upper-cased input against these constant names and reports
     * the key. Renaming a constant changes which inputs match it, and ALL is the fallback when
     * nothing matches.
     */
    enum class AnalyticsNationalityType(val key: String) {
        UNDEFINED("미설정"),
        CN("중국"),
        MN("몽골"),
        VN("베트남"),
        UZ("우즈베키스탄"),
        JP("일본"),
        ETC("기타"),
        ALL("모두");
    }
}
