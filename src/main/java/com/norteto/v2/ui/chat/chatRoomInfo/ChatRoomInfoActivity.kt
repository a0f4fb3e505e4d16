/*
 * Shows a chat room's details and lets the user join or open the room. The view model is built
 * from the room id and room code read from the launching intent, and its UI state is collected
 * while the screen is resumed and passed to showState. A loading state shows a spinner. A success
 * state fills in the image, profile-type label, member count and join conditions, and shows either
 * a join button or a go-to-room button. Not-found and not-allowed errors open a single dialog, and
 * other errors show a message. The share menu item copies the room link to the clipboard.
 */
package com.norteto.v2.ui.chat.chatRoomInfo

import databinding.ActivityChatRoomInfoBinding
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.bumptech.glide.Glide
import com.norteto.campuspick.ui.info.DialogConfirmListener
import com.norteto.data.chat.model.ProfileType
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.adapter.AdapterClickListener
import com.norteto.v2.ui.chat.chatRoomInfo.ChatRoomInfoUiState.Error.ErrorType
import com.norteto.v2.util.JoinConditionFormatter
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import imageloader.ImageUrl
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatRoomInfoActivity : Hilt_ChatRoomInfoActivity() {
    /**
     * Screen identifier exposed to the base activity for analytics.
     */
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Chat.ChatRoomInfo
    private lateinit var binding: ActivityChatRoomInfoBinding
    /**
     * Kept so that a repeated error state can check whether a dialog is already showing instead of
     * stacking another one.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Assisted factory used by the viewModels block. The view model is only read inside onCreate
     * after super.onCreate, when the injected field is already set.
     */
    @Inject
    lateinit var assistedFactory: ChatRoomInfoViewModel.ViewModelFactory

    /**
     * The factory ignores modelClass and always builds the same view model from roomId and the
     * ROOM_CODE extra. Either argument may be null.
     */
    private val viewModel: ChatRoomInfoViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(roomId, intent.getStringExtra(ROOM_CODE)) as T
            }
        }
    }

    // -1 marks that no room id was passed in the intent
    private val roomId: Long? by lazy {
        // A missing or null ROOM_ID extra makes getLongExtra return the default -1, which is then
        // turned into null. A real id such as 42 passes through unchanged.
        intent.getLongExtra(ROOM_ID, -1)
            .let {
                if (it == -1L) null else it
            }
    }

    /**
     * The binding is inflated before setContentView and before any view access, and showState
     * depends on it being initialised before the first state arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatRoomInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both toolbar icons get the same grey tint. A null drawable is skipped, and the toolbar
        // keeps its default icon.
        var upArrow = ContextCompat.getDrawable(this, R.drawable.ic_navbar_back)
        upArrow?.setTint(this.resources.getColor(R.color.cp_navy_grey_60, null))
        val morevert = ContextCompat.getDrawable(this, R.drawable.ic_chat_detail_more_vert_24px)
        morevert?.setTint(resources.getColor(R.color.cp_navy_grey_60, null))
        // The up arrow closes this screen directly rather than going through the default
        // up-navigation handling.
        toolbar?.apply {
            navigationIcon = upArrow
            setNavigationOnClickListener {
                finish()
            }
            overflowIcon = morevert
        }
        supportActionBar?.t("")

        lifecycleScope.launch {
            // Collection starts on each resume and stops on pause, so the latest state is rendered
            // again after every resume. Because of this, showState must handle the same state more
            // than once.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect { showState(it) }
            }
        }
    }

    /**
     * Renders one state into the views. Success is rendered in full each time, so every view it
     * touches is reset or overwritten, not appended to.
     */
    private fun showState(state: ChatRoomInfoUiState) {
        when (state) {
            is ChatRoomInfoUiState.Loading -> {
                binding.loadingView.visibility = VISIBLE
            }
            is ChatRoomInfoUiState.Success -> {
                binding.loadingView.visibility = GONE
                val room = state.data
                // A null room image is loaded as the bundled default drawable. Otherwise the
                // string is wrapped in ImageUrl for Glide, and the placeholder covers the time
                // while it loads.
                Glide.with(this)
                    .load(room.image.run {
                        if (this == null) {
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.chat_room_info_default_image
                            )
                        } else {
                            ImageUrl(this)
                        }
                    })
                    .placeholder(R.drawable.chat_room_info_default_image)
                    .centerCrop()
                    .into(binding.profileImage)

                // Sets the label text and a tinted left icon for the two known profile types. Any
                // other type leaves the label as it was.
                with(room.profileType) {
                    val iconTextView =
                        binding.profileTypeText
                    when (this) {
                        ProfileType.REAL_NAME -> {
                            iconTextView.setText(R.string.krivia_school_wide)
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.ic_commu_all
                            )?.apply {
                                setTint(
                                    ContextCompat.getColor(
                                        binding.root.context,
                                        R.color.cp_blue_100
                                    )
                                )
                            }.let {
                                iconTextView.setCompoundDrawablesWithIntrinsicBounds(
                                    it,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }
                        ProfileType.NICKNAME -> {
                            iconTextView.setText(R.string.grade)
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.ic_commu_grade
                            )?.apply {
                                setTint(
                                    ContextCompat.getColor(
                                        binding.root.context,
                                        R.color.cp_blue_grey_20
                                    )
                                )
                            }.let {
                                iconTextView.setCompoundDrawablesWithIntrinsicBounds(
                                    it,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }

                with(binding.name) {
                    text = room.name
                }

                with(binding.description) {
                    text = room.description
                    // Hides the description row when the text is empty, so no blank gap is left.
                    visibility = if (room.description.isEmpty()) GONE else VISIBLE
                }

                // The count is formatted as joined/capacity, for example 12 joined of 30 gives
                // "12/30", inside the label string.
                with(binding.memberCount) {
                    text =
                        this@ChatRoomInfoActivity.getString(
                            R.string.label_member_counting,
                            "${room.joinedCount}/${room.capacity}"
                        )
                }

                with(binding.enterYears) {
                    text = JoinConditionFormatter.formatEnterYears(room.joinCondition.enterYears,this@ChatRoomInfoActivity)
                }

                // The container is cleared first because this block runs again on every re-render.
                // A null list shows a single "all" item. An empty list shows no items.
                with(room.joinCondition.schoolDepts) {
                    binding.deptContainer.apply {
                        removeAllViews()
                        if (this@with == null) {
                            layoutInflater.inflate(R.layout.item_dept, null, false)
                                .apply {
                                    this as TextView
                                    setText(R.string.all)
                                }
                                .also {
                                    addView(it)
                                }
                        } else {
                            this@with.forEach { dept ->
                                layoutInflater.inflate(R.layout.item_dept, null, false)
                                    .apply {
                                        this as TextView
                                        text = dept.name
                                    }
                                    .also {
                                        addView(it)
                                    }
                            }
                        }
                    }
                }

                with(binding.enrollments) {
                    text = JoinConditionFormatter.formatEnrollments(
                            this@ChatRoomInfoActivity,
                            room.joinCondition.enrollments
                        )
                }

                // Joining is allowed only if the user was not kicked, the room is not full and the
                // room is joinable. For example, 30 joined with capacity 30 is not allowed.
                val isAllowedToJoin = !room.isKicked && room.joinedCount < room.capacity && room.isJoinable

                // The checks run in priority order: kicked beats full, and full beats not
                // joinable. A kicked user in a full room therefore sees the kicked label.
                val joinRoomButtonText = when {
                    room.isKicked -> R.string.label_kicked
                    room.capacity <= room.joinedCount -> R.string.label_full
                    !room.isJoinable -> R.string.krivia_can_not_join_message
                    else -> R.string.label_chat_join_chat_room
                }
                with(binding.joinRoom) {
                    // The join button is shown only to non-members. Its colours signal whether the
                    // join is actually allowed.
                    visibility = if (!room.isJoined ) VISIBLE else GONE
                    backgroundTintList = ColorStateList.valueOf(
                        resources.getColor(
                            if (isAllowedToJoin) R.color.cp_navy_80 else R.color.cp_blue_grey_40,
                            null
                        )
                    )
                    setTextColor(
                        resources.getColor(
                            if (isAllowedToJoin) R.color.white else R.color.cp_blue_100,
                            null
                        )
                    )
                    text = this@ChatRoomInfoActivity.getString(joinRoomButtonText)
                }
                // A click listener is attached only when joining is allowed. The profile, the room
                // and this activity are handed to AdapterClickListener.
                if(isAllowedToJoin)
                    binding.joinRoom.setOnClickListener(
                        AdapterClickListener(room.profile, 2, room, this)
                    )

                // The go-to-room button is shown only to members. On click it records the room id
                // in the application's global manager, then opens the chat room with the room and
                // profile details as extras.
                with(binding.goToRoom) {
                    visibility = if (room.isJoined) VISIBLE else GONE
                    setOnClickListener {
                        val gm = (this@ChatRoomInfoActivity.applicationContext as MainApplication).globalManager
                        gm.setPostedChatRoomId(room.id)
                        val intent = Intent(context, ChatRoomActivity::class.java).apply {
                            putExtra(ChatRoomActivity.EXTRA_CHATROOM_ID, room.id)
                            putExtra(ChatRoomActivity.EXTRA_CHATROOM_NAME, room.name)
                            putExtra(ChatRoomActivity.EXTRA_CHATROOM_PROFILE_URL, room.image)
                            putExtra(ChatRoomActivity.EXTRA_CHATROOM_TYPE, room.profileType)
                            putExtra(ChatRoomActivity.EXTRA_PROFILE_ID, room.profile.id)
                            putExtra(ChatRoomActivity.EXTRA_PROFILE_POSITION, room.profile.positionPoint)
                            putExtra(ChatRoomActivity.EXTRA_PROFILE_TYPE, room.profile.profileType)
                        }

                        this@ChatRoomInfoActivity.startActivity(intent)
                        // Finishing here removes this info screen from the back stack, so backing
                        // out of the chat room skips it.
                        this@ChatRoomInfoActivity.finish()
                    }
                }

                binding.loadingView.visibility = GONE
            }

            is ChatRoomInfoUiState.Error -> {
                // Not-found and not-allowed errors get a dialog whose confirm button goes through
                // DialogConfirmListener. Every other error type shows a message on the root view
                // instead.
                when (state.type) {
                    ErrorType.NOT_FOUND_ROOM, ErrorType.NOT_ALLOWED -> {
                        // Returning here leaves showState entirely, so a repeated error while the
                        // dialog is visible changes nothing.
                        if (errorDialog?.isShowing == true) return
                        val builder = AlertDialog.Builder(this)
                        builder.a(state.type.resId)
                        builder
                            .setPositiveButton(R.string.ok, DialogConfirmListener(this, 3))
                            .create()
                            .also { errorDialog = it }
                            .show()
                    }
                    else -> {
                        // The message text comes from the error type's resource id.
                        MessageUtils.showMessage(binding.root, state.type.resId, false)
                    }
                }
            }
        }

    }

    companion object {
        private const val ROOM_CODE = "room_code"
        private const val ROOM_ID = "room_id"

        /**
         * Builds the launch intent with the same keys this activity reads back. A null roomId is
         * stored as null and later reads as -1, which becomes null.
         */
        fun createIntent(context: Context, roomId: Long?, roomCode: String?): Intent {
            return Intent(context, ChatRoomInfoActivity::class.java)
                .putExtra(ROOM_ID, roomId)
                .putExtra(ROOM_CODE, roomCode)
        }
    }

    /**
     * Inflates the overflow menu and tints the share icon grey, to match the toolbar icons.
     * Returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat_room_more_vert, menu)
        val buttonDrawable = menu.findItem(R.id.action_share).icon
        buttonDrawable?.apply { setTint(resources.getColor(R.color.cp_navy_grey_60, null)) }
        menu.findItem(R.id.action_share).icon = buttonDrawable
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_share) {
            // A link can be copied only after a success state has been rendered. Before that, or
            // with a null link, the selection falls through to the default handling.
            val room = (viewModel.uiState.value as? ChatRoomInfoUiState.Success)?.data
            val link = room?.link ?: return super.onOptionsItemSelected(item)
            val copyText = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val copyValue = ClipData.newPlainText("everytime chatroom url", link)

            copyText.setPrimaryClip(copyValue)
            // From Android 13 the system shows its own clipboard confirmation, so the in-app
            // message is shown only on older versions.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
                MessageUtils.showMessage(binding.layoutRoot, R.string.label_chat_link_complete,true)
            }

        }
        // The result of the default handling is returned even after the link has been copied.
        return super.onOptionsItemSelected(item)
    }
}
