package com.zalrivia.everytime.ui.chat.chatroom

import android.os.Bundle
import android.text.InputFilter
import android.view.GestureDetector
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.ScreenClickListener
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
import app.databinding.DrawerScreenBinding
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import util.dpToPx

@AndroidEntryPoint
class ChatRoomActivity : Hilt_ChatRoomActivity() {

    companion object {

        const val DEFAULT_POSITION = 0
    }

    lateinit var binding: DrawerScreenBinding

    override val analyticsScreen: NavItem = NavItem.GroupChatRoute.ChatRoomRoute.ChatRoomEmptyRoute

    @Inject
    lateinit var notificationHelper: NotificationHelper

    internal val pendingMessages = ArrayList<Any>()

    val viewModel by viewModels<ChatRoomViewModel>()

    private val chatDrawerAdapter = ChatDrawerListAdapter(
        ChatDrawerAction1(this),
        ChatDrawerAction2(this),
        ChatDrawerAction3(this),
        ChatDrawerAction4(this),
        ChatDrawerAction5(this),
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
    private val imagePickerLauncher = registerImagePicker(ImagePickerResultCallback(this))

    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ChatRoomPermissionListener(this),
    )

    internal var isFirstLoad = true

    private val recyclerViewGestureDetector by lazy {
        GestureDetector(this, GestureDetector.SimpleOnGestureListener())
    }

    internal lateinit var noticeHelper: NoticeItem.VisibleItem

    internal val imageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatRoomActivityResultListener(this))

    internal val fileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ArticleDetailListItem2(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter animation, mirrored by the exit animation in finish().
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        binding = DrawerScreenBinding.bind(
            layoutInflater.inflate(R.layout.activity_chat_room, null, false)
        )
        setContentView(binding.root)
        // Cancels this room's notification. Example: roomId 123456789 → 3456789 * 100 + 9 =
        // 345678909. For a non-negative roomId the result stays below 1,000,000,000, so toInt()
        // cannot overflow.
        val notificationId = ((viewModel.roomId % 10000000) * 100 + 9).toInt()
        notificationHelper.notificationManager.cancel(notificationId)

        setupBackButton()
        binding.tvTitle.text = ""

        // Send starts disabled because the message field is empty at creation.
        binding.layoutTextField.secondaryView.isEnabled = false
        // Caps a message at 1000 characters.
        binding.layoutTextField.etMessage.filters = arrayOf(InputFilter.LengthFilter(1000))
        val messageView = binding.layoutTextField.etMessage
        // The field grows to at most five lines plus 16dp of padding.
        messageView.maxHeight = messageView.lineHeight * 5 + dpToPx(16)
        binding.layoutTextField.etMessage.addTextChangedListener(CreativeType2(binding.layoutTextField, this))
        binding.layoutTextField.secondaryView.setOnClickListener(ChatRoomSendClickListener(binding.layoutTextField, this))
        binding.layoutTextField.leftIcon.setOnClickListener(ChatRoomToolbarClickListener(this, 1))

        binding.layoutTextField.rightIcon.setOnClickListener(ChatRoomInputClickListener(this, 1))
        binding.rvChat.setOnTouchListener(ChatRoomTouchListener(this))

        binding.layoutLastMessageBubble.root.setOnClickListener(ScreenClickListener(this, 15))

        binding.cvGoToBottom.setOnClickListener(ChatRoomUpdateClickListener(this))

        binding.ivBubble.R.O.addListener(CommentAdapter(binding))

        binding.ivBubble.setOnClickListener(ChatRoomToolbarClickListener(this, 0))

        binding.ivShowRoomInfo.setOnClickListener(ChatRoomInputClickListener(binding, 0))

        onBackPressedDispatcher.addCallback(BackPressedCallback(binding, this))
        binding.layoutChatNotification.collapseFrame.setOnClickListener(ChatLeaveClickListener(this, 1))

        binding.layoutChatNotification.noticeFrame.setOnClickListener(ChatRoomHideClickListener(this))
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
        binding.rvChat.g(MessageItemDecoration())
        // Runs right away when already laid out, otherwise after the next layout
        if (ViewCompat.isLaidOut(binding.rvChat) && !binding.rvChat.isLayoutRequested) {
            binding.rvChat.addOnLayoutChangeListener(SlideInAnimationListener(binding.rvChat, this))
            binding.rvChat.i(JsTagCommand(this))
        } else {
            binding.rvChat.addOnLayoutChangeListener(RecyclerLayoutListener(binding.rvChat, this))
        }

        // The drawer cannot be opened by swiping, so it only opens from code.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.a(ChatRoomDrawerListener(binding))

        binding.drawer.rvDrawer.adapter = chatDrawerAdapter
        binding.drawer.rvDrawer.setHasFixedSize(true)
        binding.drawer.tvLeaveButton.setOnClickListener(ChatLeaveClickListener(this, 0))

        lifecycleScope.launch(block = StartLambda(this))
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
        layoutManager.x1(index, DEFAULT_POSITION)
        binding.cvGoToBottom.visibility = View.GONE
        binding.layoutLastMessageBubble.root.visibility = View.GONE
    }

    fun selectImage(useCamera: Boolean) {
        val config = ImagePickerConfig()
        SelectImageLambda(useCamera).invoke(config)
        imagePickerLauncher.launch(config)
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
