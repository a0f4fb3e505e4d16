/*
 * Shows one long chat message in full, with tappable matches. onCreate inflates the layout and
 * builds ActivityMemoCreateBinding by hand. It then reads the "long_text_extra" string, runs it
 * through TextFormatter.format and scans the result with TextFormatter.pattern, setting a
 * ChatRoomCreateDialog span over each match. LinkMovementMethod is installed so that taps on those
 * spans reach them.
 */
package com.norteto.v2.ui.chat.chatroom

import X1.ActivityMemoCreateBinding
import X1.ToolbarBinding
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import com.norteto.v2.ui.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import m6.TextFormatter
import t3.ViewBindings

@AndroidEntryPoint
class LongTextMessageActivity : Hilt_LongTextMessageActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Chat.Room.LongText

    lateinit var binding: ActivityMemoCreateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558477, null, false)
        // A missing toolbar or text view throws NullPointerException carrying the resource name,
        // so the layout must keep both children.
        val toolbarView = ViewBindings.findChildViewById(2131363044, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363044))
        val toolbar = ToolbarBinding.bind(toolbarView)
        val textView = ViewBindings.findChildViewById(2131363122, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363122))
        val root = view as LinearLayout
        binding = ActivityMemoCreateBinding(root, toolbar, textView, 1)
        setContentView(root)

        setupToolbar()
        title = getString(R.string.chat_message_detail_label_view_long_message)

        (binding.textView as TextView).movementMethod = LinkMovementMethod.getInstance()
        (binding.textView as TextView).text = intent.getStringExtra("long_text_extra")?.let {
            // Without the extra, let is skipped and the text view gets null, so it shows nothing.
            val formattedMessage = TextFormatter.format(it)
            val spannable = SpannableString.valueOf(formattedMessage)

            // 모든 URL에 대해 클릭 리스너를 추가
            TextFormatter.pattern.matcher(spannable).apply {
                while (find()) {
                    // start() and end() give the bounds of the current match, so each span covers
                    // exactly the matched text. setSpan only adds markup, so the matcher keeps
                    // scanning unchanged characters.
                    val url = spannable.subSequence(start(), end()).toString()
                    val clickableSpan = ChatRoomCreateDialog(this@LongTextMessageActivity, url)
                    spannable.setSpan(clickableSpan, start(), end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            spannable
        }
    }
}
