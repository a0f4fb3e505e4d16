/*
 * Shows the full text of a chat-room or letter-box notice, with each URL turned into a tappable
 * NoticeLinkSpan. All data comes from intent extras, read lazily. These are a room or box id,
 * whether deletion is allowed, the analytics screen name and the notice text. When deletion is
 * allowed, a delete menu item asks for confirmation. It then removes the notice through the chat
 * repository when a room id is present, or otherwise through the letter repository when a box id
 * is present. The activity then finishes with its exit animation.
 */
package com.zalrivia.everytime.ui.chat.chatroom.notice

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import toolbar.ToolbarBinding
import app.databinding.TabIndicatorFrameBinding
import res.R
import text.stripHtmlBreaks
import app.text.TextPatterns.urlPattern
import com.norteto.data.chat.repository.ChatMessageRepository
import com.norteto.data.chat.repository.LetterMessageRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The extra as a Long, or null when the intent does not carry it. */
private fun android.content.Intent.getLongExtraOrNull(name: String): Long? =
    if (hasExtra(name)) getLongExtra(name, 0L) else null

@AndroidEntryPoint
class NoticeDetailActivity : Hilt_NoticeDetailActivity() {
    private lateinit var binding: TabIndicatorFrameBinding

    /**
     * Null means the extra was absent. This keeps a missing id apart from an id of 0, and
     * deleteNotice relies on that to choose a repository.
     */
    private val roomId: Long? by lazy {
        intent.getLongExtraOrNull(EXTRA_ROOM_ID)
    }
    private val boxId: Long? by lazy {
        intent.getLongExtraOrNull(EXTRA_BOX_ID)
    }
    /**
     * With no extra, the delete menu item is hidden.
     */
    private val canRemove: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_CAN_REMOVE, false)
    }

    @Inject
    lateinit var chatMessageRepository: ChatMessageRepository

    @Inject
    lateinit var letterMessageRepository: LetterMessageRepository

    /**
     * A missing screen name falls back to NavItem.BlankRoute.
     */
    private val analyticsScreen: NavItem by lazy {
        intent.getStringExtra(EXTRA_SCREEN_NAME)?.let { name -> NavItem.DynamicRoute(name) } ?: NavItem.BlankRoute
    }

    override val screen: NavItem get() = analyticsScreen

    /**
     * The exit transition must be set after super.finish() to apply to this close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(bundle: Bundle?) {
        // Called before super.onCreate, so the entry animation applies when the activity opens.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_notice_detail, null, false)
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val toolbarBinding = ToolbarBinding.bind(toolbar)
        val tvContent = ViewBindings.findChildViewById<TextView>(view, R.id.tvContent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent))
        binding = TabIndicatorFrameBinding(0, tvContent, view as LinearLayout, toolbarBinding)
        setContentView(binding.root)

        setupBackButton()
        title = getString(R.string.chat_view_full)
        // Without LinkMovementMethod the TextView would not pass taps to the spans set below.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // A missing notice extra leaves the content empty.
        tvContent.text = intent.getStringExtra(EXTRA_NOTICE)?.run {
            val text = stripHtmlBreaks()
            SpannableString.valueOf(text).apply {
                val matcher = urlPattern.matcher(this)
                // Every urlPattern match gets its own span. For example, a URL at characters 12 to
                // 40 is linked across exactly that range.
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    val url = subSequence(start, end).toString()
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                    // link.
                    this.setSpan(NoticeLinkSpan(this@NoticeDetailActivity, url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.delete, menu)

        // The delete item is inflated and then removed, so it stays only when canRemove is true.
        if (canRemove.not()) {
            menu.removeItem(R.id.delete)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                AlertDialog.Builder(this).run {
                    setMessage(R.string.confirm_delete_notice)
                    setPositiveButton(R.string.delete) { _, _ -> deleteNotice() }
                    setNegativeButton(R.string.cancel) { _, _ -> }
                    create()
                }.show()
                // Returning true marks the tap as handled. The deletion itself happens only when
                // the dialog's positive button is pressed.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs in lifecycleScope, so the removal coroutine is cancelled if the activity is destroyed.
     * If neither id is present, nothing is removed and the screen stays open.
     */
    internal fun deleteNotice() {
        lifecycleScope.launch {
            roomId?.let {
                chatMessageRepository.removeNotice(it).handle({
                    finish()
                })
            } ?: run {
                // Reached when roomId is null. finish() is called only from the lambda passed to
                // handle.
                boxId?.let {
                    letterMessageRepository.removeNotice(it).handle({
                        finish()
                    })
                }
            }
        }
    }

    /**
     * These keys are private, so any intent for this screen must be built inside this class.
     */
    companion object {
        private const val EXTRA_SCREEN_NAME = "extra_screen_name"
        private const val EXTRA_ROOM_ID = "extra_room_id"
        private const val EXTRA_BOX_ID = "extra_box_id"
        private const val EXTRA_CAN_REMOVE = "extra_can_remove"
        private const val EXTRA_NOTICE = "extra_notice"
    }
}
