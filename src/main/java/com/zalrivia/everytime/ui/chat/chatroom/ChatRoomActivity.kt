package com.zalrivia.everytime.ui.chat.chatroom

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.app.AlertDialog
import android.text.InputFilter
import android.view.GestureDetector
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestActivity
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.util.SnackbarUtils
import org.joda.time.DateTime
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.registerImagePicker
import com.norteto.data.chat.ChatEntryManager
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import com.zalrivia.everytime.ui.chat.message.MessageItemDecoration
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageSwipeController
import com.zalrivia.everytime.util.NotificationHelper
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityChatRoomBinding
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import util.dpToPx

@AndroidEntryPoint
class ChatRoomActivity : Hilt_ChatRoomActivity() {

    companion object {

        const val DEFAULT_POSITION = 0

        /** Opens the chat room with the given id. */
        fun startActivity(context: Context, roomId: Long) {
            context.startActivity(
                Intent(context, ChatRoomActivity::class.java)
                    .putExtra("extraRoomId", roomId)
                    .putExtra("content_type", null as String?)
            )
        }
    }

    lateinit var binding: ActivityChatRoomBinding

    override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomRoute.ChatRoomEmptyRoute

    @Inject
    lateinit var notificationHelper: NotificationHelper

    internal val pendingMessages = ArrayList<Any>()

    val viewModel by viewModels<ChatRoomViewModel>()

    private val chatDrawerAdapter = ChatDrawerListAdapter(
        // A member row opens the member's profile sheet.
        { profile -> lifecycleScope.launch { viewModel.showChatRoomProfileSheet(profile) } },
        // The link row copies the room's link.
        { link ->
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), link))
            SnackbarUtils.showSnackbarWithOptions(binding.layoutTextField.root, R.string.msg_url_copied, false)
        },
        // The notification switch; one change at a time.
        { isChecked ->
            if (viewModel.isRoomLoaded && viewModel.room.isNotificationAllowed != isChecked) {
                viewModel.updateRoomNotification(isChecked)
            }
        },
        // The settings row (moderators).
        {
            if (viewModel.isRoomLoaded) {
                val intent = Intent(this, ChatRoomSettingActivity::class.java)
                    .putExtra(ChatRoomSettingActivity.ROOM_EXTRA, viewModel.room)
                    .putExtra(ChatRoomSettingActivity.ROOM_ID_EXTRA, viewModel.roomId)
                imageLauncher.launch(intent)
            }
        },
        // The join requests row.
        {
            if (viewModel.isRoomLoaded) {
                fileLauncher.launch(ManageJoinRequestActivity.Launcher.createIntent(this, viewModel.roomId, viewModel.room))
            }
        },
    )

    internal val chatAdapter by lazy {
        ChatAdapterProvider(this).invoke()
    }

    internal val layoutManager by lazy {
        LinearLayoutManager(this)
    }

    /**
     * Result launchers are registered as field initializers because registration must happen
     * before the activity reaches STARTED.
     */
    private val imagePickerLauncher = registerImagePicker { result ->
        if (result.isEmpty()) return@registerImagePicker
        // Picked images are shown at once as one sending message with a local id.
        val images = result.map { image -> Uri.parse(image.path).toString() }.map { uri -> com.norteto.data.chat.model.Image(uri, uri) }
        viewModel.sendImageMessage(
            MessageListItem.Message.UserMessage.MyMessage.Image(
                ++viewModel.lastLocalMessageId,
                DateTime.now(),
                if (viewModel.isRoomLoaded) viewModel.room.profiles.size - 1 else 0,
                MessageListItem.Message.UserMessage.MyMessage.State.SENDING,
                MessageListItem.Message.UserMessage.UserMessageContent.ImageContent(images),
            )
        )
    }

    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted -> openImagePicker(isGranted) }

    internal var isFirstLoad = true

    /** The notice last drawn by NoticeBannerCollector, so an equal one does not replay its animation. */
    internal var noticeHelper: NoticeItem.VisibleItem? = null

    internal val gestureDetector by lazy {
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: android.view.MotionEvent): Boolean {
                KeyboardUtils.hideKeyboard(binding.layoutTextField.etMessage)
                return false
            }
        })
    }


    internal val imageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatRoomActivityResultListener(this))

    internal val fileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The join request screen reports whether requests remain.
            if (result.resultCode == RESULT_OK) {
                viewModel.hasPendingJoinRequests = result.data?.getBooleanExtra("resultIsExistJoinRequest", false) ?: false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter animation, mirrored by the exit animation in finish().
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        binding = ActivityChatRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Cancels this room's notification. Example: roomId 123456789 → 3456789 * 100 + 9 =
        // 345678909. For a non-negative roomId the result stays below 1,000,000,000, so toInt()
        // cannot overflow.
        val notificationId = ((viewModel.roomId % 10000000) * 100 + 9).toInt()
        notificationHelper.notificationManager.cancel(notificationId)

        setupBackButton()
        binding.tvTitle.text = ""

        // Send starts disabled because the message field is empty at creation.
        binding.layoutTextField.btnSend.isEnabled = false
        // Caps a message at 1000 characters.
        binding.layoutTextField.etMessage.filters = arrayOf(InputFilter.LengthFilter(1000))
        val messageView = binding.layoutTextField.etMessage
        // The field grows to at most five lines plus 16dp of padding.
        messageView.maxHeight = messageView.lineHeight * 5 + dpToPx(16)
        // Send is enabled only for non-blank text.
        binding.layoutTextField.etMessage.doAfterTextChanged { text ->
            binding.layoutTextField.btnSend.isEnabled = !text.isNullOrBlank()
        }
        binding.layoutTextField.btnSend.setOnClickListener(ChatRoomSendClickListener(binding.layoutTextField, this))
        binding.layoutTextField.btnCamera.setOnClickListener(ChatRoomToolbarClickListener(this, 1))

        binding.layoutTextField.btnGallery.setOnClickListener { openImagePicker(false) }
        binding.rvChat.setOnTouchListener(ChatRoomTouchListener(this))

        // The bubble does the same as the jump-to-bottom button.
        binding.layoutLastMessageBubble.root.setOnClickListener { binding.cvGoToBottom.performClick() }

        binding.cvGoToBottom.setOnClickListener(ChatRoomUpdateClickListener(this))

        binding.ivBubble.setOnClickListener(ChatRoomToolbarClickListener(this, 0))

        binding.ivShowRoomInfo.setOnClickListener(ChatRoomInputClickListener(binding, 0))

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes an open drawer first.
                if (binding.drawerLayout.isOpen) {
                    binding.drawerLayout.closeDrawer(binding.drawer.root)
                } else {
                    finish()
                }
            }
        })
        binding.layoutChatNotification.btnClose.setOnClickListener(ChatLeaveClickListener(this, 1))

        binding.layoutChatNotification.btnAction.setOnClickListener(ChatRoomHideClickListener(this))
        val itemTouchHelper = ItemTouchHelper(
            MessageSwipeController(
                this,
                IsItemNonTextPredicate(this),
                ReplyToMessageAtPosition(this),
            ),
        )
        itemTouchHelper.attachToRecyclerView(binding.rvChat)
        binding.rvChat.setHasFixedSize(true)
        // Turns off item change animations for the chat list.
        binding.rvChat.itemAnimator = null
        binding.rvChat.layoutManager = layoutManager
        binding.rvChat.adapter = chatAdapter
        binding.rvChat.addItemDecoration(MessageItemDecoration())
        // Both listeners are attached after the list's first layout.
        binding.rvChat.doOnLayout {
            // Keeps the last messages in view when the keyboard shrinks the list
            binding.rvChat.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (bottom < oldBottom) {
                    binding.rvChat.scrollBy(0, oldBottom - bottom)
                }
            }
            binding.rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (isAtBottom) {
                        binding.cvGoToBottom.visibility = View.GONE
                        binding.layoutLastMessageBubble.root.visibility = View.GONE
                    }
                }
            })
        }

        // The drawer cannot be opened by swiping, so it only opens from code.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(ChatRoomDrawerListener(binding))

        binding.drawer.rvDrawer.adapter = chatDrawerAdapter
        binding.drawer.rvDrawer.setHasFixedSize(true)
        binding.drawer.tvLeaveButton.setOnClickListener(ChatLeaveClickListener(this, 0))

        lifecycleScope.launch {
            // Collected only while STARTED, each flow in its own coroutine.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { (list, scrollState) ->
                        chatAdapter.submitList(list) {
                            when (scrollState) {
                                ListUpdateEvent.ScrollToBottom -> if (list.isNotEmpty()) scrollToPosition(list.lastIndex)
                                ListUpdateEvent.ScrollToTop -> if (list.isNotEmpty()) scrollToPosition(DEFAULT_POSITION)
                                is ListUpdateEvent.ScrollToPosition -> scrollToPosition(scrollState.position)
                                is ListUpdateEvent.ScrollToTarget -> scrollToPosition(scrollState.position)
                                else -> Unit
                            }
                        }
                    }
                }
                launch {
                    viewModel.roomFlow.collect { room -> binding.tvTitle.text = room.name }
                }
                launch {
                    viewModel.roomInfoFlow.collect { items ->
                        chatDrawerAdapter.submitList(items.filterIsInstance<com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem>())
                    }
                }
                launch {
                    viewModel.noticeState.collect(NoticeBannerCollector(this@ChatRoomActivity))
                }
                launch {
                    viewModel.loadingFlow.collect { binding.pbLoading.visibility = if (it) View.VISIBLE else View.GONE }
                }
                launch {
                    viewModel.errors.collect { event -> handleEvent(event) }
                }
            }
        }
        viewModel.start()
    }

    override fun onDestroy() {
        // Hides the keyboard before super.onDestroy(), while the field is still attached.
        KeyboardUtils.hideKeyboard(binding.layoutTextField.etMessage)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Exit animation runs on every finish(), whichever path closes the room.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        val currentTimeMillis = System.currentTimeMillis()
        // Refresh the room cookie at most every 30 minutes
        if (currentTimeMillis - model.lastCookieUpdateTime >= TimeUnit.MINUTES.toMillis(30L)) {
            // The timestamp is set before the update call, so a failed update is still not retried
            // for 30 minutes.
            model.lastCookieUpdateTime = currentTimeMillis
            model.updateRoomCookie()
        }
        // Marks the room as shown; it is paired with onHide() in onStop().
        model.chatEntryManager.onShow(ChatEntryManager.ChatEntry.ChatRoom(model.roomType, model.roomId))
    }

    override fun onStop() {
        super.onStop()
        viewModel.chatEntryManager.onHide()
    }

    /**
     * Jumps to an item and hides the go-to-bottom button and last-message bubble.
     */
    fun scrollToPosition(index: Int) {
        binding.rvChat.stopScroll()
        layoutManager.scrollToPositionWithOffset(index, DEFAULT_POSITION)
        binding.cvGoToBottom.visibility = View.GONE
        binding.layoutLastMessageBubble.root.visibility = View.GONE
    }

    fun selectImage(useCamera: Boolean) {
        val config = ImagePickerConfig()
        config.isShowCamera = useCamera
        config.limit = 20
        imagePickerLauncher.launch(config)
    }

    /** Opens the picker; the camera is offered when its permission was granted. */
    fun openImagePicker(useCamera: Boolean) = selectImage(useCamera)

    /** One-off events of the view model: profile sheet, dialogs, snackbars, closing. */
    private fun handleEvent(event: ChatRoomEvent) {
        when (event) {
            is ChatRoomEvent.ShowChatRoomProfileSheet -> ChatRoomProfileBottomSheetFragment().apply {
                arguments = bundleOf("profile" to event.chatRoomProfile)
            }.show(supportFragmentManager, event.chatRoomProfile.id.toString())
            is ChatRoomEvent.KickedEvent -> AlertDialog.Builder(this)
                .setMessage(getString(R.string.notification_kicked_chatroom, event.roomName))
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .setCancelable(false)
                .show()
            is ChatRoomEvent.ShowSnackBarEvent ->
                SnackbarUtils.showSnackbarWithOptions(binding.layoutTextField.root, event.stringRes, false)
            is ChatRoomEvent.ShowAlertDialogEvent -> AlertDialog.Builder(this)
                .setMessage(event.stringRes)
                .setPositiveButton(R.string.ok) { _, _ -> if (event.withFinish) finish() }
                .show()
            ChatRoomEvent.ClosedEvent -> finish()
            else -> Unit
        }
    }

    /**
     * An empty list counts as being at the bottom. Otherwise this is true only when the value from
     * h1() equals the last index.
     */
    internal val isAtBottom: Boolean
        get() {
            if (chatAdapter.currentList.size > 0 && layoutManager.findLastVisibleItemPosition() == chatAdapter.currentList.lastIndex) {
                return true
            }
            return chatAdapter.currentList.size == 0
        }
}
