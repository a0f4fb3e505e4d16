/*
 * Carries an article's editable fields between Android components as a Parcelable, with equals,
 * hashCode and toString written by hand over all six fields. writeToParcel and createFromParcel
 * must keep the same field order, and each nullable field is preceded by a 0 or 1 int marking
 * absence.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.os.Parcel
import android.os.Parcelable
import com.zalrivia.everytime.data.model.Attach

class ArticleExtra(
  val articleId: Long,
  val userId: Long?,
  val title: String,
  val text: String,
  val isQuestion: Boolean,
  val attaches: List<Attach>?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    return if (this === other) true
    else if (other !is ArticleExtra) false
    else if (articleId != other.articleId) false
    else if (userId != other.userId) false
    else if (title != other.title) false
    else if (text != other.text) false
    else if (isQuestion != other.isQuestion) false
    else if (attaches != other.attaches) false
    else true
  }

  override fun hashCode(): Int {
    var result = articleId.hashCode()
    // A null userId adds 0, so result is just 31 times the articleId hash here; booleans add 1 or
    // 0 below.
    result = 31 * result + (userId?.hashCode() ?: 0)
    result = 31 * result + title.hashCode()
    result = 31 * result + text.hashCode()
    result = 31 * result + if (isQuestion) 1 else 0
    result = 31 * result + (attaches?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ArticleExtra(" +
        "id=$articleId, userId=$userId, title=$title, text=$text, isQuestion=$isQuestion, " +
        "attaches=$attaches)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(articleId)
    // Writes 0 for null with no long after it, or 1 followed by the value.
    if (userId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(userId)
    }
    out.writeString(title)
    out.writeString(text)
    out.writeInt(if (isQuestion) 1 else 0)
    if (attaches == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The count goes before the items so the creator knows how many to read; an empty list
      // writes 1 then 0.
      out.writeInt(attaches.size)
      for (attach in attaches) {
        out.writeParcelable(attach, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ArticleExtra?> = ArticleExtraCreator()
  }

  class ArticleExtraCreator : Parcelable.Creator<ArticleExtra?> {
    override fun createFromParcel(inp: Parcel): ArticleExtra {
      val articleId = inp.readLong()
      val userId: Long? = if (inp.readInt() == 0) {
        null
      } else {
        inp.readLong()
      }
      // Title and text are always written as strings, so a null read here throws.
      val title = inp.readString()!!
      val text = inp.readString()!!
      val isQuestion = inp.readInt() != 0
      val attaches: List<Attach>? = if (inp.readInt() == 0) {
        null
      } else {
        val size = inp.readInt()
        val list = ArrayList<Attach?>(size)
        var i = 0
        while (i != size) {
          // readParcelable can return null, which is why the list is built as Attach? before the
          // unchecked cast.
          list.add(inp.readParcelable(ArticleExtra::class.java.classLoader))
          i++
        }
        @Suppress("UNCHECKED_CAST")
        list as List<Attach>
      }
      return ArticleExtra(articleId, userId, title, text, isQuestion, attaches)
    }

    override fun newArray(size: Int): Array<ArticleExtra?> {
      return arrayOfNulls(size)
    }
  }
}
