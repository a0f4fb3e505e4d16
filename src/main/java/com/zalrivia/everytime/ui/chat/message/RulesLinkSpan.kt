/*
 * A clickable span inside a notice row that hides the keyboard and opens the community rules page
 * in the shared web view screen. It draws the link as underlined gray text.
 */
package com.zalrivia.everytime.ui.chat.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.databinding.TextRowBinding
import res.R.color

class RulesLinkSpan(private val binding: TextRowBinding, private val holder: MessageListAdapter.SectionNoticeViewHolder) : ClickableSpan() {

    override fun onClick(widget: View) {
        KeyboardUtils.hideKeyboard(binding.root)
        CommonWebViewActivity.WebViewLauncher.startRedirect(holder.context, "/page/rules")
    }

    override fun updateDrawState(ds: TextPaint) {
        // Replaces the default link colour with gray600 from the holder's resources and keeps the
        // underline.
        ds.color = ResourcesCompat.getColor(holder.context.resources, color.gray600, null)
        ds.isUnderlineText = true
    }

}
