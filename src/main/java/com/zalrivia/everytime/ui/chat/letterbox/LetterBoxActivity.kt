/*
 * Runs the letter box chat screen. onCreate wires the message list, text field, notice header,
 * side drawer and notification banner to LetterBoxViewModel and to helper listener classes, then
 * starts initObserversRepeatBlock in lifecycleScope. Typed text and picked images go to the view
 * model as local messages, while messageAdapter and layoutManager are read and moved to decide
 * scrolling and the jump-to-bottom controls. onStart and onStop report the box as shown or hidden
 * to the chat entry manager, and onStart may also refresh the box cookie.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.GestureDetectorCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.registerImagePicker
import com.esafirm.imagepicker.model.Image
import com.norteto.data.chat.ChatEntryManager
import com.norteto.data.chat.model.Image as ChatImage
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerAdapter
import com.zalrivia.everytime.ui.chat.message.MessageItemDecoration
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.MessageSwipeController
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.zalrivia.everytime.util.NotificationHelper
import com.zalrivia.shared.ui.util.KeyboardUtils
import databinding.ActivityLetterBoxBinding
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import util.getDimensionPixel
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LetterBoxActivity : Hilt_LetterBoxActivity() {
    override val screen: NavItem = NavItem.GroupChatRoute.MessageBoxRoute.MessageBoxEmptyRoute
    val viewModel: LetterBoxViewModel by viewModels()
    lateinit var binding: ActivityLetterBoxBinding

    /** The notice shown now (null: none), so a new notice can be told from the same one. */
    var shownNotice: NoticeItem.VisibleItem? = null

    @Inject
    lateinit var notificationHelper: NotificationHelper
    /**
     * Built lazily on first use in onCreate; each drawer callback routes back into this activity,
     * and onSourceClicked opens the source string with ACTION_VIEW.
     */
    val drawerAdapter: LetterBoxDrawerAdapter by lazy {
        LetterBoxDrawerAdapter(
            object : LetterBoxDrawerAdapter.Listener {
                override fun onSourceClicked(source: String) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(source)))
                }

                override fun onEditBoxName(boxName: String) {
                    startBoxNameActivity(boxName)
                }

                override fun onNotificationChanged(value: Boolean) {
                    setBoxNotification(value)
                }
            }
        )
    }

    val messageAdapter: MessageListAdapter by lazy { MessageAdapterProvider(this).invoke() }

    val layoutManager: LinearLayoutManager by lazy(LayoutManagerProvider(this))

    val recyclerViewGestureDetector: GestureDetectorCompat by lazy(GestureDetectorProvider(this))
    /** Lists that arrived while another was being submitted, each with its scroll command. */
    val pendingMessages = ArrayList<Pair<List<MessageListItem>, ScrollCommand>>()
    /**
     * Registered as a field initializer so the result contract exists before the activity starts,
     * as the Activity Result API requires; an empty pick or a cancel returns early and sends
     * nothing.
     */
    val imagePicker = registerImagePicker { result: List<Image> ->
        if (result.isEmpty()) return@registerImagePicker
        val uris = result.map { image -> Uri.parse(image.path).toString() }
        val model = viewModel
        // Picked images are shown right away as a local message with a temporary id
        val messageId = ++model.tempMessageId
        // Each image uses its local URI for both ChatImage fields until the view model replaces
        // the message.
        val images = uris.map { uri -> ChatImage(uri, uri) }
        val time = DateTime.now()
        model.sendMessage(
            MessageListItem.Message.UserMessage.MyMessage.Image(
                messageId,
                time,
                1,
                MessageListItem.Message.UserMessage.MyMessage.State.SENDING,
                MessageListItem.Message.UserMessage.UserMessageContent.ImageContent(images),
            )
        )
    }
    /**
     * Both launchers are registered at construction for the same reason as imagePicker; their
     * results are handled by PermissionResultCallback and UpdateNameResultCallback.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))
    val updateBoxNameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UpdateNameResultCallback(this))
    var initialized = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        binding = ActivityLetterBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Removes the notification posted for this letter box
        androidx.core.app.NotificationManagerCompat.from(this).cancel((viewModel.boxId % 10000000 * 100 + 3).toInt())

        setupBackButton()

        binding.tvTitle.text = ""
        binding.layoutTextField.btnSend.isEnabled = false
        binding.layoutTextField.etMessage.filters = arrayOf(InputFilter.LengthFilter(1000))
        // Caps the field at five text lines plus 16 passed through getDimensionPixel; past that
        // height the text scrolls inside the field.
        binding.layoutTextField.etMessage.maxHeight = binding.layoutTextField.etMessage.lineHeight * 5 + 16.getDimensionPixel()
        binding.layoutTextField.etMessage.addTextChangedListener(SendButtonTextWatcher(binding.layoutTextField, this))
        // Text that is empty after trimming is dropped, so whitespace alone never becomes a
        // message; the field is cleared only after insertTempMessage has the text.
        binding.layoutTextField.btnSend.setOnClickListener {
            val message = binding.layoutTextField.etMessage.text.toString().trim()
            if (message.isEmpty()) {
                return@setOnClickListener
            }
            viewModel.insertTempMessage(message)
            binding.layoutTextField.etMessage.setText("")
        }
        binding.layoutTextField.btnCamera.setOnClickListener(UnblockOrCameraClickListener(this, 1))
        binding.layoutTextField.btnGallery.setOnClickListener {
            selectImage(false)
        }
        // Returning false lets the RecyclerView still scroll and handle the touch; the gesture
        // detector only observes the events.
        binding.rvMessage.setOnTouchListener { _, event ->
            recyclerViewGestureDetector.onTouchEvent(event)
            return@setOnTouchListener false
        }
        binding.layoutLastMessageBubble.root.setOnClickListener {
            binding.cvGoToBottom.performClick()
        }
        binding.cvGoToBottom.setOnClickListener {
            // Scrolling to lastIndex brings the newest row to the top of the view, and
            // scrollToMessage then hides both controls.
            scrollToMessage(messageAdapter.currentList.lastIndex)
        }
        binding.ivShowBoxInfo.setOnClickListener(LetterBoxMenuClickListener(this, 0))
        onBackPressedDispatcher.addCallback(BackPressCallback(binding, this))
        // The notice collapses to its icon and expands again from it.
        binding.menuHeader.flCollapseButton.setOnClickListener(LetterBoxHideClickListener(this))
        binding.menuHeader.flCollapsedNoticeContainer.setOnClickListener(LetterBoxActionClickListener(this, 0))
        binding.layoutChatNotification.btnClose.setOnClickListener {
            binding.layoutChatNotification.root.visibility = View.GONE
        }
        binding.layoutChatNotification.btnAction.setOnClickListener {
            setBoxNotification(true)
            binding.layoutChatNotification.root.visibility = View.GONE
        }

        // Only UserMessage rows can be swiped, and a swipe sets that row as the reply target.
        ItemTouchHelper(
            MessageSwipeController(
                this,
                RecyclerViewItemFilter(this),
                RecyclerViewItemSelector(this)
            )
        ).attachToRecyclerView(binding.rvMessage)
        binding.rvMessage.setHasFixedSize(true)
        // With no item animator, rows swap in place when a new list is submitted.
        binding.rvMessage.itemAnimator = null
        binding.rvMessage.addItemDecoration(MessageItemDecoration())
        binding.rvMessage.addOnLayoutChangeListener(RecyclerViewLayoutListener(binding.rvMessage, this))

        val drawerBinding = binding
        // Locked closed, the drawer cannot be opened with an edge swipe.
        drawerBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerBinding.drawerLayout.addDrawerListener(
            object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    // Hides the keyboard so it does not stay open behind the drawer.
                    KeyboardUtils.hideKeyboard(drawerBinding.layoutTextField.etMessage)
                }
            }
        )
        drawerBinding.drawerLayout.addDrawerListener(DrawerLockListener(drawerBinding))

        binding.drawer.rvDrawer.adapter = drawerAdapter
        binding.drawer.rvDrawer.setHasFixedSize(true)
        // Block, leave and unblock each ask first.
        binding.drawer.tvBlockButton.setOnClickListener(BlockUserClickListener(this, 1))
        binding.drawer.tvLeaveButton.setOnClickListener(LetterBoxMenuClickListener(this, 1))
        binding.drawer.tvUnblockButton.setOnClickListener(UnblockOrCameraClickListener(this, 0))

        lifecycleScope.launch { initObserversRepeatBlock() }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the keyboard is closed while the field's view still
        // exists.
        KeyboardUtils.hideKeyboard(binding.layoutTextField.etMessage)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        // Example: an update at 0 ms and a restart 29 minutes later skips the refresh, while a
        // restart at 30 minutes runs it.
        val currentTimeMillis = System.currentTimeMillis()
        // The box cookie is refreshed at most every 30 minutes
        if (currentTimeMillis - model.lastBoxCookieUpdatedAt >= TimeUnit.MINUTES.toMillis(30L)) {
            // The timestamp is stored before the coroutine starts, so another onStart during the
            // update does not launch a second one; it lives in the view model and survives
            // configuration changes.
            model.lastBoxCookieUpdatedAt = currentTimeMillis
            lifecycleScope.launch { model.updateBoxCookie() }
        }
        // Paired with onHide in onStop, so the box counts as on screen only between start and
        // stop.
        model.chatEntryManager.onShow(ChatEntryManager.ChatEntry.LetterBox(model.entryId, model.boxId))
    }

    override fun onStop() {
        super.onStop()
        viewModel.chatEntryManager.onHide()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation replaces the default one for this close.
        overridePendingTransition(
            R.anim.zoom_in,
            R.anim.slide_out_to_right
        )
    }

    private fun startBoxNameActivity(boxName: String) {
        val intent = Intent(this, UpdateBoxNameActivity::class.java)
        intent.putExtra("box_id", viewModel.boxId)
        intent.putExtra("box_name", boxName)
        // The new name comes back through updateBoxNameLauncher and is handled by
        // UpdateNameResultCallback.
        updateBoxNameLauncher.launch(intent)
    }

    private fun setBoxNotification(value: Boolean) {
        // Starts at most one update at a time and only when the value differs: with
        // isNotificationAllowed true, a request for true does nothing, and a request for false
        // while a job is still set is ignored.
        if (viewModel.notificationUpdateJob == null && viewModel.letterBox.isNotificationAllowed != value) {
            viewModel.notificationUpdateJob = viewModel.updateBoxNotification(value)
        }
    }

    /**
     * This does not scroll. It returns true when the list is empty or when its last row is shown,
     * and callers use that to hide the jump-to-bottom controls.
     */
    fun isScrolledToBottom(): Boolean {
        if (messageAdapter.currentList.size > 0) {
            if (layoutManager.findLastVisibleItemPosition() == messageAdapter.currentList.lastIndex) {
                return true
            }
        }
        return messageAdapter.currentList.size == 0
    }

    fun scrollToMessage(position: Int) {
        // Stopping a fling first keeps it from moving the list again after the jump; offset 0 puts
        // the target row at the top edge.
        binding.rvMessage.stopScroll()
        layoutManager.scrollToPositionWithOffset(position, 0)
        binding.cvGoToBottom.visibility = View.GONE
        binding.layoutLastMessageBubble.root.visibility = View.GONE
    }

    fun selectImage(showCamera: Boolean) {
        imagePicker.launch(
            ImagePickerConfig().apply(ImagePickerConfigurer(showCamera))
        )
    }

    companion object {
        fun createIntent(context: Context, letterBoxId: Long): Intent {
            return Intent(context, LetterBoxActivity::class.java).also {
                it.putExtra("extraBoxId", letterBoxId)
                // Adds the content_type key with a null value, so the intent carries the key but
                // no type.
                it.putExtra("content_type", null as String?)
            }
        }

        fun start(context: Context, letterBoxId: Long) {
            val intent = createIntent(context, letterBoxId)
            context.startActivity(intent)
        }

        /** Callers open the screen through `LetterBoxActivity.launcher`. */
        val launcher: Companion get() = this

        fun launch(context: Context, letterBoxId: Long) = start(context, letterBoxId)
    }
}
