/*
 * Carries the data shown at the top of a board: the board's settings, its notice, popular and
 * question articles, and its categories. It also lets that data be passed between Android
 * components as a Parcelable. Every class writes its fields in a fixed order in writeToParcel, and
 * its creator reads them back in that same order. A nullable field is written as an int flag (0
 * for null, 1 followed by the value), and a list is written as its size followed by its elements.
 * BoardInfo writes its children through their own writeToParcel methods and rebuilds them through
 * their creators in the same sequence.
 */
package com.zalrivia.everytime.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as SerializedValue
import com.norteto.data.core.model.HtmlString
import kotlinx.parcelize.parcelableCreator

data class BoardInfo(
    val board: Board,
    val noticeArticles: List<NoticeArticle>,
    val popularArticle: PopularArticle?,
    val questionArticles: List<QuestionArticle>,
    val categories: List<Category>,
) : Parcelable {
    /**
     * Gson maps the JSON strings "0" through "6" to these constants, so "2" becomes COURSE. The
     * parcel stores the constant's name instead, so renaming a constant changes what the parcel
     * holds, while reordering the constants does not.
     */
    enum class ChannelType {
        @SerializedValue("0") NOTICE,
        @SerializedValue("1") DEFAULT,
        @SerializedValue("2") COURSE,
        @SerializedValue("3") COMMERCIAL,
        @SerializedValue("4") GROUP,
        @SerializedValue("5") DEPARTMENT,
        @SerializedValue("6") NORMAL,
    }

    data class Board(
        val id: Long,
        val name: HtmlString,
        val info: HtmlString,
        val communityName: HtmlString?,
        val isAnonymArticleEnabled: Boolean,
        val isAnonymCommentEnabled: Boolean,
        val isSecret: Boolean,
        val isSearchable: Boolean,
        val isManageable: Boolean,
        val isNotSelectedHotArticle: Boolean?,
        val channel: ChannelType,
        val isQuestionable: Boolean,
        val placeholder: HtmlString,
        val isQuick: Boolean?,
        val isAuthRequiredToWrite: Boolean,
        val isAuthRequiredToComment: Boolean,
        val isWritable: Boolean,
        val isCommentable: Boolean,
    ) : Parcelable {
        /** The channel as analytics and the search/write extras name it. */
        val channelDescription: String get() = channel.name.lowercase()

        override fun describeContents(): Int = 0
        /**
         * The writes here must follow createFromParcel's argument order exactly, because a parcel
         * has no field names. Adding, removing or moving a field on one side only shifts every
         * read that comes after it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            name.writeToParcel(out, flags)
            info.writeToParcel(out, flags)
            // The flag int lets the reader tell a missing community name from a present one before
            // it calls the HtmlString creator.
            communityName.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
            out.writeInt(if (isAnonymArticleEnabled) 1 else 0)
            out.writeInt(if (isAnonymCommentEnabled) 1 else 0)
            out.writeInt(if (isSecret) 1 else 0)
            out.writeInt(if (isSearchable) 1 else 0)
            out.writeInt(if (isManageable) 1 else 0)
            // A nullable Boolean takes one or two ints: null is written as 0, false as 1 then 0,
            // and true as 1 then 1. The creator reads the second int only when the first one is
            // not 0.
            isNotSelectedHotArticle.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeInt(if (it) 1 else 0)
                }
            }
            // On reading, ChannelType.valueOf turns this name back into the constant. A string
            // that is not a constant name makes valueOf throw IllegalArgumentException.
            out.writeString(channel.name)
            out.writeInt(if (isQuestionable) 1 else 0)
            placeholder.writeToParcel(out, flags)
            isQuick.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeInt(if (it) 1 else 0)
                }
            }
            out.writeInt(if (isAuthRequiredToWrite) 1 else 0)
            out.writeInt(if (isAuthRequiredToComment) 1 else 0)
            out.writeInt(if (isWritable) 1 else 0)
            out.writeInt(if (isCommentable) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Board> = object : Parcelable.Creator<Board> {
                // Kotlin evaluates constructor arguments left to right, so each read lands on the
                // field written at the same position in writeToParcel.
                override fun createFromParcel(parcel: Parcel): Board =
                    Board(
                        parcel.readLong(),
                        parcelableCreator<HtmlString>().createFromParcel(parcel),
                        parcelableCreator<HtmlString>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcelableCreator<HtmlString>().createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        ChannelType.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        parcelableCreator<HtmlString>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )

                // newArray only allocates an array of the requested size; all its slots are null.
                override fun newArray(size: Int): Array<Board?> = arrayOfNulls(size)
            }

        }
    }

    /**
     * Gives notice, popular and question articles a shared id and title, so code that uses only
     * those two can treat the three kinds alike.
     */
    interface HeaderArticle {
        val id: Long
        val title: HtmlString
    }

    data class NoticeArticle(
        override val id: Long,
        override val title: HtmlString,
    ) : HeaderArticle, Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            title.writeToParcel(out, flags)
        }

        /**
         * A companion object named CREATOR is exposed as the static CREATOR field that Parcelable
         * requires. That is also why BoardInfo's creator can call NoticeArticle.createFromParcel
         * directly.
         */
        companion object CREATOR : Parcelable.Creator<NoticeArticle> {
            override fun createFromParcel(parcel: Parcel): NoticeArticle =
                NoticeArticle(
                    parcel.readLong(),
                    parcelableCreator<HtmlString>().createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<NoticeArticle?> = arrayOfNulls(size)
        }
    }

    data class PopularArticle(
        override val id: Long,
        override val title: HtmlString,
        val posvote: Int,
    ) : HeaderArticle, Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            title.writeToParcel(out, flags)
            // posvote comes after the title, so it is the last value read back.
            out.writeInt(posvote)
        }

        companion object CREATOR : Parcelable.Creator<PopularArticle> {
            override fun createFromParcel(parcel: Parcel): PopularArticle =
                PopularArticle(
                    parcel.readLong(),
                    parcelableCreator<HtmlString>().createFromParcel(parcel),
                    parcel.readInt(),
                )

            override fun newArray(size: Int): Array<PopularArticle?> = arrayOfNulls(size)
        }
    }

    /**
     * Has the same layout as NoticeArticle, an id and then a title, but it is a separate type, so
     * the two lists in BoardInfo stay distinct.
     */
    data class QuestionArticle(
        override val id: Long,
        override val title: HtmlString,
    ) : HeaderArticle, Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            title.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<QuestionArticle> {
            override fun createFromParcel(parcel: Parcel): QuestionArticle =
                QuestionArticle(
                    parcel.readLong(),
                    parcelableCreator<HtmlString>().createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<QuestionArticle?> = arrayOfNulls(size)
        }
    }

    data class Category(
        val id: Long?,
        val name: HtmlString,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null id is written as a single 0. An id of 42 is written as 1 followed by the long
            // 42.
            id.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeLong(it)
                }
            }
            name.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel): Category =
                    Category(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcelableCreator<HtmlString>().createFromParcel(parcel),
                    )

                override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0
    /**
     * Children are written in constructor order: board, then notices, the popular article,
     * questions and categories.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        board.writeToParcel(out, flags)
        // Each list is preceded by its size, which lets the creator build it with List(size). An
        // empty list is written as the size 0 alone.
        out.writeInt(noticeArticles.size)
        noticeArticles.forEach {
            it.writeToParcel(out, flags)
        }
        // The popular article is optional, so it gets the same 0/1 flag that Board uses for its
        // nullable fields.
        popularArticle.let {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(questionArticles.size)
        questionArticles.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BoardInfo> {
        /**
         * Each List(parcel.readInt()) block reads the size first and then that many elements. For
         * example, a size of 2 makes two NoticeArticle reads before the popular-article flag is
         * read.
         */
        override fun createFromParcel(parcel: Parcel): BoardInfo =
            BoardInfo(
                Board.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { NoticeArticle.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else PopularArticle.createFromParcel(parcel),
                List(parcel.readInt()) { QuestionArticle.createFromParcel(parcel) },
                List(parcel.readInt()) { Category.CREATOR.createFromParcel(parcel) },
            )

        /**
         * As with the nested types, newArray returns an array filled with nulls, which Android
         * fills later.
         */
        override fun newArray(size: Int): Array<BoardInfo?> = arrayOfNulls(size)
    }
}
