/*
 * Base for list holders that show a writer's nickname. A subclass supplies nicknameView and calls
 * bindWriter from its own bind. bindWriter sets the nickname text and picks an end badge and a
 * text color from the writer type. Unlike ArticleItemViewHolder, it colors WRITER and
 * ANONYM_WRITER cyan700 instead of gray800 and leaves the typeface untouched.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.ui.article.detail.ArticleDetailItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.res2.ColorResources
import app.res2.DrawableIds

abstract class WriterViewHolder2<T : ArticleDetailItem>(binding: ViewBinding) : BindingViewHolder<T>(binding) {
    /**
     * Read on every bindWriter call, so it must already point into the subclass's inflated layout.
     */
    protected abstract val nicknameView: TextView

    protected fun bindWriter(item: T) {
        var writerTextView = nicknameView
        writerTextView.text = item.writer.nickname.value
        // Each listed branch sets both drawables and the color, so a recycled view loses the
        // previous writer's badge. ORGANIZATION and BOARD_CREATOR put their badge in the end slot.
        when (item.writer.type) {
            Writer.Type.ADMIN -> {
                writerTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                writerTextView.setTextColor(ContextCompat.getColor(writerTextView.context, ColorResources.red700))
            }
            Writer.Type.ORGANIZATION -> {
                writerTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,DrawableIds.icn_s_confidence_yellow700,0)
                writerTextView.setTextColor(ContextCompat.getColor(writerTextView.context, ColorResources.gray800))
            }
            Writer.Type.BOARD_CREATOR -> {
                writerTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,DrawableIds.icn_s_crown_yellow700,0)
                writerTextView.setTextColor(ContextCompat.getColor(writerTextView.context, ColorResources.gray800))
            }
            Writer.Type.WRITER, Writer.Type.ANONYM_WRITER -> {
                writerTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                writerTextView.setTextColor(ContextCompat.getColor(writerTextView.context, ColorResources.cyan700))
            }
            Writer.Type.DISABLED -> {
                writerTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                writerTextView.setTextColor(ContextCompat.getColor(writerTextView.context, ColorResources.gray500))
            }
            Writer.Type.ANONYM, Writer.Type.NORMAL -> {
                writerTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                writerTextView.setTextColor(ContextCompat.getColor(writerTextView.context, ColorResources.gray800))
            }
            else -> {
            }
        }
    }
}
