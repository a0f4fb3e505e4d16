/*
 * Shows a group chat room's profile, join conditions and join button, and copies the room link
 * from a toolbar menu. onCreate inflates the binding, styles the toolbar and then collects
 * viewModel.uiState while the screen is resumed. Each state is drawn straight into the views:
 * Loading shows an overlay, Success fills every section and wires the bottom button, and Error
 * shows a dialog or a snackbar. The share menu reads the latest state directly instead of
 * collecting it. A slide-in from the bottom in onCreate is paired with a slide-out in finish, and
 * Launcher.start builds the intent that opens this screen.
 */
package com.zalrivia.everytime.ui.chat.chatRoomInfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.ActivityChatRoomInfoBinding
import app.res2.R
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.ProfileType
import app.ui.click.ClickRouter2
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.JoinConditionTexts
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import image.AuthenticatedGlideUrl
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The view model is obtained through viewModels(), so it is scoped to this activity, and its
 * uiState is the only source of what the screen draws.
 */
@AndroidEntryPoint
class ChatRoomInfoActivity : Hilt_ChatRoomInfoActivity() {

    /**
     * This is assigned in onCreate before collection starts; the state collector, the dialogs and
     * the share snackbar all use it afterwards.
     */
    lateinit var binding: ActivityChatRoomInfoBinding
    /**
     * This holds the last error dialog created so that a repeated Error state can check isShowing
     * and skip building a second dialog.
     */
    private var errorDialog: AlertDialog? = null
    internal val viewModel: ChatRoomInfoViewModel by viewModels()
    override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomIntroRoute

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The opening animation slides the screen up from the bottom. The overridden finish plays
        // the matching slide-out, so every way of closing reverses it.
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        binding = ActivityChatRoomInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both toolbar icons use the same gray800 tint as the menu icon in onCreateOptionsMenu, so
        // the bar looks uniform.
        val closeIcon =
            ContextCompat.getDrawable(this, app.res2.R.drawable.icn_24_close)?.apply {
                setTint(resources.getColor(R.color.gray800, null))
            }
        val shareIcon =
            ContextCompat.getDrawable(this, app.res2.R.drawable.icn_24_share)?.apply {
                setTint(resources.getColor(R.color.gray800, null))
            }
        // getToolbar may return null, and in that case neither icon nor the close handler is set.
        getToolbar()?.apply {
            navigationIcon = closeIcon
            // The overflow button shows the share drawable. onCreateOptionsMenu supplies the share
            // item itself.
            overflowIcon = shareIcon
            setNavigationOnClickListener { finish() }
        }

        // The title is cleared so that only the icons appear in the bar and the room name is shown
        // in the body instead.
        supportActionBar?.title = ""

        lifecycleScope.launch {
            // Collection stops when the screen leaves RESUMED and restarts on resume. The current
            // state is then delivered again, so the Success view is rebuilt and an Error snackbar
            // appears again; an Error dialog still shown is kept, not stacked.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect {
                    when (it) {
                        is ChatRoomInfoUiState.Loading -> {
                            // Only the overlay is shown here. The views below keep whatever an
                            // earlier Success drew until the next Success replaces it.
                            binding.llLoadingContainer.visibility = View.VISIBLE
                        }

                        is ChatRoomInfoUiState.Success -> {
                            binding.llLoadingContainer.visibility = View.GONE
                            // In the image load below, a null image loads the default chat room
                            // drawable directly. A non-null one loads through
                            // AuthenticatedGlideUrl, with the same drawable as a placeholder until
                            // it arrives.
                            val data = it.data

                            // roomProfile 하단 컨테이너(이름, 타입 및 상태)
                            Glide.with(this@ChatRoomInfoActivity)
                                .load(
                                    data.image?.let { url -> AuthenticatedGlideUrl(url) }
                                        ?: ContextCompat.getDrawable(
                                            binding.root.context,
                                            app.res2.R.drawable.icn_e_chatroom,
                                        ),
                                )
                                .placeholder(app.res2.R.drawable.icn_e_chatroom)
                                .centerCrop()
                                .into(binding.ivProfile)
                            // Any other profile type falls into the empty else branch, so the
                            // label and icon keep what an earlier render set.
                            when (data.profileType) {
                                ProfileType.REAL_NAME -> {
                                    binding.tvUserNameType.setText(R.string.user_name)
                                    binding.tvUserNameType.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            app.res2.R.drawable.icn_16_realname_filled,
                                        )?.apply {
                                            setTint(
                                                ContextCompat.getColor(
                                                    binding.root.context,
                                                    R.color.blue700,
                                                ),
                                            )
                                        },
                                        null,
                                        null,
                                        null,
                                    )
                                }

                                ProfileType.NICKNAME -> {
                                    binding.tvUserNameType.setText(R.string.chatroom_nickname)
                                    binding.tvUserNameType.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            app.res2.R.drawable.icn_16_nickname_filled,
                                        )?.apply {
                                            setTint(
                                                ContextCompat.getColor(
                                                    binding.root.context,
                                                    R.color.orange700,
                                                ),
                                            )
                                        },
                                        null,
                                        null,
                                        null,
                                    )
                                }

                                else -> {}
                            }
                            binding.tvChatRoomName.text = data.name
                            binding.tvDescription.text = data.description
                            // An empty description hides the view, so it takes no space when there
                            // is nothing to show.
                            binding.tvDescription.isVisible = data.description.isNotEmpty()
                            // The count is formatted before being passed as one argument. With
                            // joinedCount 12 and capacity 30, the string receives "12/30".
                            binding.tvAttendanceCapacity.text =
                                getString(
                                    R.string.chat_joined_count,
                                    "${data.joinedCount}/${data.capacity}",
                                )
                                // roomJoinConditionGroup
                            if (data.joinCondition.isForeigner) {
                                // For foreigner rooms the enrollment, entry year and department
                                // sections are hidden. Nothing in this file sets them back to
                                // VISIBLE, so they depend on their visibility in the layout.
                                binding.llEnrollmentContainer.visibility = View.GONE
                                binding.llEnterYearContainer.visibility = View.GONE
                                binding.llSchoolDeptContainer.visibility = View.GONE
                                // The nationality is treated as a country code. For example, "jp"
                                // becomes Locale("", "JP"), whose display name in an English
                                // default locale is "Japan". A null nationality falls back to the
                                // international_all text.
                                binding.tvForeigner.text =
                                    data.joinCondition.nationality?.let {
                                        getString(
                                            R.string.international_nationality,
                                            Locale(
                                                "",
                                                it.uppercase(),
                                            ).getDisplayName(Locale.getDefault()),
                                        )
                                            ?: getString(
                                                R.string.international_all,
                                            )
                                    } ?: getString(R.string.international_all)
                            } else {
                                // This branch hides only the foreigner section and, like the
                                // branch above, never sets any section to VISIBLE.
                                binding.llForeignerContainer.visibility = View.GONE
                                binding.tvEnterYear.text =
                                    JoinConditionTexts.formatEnterYears(
                                        data.joinCondition.enterYears,
                                        this@ChatRoomInfoActivity,
                                    )
                                val depts = data.joinCondition.schoolDepts
                                // The list is cleared first because every redelivered Success runs
                                // this again; without it, department rows would pile up on each
                                // resume.
                                binding.llSchoolDeptListContainer.removeAllViews()
                                // An empty list adds no rows and is not null, so the "everyone"
                                // row below is not added either and the list stays blank.
                                depts?.forEach { dept ->
                                    val deptTextView =
                                        layoutInflater.inflate(
                                            app.res2.R.layout.text_view_room_info_dept,
                                            null,
                                            false,
                                        ) as TextView
                                    deptTextView.text = dept.name
                                    binding.llSchoolDeptListContainer.addView(deptTextView)
                                }
                                    // 기타공대 or 의상대 같은 최종 뎁스 없을 경우 안내 텍스트 노출
                                if (depts == null) {
                                    // A null department list produces a single row reading
                                    // everyone, inflated from the same layout as a normal
                                    // department row.
                                    val deptTextView =
                                        layoutInflater.inflate(
                                            app.res2.R.layout.text_view_room_info_dept,
                                            null,
                                            false,
                                        ) as TextView
                                    deptTextView.setText(R.string.everyone)
                                    binding.llSchoolDeptListContainer.addView(deptTextView)
                                }

                                // The enrollment text is formatted by JoinConditionTexts from the
                                // list of enrollment conditions.
                                binding.tvEnrollment.text =
                                    JoinConditionTexts
                                        .formatJoinConditions(
                                            this@ChatRoomInfoActivity,
                                            data.joinCondition.enrollments,
                                        )
                            }

                            // roomApprovalGroup
                            binding.tvApproval.visibility =
                                if (data.isApprovalRequired) View.VISIBLE else View.GONE

                            // joinChatGroup
                            val chatbutton: TextView = binding.tvJoin
                            // Members get a red button that opens the chat room by data.id.
                            if (data.isJoined) {
                                chatbutton.setText(R.string.chat_go_to_chatroom)
                                chatbutton.setTextColor(resources.getColor(R.color.red600, null))
                                binding.flButtonContainer.backgroundTintList =
                                    ColorStateList.valueOf(
                                        resources.getColor(
                                            R.color.red200,
                                            null,
                                        ),
                                    )
                                // Setting a click listener makes the view clickable again, so a
                                // disabled state from an earlier render does not block this
                                // button.
                                binding.flButtonContainer.setOnClickListener {
                                    ChatRoomActivity.startActivity(this@ChatRoomInfoActivity, data.id)
                                }
                            } else {
                                // The first matching case decides the label. For example, with
                                // capacity 30, joinedCount 30 and isWaitingApproval true, the
                                // overcrowded message wins because it is checked before the
                                // waiting one.
                                val buttonText =
                                    when {
                                        data.isKicked -> R.string.err_failed_join_chat_kicked
                                        data.capacity <= data.joinedCount -> R.string.err_failed_join_chat_overcrowded
                                        data.isWaitingApproval -> R.string.err_failed_join_chat_request_waiting
                                        !data.isJoinable -> R.string.err_failed_join_chat_requirements
                                        else -> R.string.chat_join_chatroom
                                    }
                                chatbutton.setText(buttonText)
                                // These four checks are the negations of the label cases above.
                                // isEnableJoin is therefore true exactly when the label is
                                // chat_join_chatroom.
                                val isEnableJoin =
                                    data.isKicked.not()
                                        && data.joinedCount < data.capacity
                                        && data.isWaitingApproval.not()
                                        && data.isJoinable
                                chatbutton.setTextColor(
                                    resources.getColor(
                                        if (isEnableJoin) {
                                            R.color.white
                                        } else {
                                            R.color.gray500
                                        },
                                        null,
                                    ),
                                )
                                // The lock icon marks a room that needs approval only while
                                // joining is possible. When joining is blocked, the failure text
                                // stands alone.
                                if (data.isApprovalRequired && isEnableJoin) {
                                    chatbutton.setCompoundDrawablesWithIntrinsicBounds(
                                        app.res2.R.drawable.icn_16_lock_filled,
                                        0,
                                        0,
                                        0,
                                    )
                                } else {
                                    // The icons are cleared explicitly because the same TextView
                                    // is reused across renders and would otherwise keep an earlier
                                    // lock icon.
                                    chatbutton.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        null,
                                        null,
                                    )
                                }
                                binding.flButtonContainer.backgroundTintList =
                                    ColorStateList.valueOf(
                                        resources.getColor(
                                            if (isEnableJoin) {
                                                R.color.red700
                                            } else {
                                                R.color.gray400
                                            },
                                            null,
                                        ),
                                    )
                                // The listener is attached only when joining is possible. A
                                // listener left from an earlier render stays attached, but
                                // isClickable false stops it from firing.
                                binding.flButtonContainer.apply {
                                    if (isEnableJoin) {
                                        // ClickRouter2 receives 11, the activity and the room
                                        // data.
                                        setOnClickListener(ClickRouter2(11, this@ChatRoomInfoActivity, data))
                                    }
                                    isClickable = isEnableJoin
                                }
                            }

                            binding.llLoadingContainer.visibility = View.GONE
                        }

                        is ChatRoomInfoUiState.Error -> {
                            // A missing room or no permission leaves nothing to show, so the
                            // dialog closes the screen on OK. Other errors only show a snackbar
                            // and keep the screen open. A dialog still shown is not stacked again
                            // when the state is delivered again on resume.
                            if (errorDialog?.isShowing == true) return@collect
                            // NOT_FOUND_ROOM and NOT_ALLOWED build identical dialogs that differ
                            // only in their message resource. Both store the dialog in errorDialog
                            // before showing it.
                            when (it.type) {
                                ChatRoomInfoUiState.Error.ErrorType.NOT_FOUND_ROOM -> {
                                    AlertDialog
                                        .Builder(this@ChatRoomInfoActivity)
                                        .apply {
                                            setMessage(it.type.resId)
                                            setPositiveButton(R.string.ok) { _, _ -> finish() }
                                        }.create()
                                        .also { dialog -> errorDialog = dialog }
                                        .show()
                                }

                                ChatRoomInfoUiState.Error.ErrorType.NOT_ALLOWED -> {
                                    AlertDialog
                                        .Builder(this@ChatRoomInfoActivity)
                                        .apply {
                                            setMessage(it.type.resId)
                                            setPositiveButton(R.string.ok) { _, _ -> finish() }
                                        }.create()
                                        .also { dialog -> errorDialog = dialog }
                                        .show()
                                }

                                else -> {
                                    // Every other error type shows its message resource in a
                                    // snackbar on the root view and leaves the current content in
                                    // place.
                                    SnackbarUtils.showSnackbarWithOptions(binding.root, it.type.resId, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning true makes the inflated menu visible in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat_room_info, menu)
        val menuItem = menu.findItem(R.id.chat_room_share)
        // The share icon is tinted gray800 to match the close icon set in onCreate.
        menuItem.icon?.setTint(resources.getColor(R.color.gray800, null))
        menu.findItem(R.id.chat_room_share).icon = menuItem.icon
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.chat_room_share -> {
                // The state is read directly, not collected. Outside Success there is no link, and
                // nothing is copied.
                val data = (viewModel.uiState.value as? ChatRoomInfoUiState.Success)?.data
                    ?: return super.onOptionsItemSelected(item)
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "everytime chatroom url",
                        data.link,
                    ),
                )
                // From Android 13 the system shows its own confirmation after a clipboard copy, so
                // the snackbar is shown only on older versions to avoid a second notice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    SnackbarUtils.showSnackbarWithOptions(binding.flButtonContainer, R.string.msg_url_copied, true)
                }
            }
        }
        // The share branch does not return true on its own, so every item, share included, ends by
        // returning the superclass result.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The slide-out runs after super.finish so that it replaces the default exit animation. This
     * covers the close icon and the dialogs' OK buttons, which all call finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    companion object Launcher {
        fun start(
            context: Context?,
            roomCode: String?,
        ) {
            // A null context returns without starting anything or signalling failure to the
            // caller.
            context ?: return
            // The intent carries the room code under "room_code" and a null value under "room_id".
            val intent =
                Intent(context, ChatRoomInfoActivity::class.java)
                    .putExtra(
                        "room_id",
                        null as Serializable?,
                    ).putExtra("room_code", roomCode)
            context.startActivity(intent)
        }
    }
}
