/*
 * Shows one message box: it reads the box id and nickname from the launching intent, loads the
 * box's messages from MessageRepository into a ListAdapter that labels each message by type and
 * makes URLs tappable, and offers menu actions to reload, send, leave or block. loadMessageBox is
 * the only load path; onCreate, swipe-to-refresh, the reload item and a delivered MessageSendEvent
 * all call it. Its result sets `anonymous`, which decides whether the options menu exists, and
 * invalidateOptionsMenu makes the menu appear once a load has succeeded. The companion functions
 * run repository calls in the activity's lifecycleScope behind a progress dialog and report
 * outcomes in snackbars. A successful leave instead returns the box id as the result and closes
 * the screen.
 */
package com.norteto.v2.ui.message

import databinding.MessageBoxBinding
import databinding.MessageItemBinding
import app.text.TextPatterns
import app.text.TimeFormatter
import event.MessageSendEvent
import com.norteto.v2.R
import com.norteto.v2.data.model.MessageBox
import com.norteto.v2.data.repository.MessageRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.chatroom.ClickableLinkSpan
import com.zalrivia.everytime.util.SnackbarUtils

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class MessageBoxActivity: Hilt_MessageBoxActivity() {

    /**
     * Reports the fixed route held in analyticsScreen, whichever box is shown.
     */
    override val screen get() = analyticsScreen

    private val analyticsScreen: NavItem = NavItem.GroupChatRoute.MessageBoxRoute.MessageBoxEmptyRoute

    lateinit var binding: MessageBoxBinding
    /**
     * Read lazily from the intent on first use; 0 is the default when the extra is missing, and
     * onCreate treats 0 as invalid and finishes.
     */
    private val boxId by lazy {
        intent.getLongExtra("box_id", 0L)
    }

    /**
     * Null when the extra is missing, which also makes onCreate finish; otherwise it is used for
     * the title and the block-user dialog text.
     */
    private val nickname by lazy {
        intent.getStringExtra("nickname")
    }

    /**
     * Injected through the Hilt base class during super.onCreate, so it is ready before
     * loadMessageBox and the companion functions use it.
     */
    @Inject
    lateinit var messageRepository: MessageRepository

    /**
     * Stays null until the first successful load. While it is null, onCreateOptionsMenu shows no
     * menu and the send item does nothing. The loaded value is passed on as is_anonym when
     * composing.
     */
    var anonymous: Boolean? = null

    /**
     * Inner so that binding can reach the activity's resources and pass the activity to
     * ClickableLinkSpan.
     */
    val adapter = MessageAdapter()

    /**
     * submitList diffs each new list against the current one with MessageDiffCallback, so a reload
     * only rebinds rows that differ.
     */
    inner class MessageAdapter :
        ListAdapter<MessageBox.Message, MessageAdapter.MessageViewHolder>(MessageDiffCallback()) {
        inner class MessageViewHolder(val binding: MessageItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val binding = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val messageActivity = this@MessageBoxActivity

            val message = getItem(position)

            with(holder.binding) {
                // Type 0 gets the green label_anonym label, 1 the blue label_nick, 2 the gray
                // label_time, and any other value hides the label. Every branch sets visibility,
                // because holders are recycled: a row reused from a type-0 message for a type-7
                // one must not keep the old label.
                when (message.type) {
                    0 -> {
                        tvMessageType.setTextColor(
                            ResourcesCompat.getColor(messageActivity.resources, R.color.pick_green, null)
                        )
                        tvMessageType.visibility = View.VISIBLE
                        tvMessageType.text =
                            messageActivity.resources.getString(R.string.label_anonym)
                    }
                    1 -> {
                        tvMessageType.setTextColor(
                            ResourcesCompat.getColor(messageActivity.resources, R.color.pick_blue, null)
                        )
                        tvMessageType.visibility = View.VISIBLE
                        tvMessageType.text = messageActivity.resources.getString(R.string.label_nick)
                    }
                    2 -> {
                        tvMessageType.setTextColor(
                            ResourcesCompat.getColor(messageActivity.resources, R.color.pick_gray, null)
                        )
                        tvMessageType.visibility = View.VISIBLE
                        tvMessageType.text = messageActivity.resources.getString(R.string.label_time)
                    }
                    else -> {
                        tvMessageType.visibility = View.GONE
                    }
                }

                date.text =
                    TimeFormatter.formatChatDate(message.createdAt)

                // URL matching runs on the formatted text, not the raw message, so the span
                // offsets below index into exactly the string that is displayed.
                val text = TextPatterns.format(message.text)
                val spannable = SpannableString.valueOf(text)
                spannable.run {
                    // Each urlPattern match is wrapped in a ClickableLinkSpan over start to end,
                    // with end excluded. For example, a match reported as 4 and 14 covers
                    // characters 4 through 13. Matches are found in order and do not overlap.
                    val pattern = TextPatterns.urlPattern.matcher(this)
                    while (pattern.find()) {
                        val start = pattern.start()
                        val end = pattern.end()

                        val url = subSequence(start, end).toString()
                        setSpan(ClickableLinkSpan(messageActivity, url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                // The local val text shadows the binding's text view inside this with block, so
                // this.text is needed to reach the view.
                this.text.text = spannable
                // Without LinkMovementMethod the TextView would not send taps to the
                // ClickableLinkSpans.
                this.text.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * All three functions show a progress dialog, launch in the activity's lifecycleScope so the
     * work is cancelled with the activity, and dismiss the dialog in both lambdas passed to handle
     * before showing any feedback.
     */
    companion object {
        fun blockUser(activity: MessageBoxActivity) {
            val progress = ProgressDialog(activity)
            progress.setMessage(activity.getString(R.string.msg_processing))
            progress.show()
            with(activity.lifecycleScope) {
                launch {
                    // true means block the user. A result of 0 or more is success, -3 means the
                    // user was already blocked, and any other negative value shows the generic
                    // failure message.
                    activity.messageRepository.blockBox(activity.boxId, true).handle({
                        progress.dismiss()
                        if (it >= 0) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_user_block_success,
                                false
                            )
                        } else if (it == -3) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_user_already_blocked,
                                false
                            )
                        } else {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_request_failed,
                                false
                            )
                        }
                    }, {
                        progress.dismiss()
                        SnackbarUtils.showSnackbarWithOptions(
                            activity.binding.root,
                            R.string.msg_request_failed,
                            false
                        )
                    })
                }
            }
        }

        fun blockBox(activity: MessageBoxActivity) {
            val progress = ProgressDialog(activity)
            progress.setMessage(activity.getString(R.string.msg_processing))
            progress.show()
            with(activity.lifecycleScope) {
                launch {
                    // false means block only the box. Here -2 means already blocked, while -3 gets
                    // the generic failure message, unlike blockUser.
                    activity.messageRepository.blockBox(activity.boxId, false).handle({
                        progress.dismiss()
                        if (it >= 0) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_box_block_success,
                                false
                            )
                        } else if (it == -2) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_box_already_blocked,
                                false
                            )
                        } else {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_request_failed,
                                false
                            )
                        }
                    }, {
                        progress.dismiss()
                        SnackbarUtils.showSnackbarWithOptions(
                            activity.binding.root,
                            R.string.msg_request_failed,
                            false
                        )
                    })
                }
            }
        }

        fun removeBox(activity: MessageBoxActivity) {
            val progress = ProgressDialog(activity)
            progress.setMessage(activity.getString(R.string.msg_processing))
            progress.show()
            with(activity.lifecycleScope) {
                launch {
                    activity.messageRepository.removeBox(activity.boxId).handle({
                        progress.dismiss()
                        if (it >= 0) {
                            // Returns the same box_id extra the screen was opened with, so the
                            // caller can tell which box was removed; finish() then plays the
                            // slide-out animation.
                            activity.setResult(Activity.RESULT_OK, Intent().putExtra("box_id", activity.boxId))
                            activity.finish()
                        } else {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.msg_request_failed,
                                false
                            )
                        }
                    }, {
                        progress.dismiss()
                        SnackbarUtils.showSnackbarWithOptions(
                            activity.binding.root,
                            R.string.msg_request_failed,
                            false
                        )
                    })
                }
            }
        }
    }

    /**
     * Rows are matched by id, and their contents are compared by text alone. A message whose type
     * or createdAt changes but whose text stays the same is therefore not rebound.
     */
    class MessageDiffCallback : DiffUtil.ItemCallback<MessageBox.Message>() {
        override fun areItemsTheSame(
            oldItem: MessageBox.Message,
            newItem: MessageBox.Message
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: MessageBox.Message,
            newItem: MessageBox.Message
        ): Boolean {
            return oldItem.text == newItem.text
        }
    }

    /**
     * The second argument is always 0L. On success, anonymous is set before invalidateOptionsMenu
     * so the re-run of onCreateOptionsMenu sees it. On failure nothing is shown and the progress
     * bar stays visible.
     */
    fun loadMessageBox() {
        lifecycleScope.launch {
            messageRepository.getMessagesInBox(boxId, 0L).handle({
                anonymous = it.isAnonym
                invalidateOptionsMenu()

                adapter.submitList(it.messages)

                with(binding) {
                    progressBar.visibility = View.GONE
                }
            })
            // Placed after handle so the refresh spinner stops on both success and failure.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the exit transition in finish().
        overridePendingTransition(R.anim.slide_in_to_top, R.anim.do_nothing)

        binding = MessageBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackButton()

        // A missing box_id (0) or nickname closes the screen. The return keeps the adapter, the
        // refresh listener and the first load from being set up.
        if (boxId != 0L && nickname != null) {
            title = TextPatterns.format(nickname!!)
        } else {
            finish()
            return
        }

        binding.recyclerView.adapter = adapter

        binding.swipeRefresh.run {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.refresh_progress, null))

            setOnRefreshListener {
                loadMessageBox()
            }
        }

        loadMessageBox()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(((boxId % 10000000) * 100 + 3).toInt())
    }

    /**
     * Overridden so that every finish, including the one after removeBox succeeds, plays the
     * slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_to_top)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false hides the menu until a load has set anonymous; loadMessageBox then calls
        // invalidateOptionsMenu, which runs this again.
        if (anonymous == null) {
            return false
        }
        menuInflater.inflate(R.menu.message_box_menu, menu)
        return true
    }

// 버튼 클릭 이벤트
override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
        R.id.message_view_reload -> {
            loadMessageBox()
            return true
        }
        R.id.message_view_send -> {
                // Returns false without opening the composer if no load has succeeded yet.
                val isAnonym = anonymous ?: return false
                // id_type tells MessageSendActivity that id is a box id, and is_anonym carries the
                // mode of the loaded box.
                startActivity(Intent(this, MessageSendActivity::class.java).apply {
                    putExtra("id", boxId)
                    putExtra("id_type", "box_id")
                    putExtra("is_anonym", isAnonym)
                })
            return true
        }
        R.id.message_menu_leave -> {
            // Each destructive action asks for confirmation. Only the positive button calls the
            // companion function, and cancel just closes the dialog.
            AlertDialog.Builder(this)
                .setTitle(R.string.msg_remove)
                .setMessage(resources.getString(R.string.msg_dialog_message_box_leave))
                .setPositiveButton(R.string.msg_remove) { _, _ -> removeBox(this) }
                .setNegativeButton(R.string.btn_cancel) { _, _ -> }
                .show()
            return true
        }
        R.id.message_menu_block_box -> {
            AlertDialog.Builder(this)
                .setTitle(R.string.label_message_block_box)
                .setMessage(resources.getString(R.string.msg_dialog_message_box_block))
                .setPositiveButton(R.string.label_message_block_box) { _, _ -> blockBox(this) }
                .setNegativeButton(R.string.btn_cancel) { _, _ -> }
                .show()
            return true
        }
        R.id.message_menu_block_user -> {
            AlertDialog.Builder(this)
                .setTitle(R.string.label_comment_block_user)
                .setMessage(resources.getString(R.string.msg_dialog_message_user_block, nickname))
                .setPositiveButton(R.string.label_comment_block) { _, _ -> blockUser(this) }
                .setNegativeButton(R.string.btn_cancel) { _, _ -> }
                .show()
            return true
        }
    }
    return false
}

    /**
     * Reloads when a MessageSendEvent is delivered here, so a message that has just been sent
     * appears in the list.
     */
    @Subscribe
    fun onReceiveMessageSendEvent(event: MessageSendEvent) {
        loadMessageBox()
    }
}
