/*
 * Shows and edits a group chat room's settings: approval toggle, join conditions, visible profile
 * fields, blocked users and room removal. onCreate wires click handlers once, then collects three
 * view model flows while the screen is started. Each room emission rebuilds the join condition and
 * profile rows and writes the current approval flag into the activity result. Edits happen in
 * EditChatRoomSettingActivity, whose OK result makes the view model refresh the room. That refresh
 * comes back through the same room flow, so the rows redraw.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import android.app.AlertDialog
import com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist.BlockedUserListActivity
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ChatRoom.VisibleProfileType
import com.norteto.data.chat.model.ProfileType
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.JoinConditionTexts
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityChatRoomSettingBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import java.util.Locale

/**
 * Hilt injects viewModelFactory during super.onCreate, so it is set before onCreate builds the
 * view model.
 */
@AndroidEntryPoint
class ChatRoomSettingActivity : Hilt_ChatRoomSettingActivity() {

    @Inject
    lateinit var viewModelFactory: ChatRoomSettingViewModel.Factory

    lateinit var binding: ActivityChatRoomSettingBinding

    override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomManageRoute.ChatRoomPlaceholderRoute

    /**
     * Pairs with the transition in onCreate: the screen slides in from the right on entry and
     * slides back out to the right on exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    /**
     * Falls back to -1 when the launching intent has no room id.
     */
    internal val roomId by lazy {
        intent.getLongExtra(ROOM_ID_EXTRA, -1L)
    }
    /**
     * The launching intent must carry a ChatRoom under ROOM_EXTRA. If it does not, the cast fails
     * on first access, which is the first access of viewModel.
     */
    internal val room by lazy {
        intent.getParcelableExtra<Parcelable>(ROOM_EXTRA) as ChatRoom
    }

    /**
     * The factory is built only when viewModel is first read, and it takes roomId and room from
     * the intent at that point.
     */
    internal val viewModel: ChatRoomSettingViewModel by viewModels(factoryProducer = {
        ChatRoomSettingViewModelFactory(viewModelFactory, roomId, room)
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        binding = ActivityChatRoomSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackButton()
        title = getString(R.string.chat_manage)

        // Whether the approval row exists is decided once, from the room state at creation. Only
        // real-name rooms show it and get a click handler; nickname rooms hide it.
        binding.llApproval.let {
            val approval = viewModel.roomFlow.value.profileType == ProfileType.REAL_NAME
            if (approval) {
                it.setOnClickListener {
                    // Turning approval off asks first; turning it on happens straight away.
                    if (viewModel.roomFlow.value.isApprovalRequired) {
                        AlertDialog.Builder(binding.root.context)
                            .setMessage(R.string.chat_settings_join_approval_off)
                            .setPositiveButton(R.string.ok) { _, _ -> viewModel.updateApprovalRequired() }
                            .setNegativeButton(R.string.cancel, null)
                            .create().show()
                    } else {
                        viewModel.updateApprovalRequired()
                    }
                }
            }
            it.isVisible = approval
        }

        // Passes the profile type of the room given at launch, not the latest room flow value.
        binding.tvBlockedUserList.setOnClickListener {
            startActivity(
                Intent(this, BlockedUserListActivity::class.java)
                    .putExtra("roomIdExtra", roomId)
                    .putExtra("profileTypeExtra", room.profileType)
            )
        }
        binding.tvRemoveRoom.run {
            // Underline is added while the other paint flags are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                AlertDialog.Builder(this@ChatRoomSettingActivity)
                    .setMessage(R.string.chat_remove_room_confirm)
                    .setPositiveButton(R.string.ok) { _, _ -> removeRoom() }
                    .setNegativeButton(R.string.cancel, null)
                    .create().show()
            }
        }
        binding.tvInformationSetting.setOnClickListener { openEditSetting(SettingType.ROOM_PROFILE) }


        // repeatOnLifecycle stops each collector when the screen leaves STARTED and restarts it
        // when the screen is started again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorEventFlow.collect {
                    SnackbarUtils.showSnackbarWithOptions(binding.root, it, false)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each message event closes the screen with a result that flags the room as
                // removed. This overrides any result set earlier.
                viewModel.messageEventFlow.collect {
                    Toast.makeText(this@ChatRoomSettingActivity, it, Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_REMOVE_ROOM, true))
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs on every room emission, so every view touched here must be fully reset
                // rather than added to.
                viewModel.roomFlow.collect { room ->
                    val joinCondition = room.joinCondition
                    // For foreigner conditions, the row shows a fixed label with no arrow and
                    // cannot be clicked. Otherwise it gets a gray arrow and opens the join
                    // condition editor.
                    if (joinCondition.isForeigner) {
                        binding.tvJoinConditionSetting.isClickable = false
                        binding.tvJoinConditionSetting.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null
                        )
                        binding.tvJoinConditionSetting.text =
                            getString(R.string.chat_join_requirements)
                    } else {
                        binding.tvJoinConditionSetting.isClickable = true
                        binding.tvJoinConditionSetting.setOnClickListener(
                            { openEditSetting(SettingType.JOIN_CONDITION) }
                        )
                        binding.tvJoinConditionSetting.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(
                                this@ChatRoomSettingActivity, R.drawable.icn_16_arrow_right
                            )?.apply {
                                setTint(resources.getColor(R.color.gray500, null))
                            }, null
                        )
                    }

                    // Clearing first keeps rows from piling up when the room is emitted again.
                    binding.llJoinConditionContainer.removeAllViews()
                    binding.llJoinConditionContainer.let {
                        if (joinCondition.isForeigner) {
                            // The nationality is used as a country code. For example, "kr" becomes
                            // Locale("", "KR"), whose display name is the country's name in the
                            // device language. A null nationality shows the all-nationalities text
                            // instead.
                            val nationalityText = joinCondition.nationality?.let {
                                getString(
                                    R.string.international_nationality,
                                    Locale(
                                        "", it.uppercase()
                                    ).getDisplayName(
                                        Locale.getDefault()
                                    )
                                )
                            } ?: getString(R.string.international_all)
                            addSettingElement(it, R.string.nationality, nationalityText)
                        } else {
                            // Non-foreigner conditions always get three rows: enrollment, enter
                            // year and school department. Each is formatted by JoinConditionTexts.
                            addSettingElement(
                                it, R.string.enrollment, JoinConditionTexts.formatJoinConditions(
                                    this@ChatRoomSettingActivity, joinCondition.enrollments
                                )
                            )
                            addSettingElement(
                                it, R.string.enter_year, JoinConditionTexts.formatEnterYears(
                                    joinCondition.enterYears, this@ChatRoomSettingActivity
                                )
                            )
                            addSettingElement(it, R.string.school_dept, JoinConditionTexts.formatJoinConditionsFromActivity(
                                this@ChatRoomSettingActivity,
                                joinCondition.schoolDepts
                            )
                            )
                        }
                    }

                    // Profile settings are taken from the room passed in at launch
                    binding.llVisibleProfileContainer.removeAllViews()
                    binding.llVisibleProfileContainer.let {
                        addSettingElement(
                            it, R.string.profile_type, getString(
                                when (this@ChatRoomSettingActivity.room.profileType) {
                                    ProfileType.REAL_NAME -> R.string.realname
                                    ProfileType.NICKNAME -> R.string.nickname
                                }
                            )
                        )
                        // Only real-name rooms list the three visible fields. Each is marked
                        // public when present in visibleProfiles and private otherwise.
                        if (this@ChatRoomSettingActivity.room.profileType == ProfileType.REAL_NAME) {
                            val visibleProfiles = this@ChatRoomSettingActivity.room.visibleProfiles
                            addSettingElement(
                                it, R.string.enrollment, getString(
                                    if (visibleProfiles.contains(VisibleProfileType.ENROLLMENT)) R.string.chat_profile_public
                                    else R.string.chat_profile_private
                                )
                            )
                            addSettingElement(
                                it, R.string.enter_year, getString(
                                    if (visibleProfiles.contains(VisibleProfileType.ENTER_YEAR)) R.string.chat_profile_public
                                    else R.string.chat_profile_private
                                )
                            )
                            addSettingElement(
                                it, R.string.school_dept, getString(
                                    if (visibleProfiles.contains(VisibleProfileType.SCHOOL_DEPT)) R.string.chat_profile_public
                                    else R.string.chat_profile_private
                                )
                            )
                        }
                    }

                    // The result is rewritten on every emission, so the caller gets the approval
                    // flag from the latest room state.
                    val isApprovalRequired = room.isApprovalRequired
                    binding.switchApproval.isChecked = isApprovalRequired
                    setResult(
                        Activity.RESULT_OK, Intent().putExtra(
                            RESULT_IS_APPROVAL_REQUIRED, isApprovalRequired
                        )
                    )
                }
            }
        }
    }

    /**
     * Removal itself is left to the view model. This screen closes only when messageEventFlow
     * emits.
     */
    fun removeRoom() {
        viewModel.removeRoom()
    }

    /** Opens the room profile or join condition editor; its result refreshes the room. */
    private fun openEditSetting(type: SettingType) {
        // Sends the latest room flow value rather than the launch room, so the editor starts from
        // the current state.
        val intent = Intent(this, EditChatRoomSettingActivity::class.java)
            .putExtra("extraRoomId", roomId)
            .putExtra("extraRoom", viewModel.roomFlow.value)
            .putExtra("extraSettingType", type)
        resultLauncher.launch(intent)
    }


    /**
     * Registered as a property initializer, at construction, which is before the activity is
     * started, as the result API requires. Result codes other than OK are ignored.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.refreshRoom()
                    // This result has no extras. A room emission after refreshRoom replaces it
                    // with one that carries the approval flag, because the last setResult call
                    // wins.
                    setResult(Activity.RESULT_OK)
                }
            }
        }

    /**
     * Inflates one title/state row into container. Passing false keeps inflate from attaching the
     * row, since addView attaches it next.
     */
    private fun addSettingElement(container: LinearLayout, title: Int, state: String) {
        val view = layoutInflater.inflate(
            R.layout.layout_chat_setting_element, container, false
        )
        container.addView(view)
        // id always holds the view being looked up. If either TextView is missing, the exception
        // names that ID.
        var id = R.id.tvState
        val tvState = ViewBindings.findChildViewById<TextView>(view, id)
        if (tvState != null) {
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvTitle != null) {
                tvTitle.text = getString(title)
                tvState.text = state
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    companion object {
        // Read by the shared no-op dialog listeners under com/norteto/campuspick.
        const val DEFAULT_CODE = 0

        /**
         * Read by the roomId and room initializers, so callers must use these keys when starting
         * the screen.
         */
        const val ROOM_ID_EXTRA = "roomIdExtra"
        const val ROOM_EXTRA = "roomExtra"
        /**
         * Keys of the result intents: one is set when the room is removed, the other carries the
         * approval flag from each room emission.
         */
        const val RESULT_REMOVE_ROOM = "resultRemoveRoom"
        const val RESULT_IS_APPROVAL_REQUIRED = "resultIsApprovalRequired"
    }


}
