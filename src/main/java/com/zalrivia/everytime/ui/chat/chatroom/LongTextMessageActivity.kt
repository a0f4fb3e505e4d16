/*
 * Full-screen view of one long chat message. The launcher puts the text and an analytics screen
 * title into the intent. The activity turns the title into its screen route and shows the text
 * with each URL made tappable through ClickableLinkSpan. Entry and exit play slide and zoom
 * transitions, set in onCreate and finish.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LayoutChatDrawerBinding
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.ChatTab
import dagger.hilt.android.AndroidEntryPoint
import app.text.TextPatterns
import toolbar.ToolbarBinding

@AndroidEntryPoint
class LongTextMessageActivity : Hilt_LongTextMessageActivity() {
    lateinit var binding: LayoutChatDrawerBinding

    /**
     * Lazy, so the intent is read on first use; without the screen-name extra the screen is the
     * blank route.
     */
    private val analyticsScreen: NavItem by lazy {
        val stringExtra: String? = intent.getStringExtra("extra_screen_name")
        if (stringExtra != null) NavItem.DynamicRoute(stringExtra) else NavItem.BlankRoute
    }

    override val screen: NavItem get() = analyticsScreen

    override fun finish() {
        super.finish()
        // Called right after finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_text_message_detail, null, false)
        // viewId tracks the view being looked up, so when a lookup fails the exception below can
        // name the missing view.
        var viewId = R.id.toolbar
        val toolbarView = ViewBindings.findChildViewById<View>(view, viewId)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            viewId = R.id.tvContent
            val tvContent = ViewBindings.findChildViewById<TextView>(view, viewId)
            if (tvContent != null) {
                binding = LayoutChatDrawerBinding(view as LinearLayout, toolbarBinding, tvContent, 2)
                setContentView(binding.root)
                setupBackButton()
                setTitle(getString(R.string.chat_view_full))
                // Without LinkMovementMethod, taps on the clickable spans would not reach them.
                binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance())
                val textView = binding.tvContent
                var spannable: SpannableString? = null
                val stringExtra = intent.getStringExtra("long_text_extra")
                // A missing extra leaves spannable null, and the text view is then given null
                // text.
                if (stringExtra != null) {
                    val spannableText = SpannableString.valueOf(TextPatterns.stripHtmlBreaks(stringExtra))
                    val matcher = TextPatterns.urlPattern.matcher(spannableText)
                    // make every URL in the text clickable
                    while (matcher.find()) {
                        // Each match gets its own span with its own url, covering exactly the
                        // matched range, start inclusive and end exclusive.
                        val start = matcher.start()
                        val end = matcher.end()
                        val url = spannableText.subSequence(start, end).toString()
                        spannableText.setSpan(ClickableLinkSpan(this, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    spannable = spannableText
                }
                textView.setText(spannable)
                return
            }
        }
        // Reached only when a lookup failed; viewId then holds the toolbar ID or, if the toolbar
        // was found, the content view ID.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    object Launcher {
        fun start(context: Context, longText: String, chatTab: ChatTab) {
            val intent = Intent(context, LongTextMessageActivity::class.java)
            intent.putExtra("long_text_extra", longText)
            // The extra stores the route's title, which analyticsScreen later wraps back into a
            // dynamic route.
            intent.putExtra("extra_screen_name", when (chatTab) {
                ChatTab.LETTER_BOX -> NavItem.GroupChatRoute.MessageBoxRoute.MessageBoxFullTextRoute
                ChatTab.GROUP_CHAT -> NavItem.GroupChatRoute.ChatRoomRoute.ChatFullTextViewRoute
            }.title)
            context.startActivity(intent)
        }
    }
}
