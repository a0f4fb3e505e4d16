/*
 * Runs a chat room screen: it inflates the layout, wires the input field, message list, side
 * drawer, image picker and result launchers to small helper classes that each receive this
 * activity, then starts observing and calls viewModel.start(). Lists to display are queued in
 * pendingMessages and applied one at a time by submitPendingMessages, whose commit callback is
 * ChatRoomScrollRunnable. onStart and onStop report the room as shown and hidden to the entry
 * manager, and onStart also refreshes the room cookie when it is old enough.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import app.ui.click.ScreenClickListener
import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.registerImagePicker
import com.norteto.data.chat.ChatEntryManager
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import com.zalrivia.everytime.ui.chat.message.MessageItemDecoration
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

        /**
         * Used as the pixel offset in scrollToPosition, so the target item is placed with no
         * offset from the list edge.
         */
        const val DEFAULT_POSITION = 0

        /** Opens the chat room with the given id. */
        fun startActivity(context: Context, roomId: Long) {
            // content_type is put as an explicit null String, so the key is present in the extras
            // but carries no value.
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

    /**
     * Holds Pair<List<MessageListItem>, ListUpdateEvent> values typed as Any;
     * submitPendingMessages casts them back and takes them oldest first through removeAt(0).
     */
    internal val pendingMessages = ArrayList<Any>()

    val viewModel by viewModels<ChatRoomViewModel>()

    internal val chatDrawerAdapter = ChatDrawerListAdapter(
        ChatDrawerProfileClick(this),
        ChatDrawerLinkCopy(this),
        ChatDrawerNotificationToggle(this),
        ChatDrawerSettingsOpen(this),
        ChatDrawerJoinRequestOpen(this),
    )

    /**
     * Lazy, so ChatAdapterProvider only runs on first use, once the activity is fully constructed.
     */
    internal val chatAdapter by lazy {
        ChatAdapterProvider(this).invoke()
    }

    internal val layoutManager by lazy(ChatRoomLayoutManagerProvider(this))

    /**
     * This launcher and the others below are registered as fields because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private val imagePickerLauncher = registerImagePicker(callback = ImagePickerResultHandler(this))

    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this),
    )

    /**
     * Cleared by the first call to submitPendingMessages that finds a queued list.
     */
    internal var isFirstLoad = true

    /** The notice last drawn by NoticeBannerCollector, so an equal one does not replay its animation. */
    internal var shownNotice: NoticeItem.VisibleItem? = null

    internal val gestureDetector by lazy(RecyclerViewGestureDetectorProvider(this))

    internal val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatRoomActivityResultListener(this))

    internal val joinRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), JoinRequestResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        binding = ActivityChatRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the room id below 10,000,000, then appends 9; roomId 123456789 gives 3456789 * 100
        // + 9 = 345678909, which fits in an Int.
        val notificationId = ((viewModel.roomId % 10000000) * 100 + 9).toInt()
        notificationHelper.notificationManager.cancel(notificationId)

        setupBackButton()
        binding.tvTitle.text = ""

        binding.layoutTextField.btnSend.isEnabled = false
        // Caps a message at 1000 characters.
        binding.layoutTextField.etMessage.filters = arrayOf(InputFilter.LengthFilter(1000))
        val messageView = binding.layoutTextField.etMessage
        // The field grows to five text lines plus 16dp of padding, then scrolls instead.
        messageView.maxHeight = messageView.lineHeight * 5 + dpToPx(16)
        binding.layoutTextField.etMessage.addTextChangedListener(MessageInputWatcher(binding.layoutTextField, this))
        binding.layoutTextField.btnSend.setOnClickListener(ChatRoomSendClickListener(binding.layoutTextField, this))
        binding.layoutTextField.btnCamera.setOnClickListener(JoinRequestOrCameraClickListener(this, 1))
        binding.ivReplyCloseButton.setOnClickListener(RoomInfoOrReplyCloseClickListener(this, 1))

        binding.layoutTextField.btnGallery.setOnClickListener { openImagePicker(false) }
        binding.rvChat.setOnTouchListener(ChatRoomTouchListener(this))

        binding.layoutLastMessageBubble.root.setOnClickListener(ScreenClickListener(this, 15))

        binding.cvGoToBottom.setOnClickListener(GoToBottomClickListener(this))

        binding.ivBubble.addAnimatorListener(HideOnAnimationEndListener(binding))

        binding.ivBubble.setOnClickListener(JoinRequestOrCameraClickListener(this, 0))

        binding.ivShowRoomInfo.setOnClickListener(RoomInfoOrReplyCloseClickListener(binding, 0))

        onBackPressedDispatcher.addCallback(ChatRoomBackCallback(binding, this))
        binding.layoutChatNotification.btnClose.setOnClickListener(LeaveOrCollapseNoticeClickListener(this, 1))

        binding.layoutChatNotification.btnAction.setOnClickListener(ExpandNoticeClickListener(this))
        val itemTouchHelper = ItemTouchHelper(
            MessageSwipeController(
                this,
                IsItemNonTextPredicate(this),
                ReplyToMessageAtPosition(this),
            ),
        )
        itemTouchHelper.attachToRecyclerView(binding.rvChat)
        binding.rvChat.setHasFixedSize(true)
        // With no item animator, submitted lists replace rows without change animations.
        binding.rvChat.itemAnimator = null
        binding.rvChat.addItemDecoration(MessageItemDecoration())
        // Runs right away when already laid out, otherwise after the next layout
        if (ViewCompat.isLaidOut(binding.rvChat) && !binding.rvChat.isLayoutRequested) {
            binding.rvChat.addOnLayoutChangeListener(ChatRoomLayoutChangeListener(binding.rvChat, this))
            binding.rvChat.addOnScrollListener(ChatRoomScrollListener(this))
        } else {
            // This branch adds only the layout listener, no scroll listener.
            binding.rvChat.addOnLayoutChangeListener(ChatRoomLayoutListener(binding.rvChat, this))
        }

        // Locked closed, so a swipe cannot open the drawer; it can only be opened from code.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(ChatRoomDrawerListener(binding))

        binding.drawer.rvDrawer.adapter = chatDrawerAdapter
        binding.drawer.rvDrawer.setHasFixedSize(true)
        binding.drawer.tvLeaveButton.setOnClickListener(LeaveOrCollapseNoticeClickListener(this, 0))

        // lifecycleScope dispatches on Main.immediate, so the observer runs up to its first
        // suspension before viewModel.start() is called.
        lifecycleScope.launch { ObserveLifecycleLambda(this@ChatRoomActivity).invoke() }
        viewModel.start()
    }

    override fun onDestroy() {
        // The keyboard is hidden while the input view still exists, before super.onDestroy.
        KeyboardUtils.hideKeyboard(binding.layoutTextField.etMessage)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // The transition is set after super.finish and mirrors the one from onCreate.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        val currentTimeMillis = System.currentTimeMillis()
        // Refresh the room cookie at most every 30 minutes
        if (currentTimeMillis - model.lastCookieUpdateTime >= TimeUnit.MINUTES.toMillis(30L)) {
            model.lastCookieUpdateTime = currentTimeMillis
            model.updateRoomCookie()
        }
        // Paired with onHide in onStop.
        model.chatEntryManager.onShow(ChatEntryManager.ChatEntry.ChatRoom(model.entryId, model.roomId))
    }

    override fun onStop() {
        super.onStop()
        viewModel.chatEntryManager.onHide()
    }

    fun scrollToPosition(index: Int) {
        // Stops any fling first, so it cannot carry the list past the jump target.
        binding.rvChat.stopScroll()
        layoutManager.scrollToPositionWithOffset(index, DEFAULT_POSITION)
        binding.cvGoToBottom.visibility = View.GONE
        binding.layoutLastMessageBubble.root.visibility = View.GONE
    }

    fun selectImage(useCamera: Boolean) {
        // ImagePickerConfigurer fills a fresh config with the camera choice before launch.
        val config = ImagePickerConfig()
        ImagePickerConfigurer(useCamera).invoke(config)
        imagePickerLauncher.launch(config)
    }

    /** Opens the picker; the camera is offered when its permission was granted. */
    fun openImagePicker(useCamera: Boolean) = selectImage(useCamera)

    /** Submits the next list that waited while one was being applied (posted by ChatRoomScrollRunnable). */
    @Suppress("UNCHECKED_CAST")
    internal fun submitPendingMessages() {
        // An empty queue makes this a no-op.
        if (pendingMessages.isNotEmpty()) {
            val (list, command) = pendingMessages.removeAt(0) as Pair<List<MessageListItem>, ListUpdateEvent>
            // Read before submitList replaces the adapter list, so it describes the list that is
            // on screen now.
            val atBottom = isAtBottom
            isFirstLoad = false
            chatAdapter.submitList(list, ChatRoomScrollRunnable(this, command, list, atBottom))
        }
    }

    /**
     * True when the list is empty or its last item is visible; with 20 items, last visible
     * position 19 gives true and 18 gives false. If nothing is visible,
     * findLastVisibleItemPosition returns -1, which matches no lastIndex.
     */
    internal val isAtBottom: Boolean
        get() {
            if (chatAdapter.currentList.size > 0 && layoutManager.findLastVisibleItemPosition() == chatAdapter.currentList.lastIndex) {
                return true
            }
            return chatAdapter.currentList.size == 0
        }
}
