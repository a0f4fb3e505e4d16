package com.zalrivia.everytime.ui.article.detail.viewholder

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.ui.article.detail.ArticleDetailItem

/**
 * Base of the rows that show a writer (comments, replies, best comment): the subclass names its
 * nickname view, and bindWriter styles it by writer type.
 */
abstract class WriterViewHolder<T : ArticleDetailItem>(binding: ViewBinding) : WriterViewHolder2<T>(binding) {
    abstract val nicknameTextView: TextView

    final override val nicknameView: TextView
        get() = nicknameTextView
}
