/*
 * Shows a chat room's settings screen, built from a room id and a room object taken from the
 * launching intent and handed to a view model. onCreate inflates the layout, attaches click
 * handlers to the edit, report, leave and invite buttons, then starts three collectors that run
 * only while the screen is at least STARTED. One shows info messages, one reacts to a removed room
 * by showing a toast, returning a RESULT_OK intent and finishing, and one rebuilds the
 * join-condition and profile rows on each room emission. An OK result from a launched screen
 * starts that same removal path through the view model.
 */
package com.norteto.v2.ui.chat.chatroom.setting

import databinding.ChatRoomSettingBinding
import listeners.ArticleClickHandler
import listeners.ChatRoomClickHandler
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norteto.campuspick.ui.ActivityClickListener
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ProfileType
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.util.JoinConditionTextUtils
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@AndroidEntryPoint
class ChatRoomSettingActivity : Hilt_ChatRoomSettingActivity() {

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Chat.Room.Setting
    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatRoomSettingBinding
    /**
     * Hilt injects this during super.onCreate, so the view model below must not be touched before
     * then.
     */
    @Inject lateinit var viewModelFactory: ChatRoomSettingViewModel.Factory

    /**
     * Read lazily on first access; a missing extra yields -1.
     */
    private val roomId: Long by lazy { intent.getLongExtra("roomIdExtra", -1L) }
    /**
     * The intent must carry a ChatRoom under roomExtra, otherwise the cast throws on first access.
     */
    private val room: ChatRoom by lazy { intent.getParcelableExtra<Parcelable>("roomExtra") as ChatRoom }
    /**
     * First access builds the factory from the injected factory and both extras, so it also reads
     * roomId and room. viewModels keeps one instance across configuration changes.
     */
    private val viewModel: ChatRoomSettingViewModel by viewModels {
        ChatRoomSettingViewModelFactory(viewModelFactory, roomId, room)
    }


    /**
     * Registered while the activity is being constructed, because the Activity Result API rejects
     * registration once the activity is STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only RESULT_OK leads here; cancelled or other result codes are ignored.
                removeRoom()
            }
        }

    private fun removeRoom() {
        // The outcome comes back through removedMessageId, which the collector in onCreate
        // handles.
        viewModel.removeRoom()
    }

    /**
     * Appends one row that shows a title resource and a content string. The row is inflated with
     * attachToRoot false and added by hand, so view is the row itself.
     */
    private fun addInfoRow(layout: LinearLayout, titleRes: Int, content: String) {
        val view = layoutInflater.inflate(R.layout.view_chat_room_info_item_char_room_setting, layout, false)
        layout.addView(view)

        // The row is already attached before these lookups, so a missing ID throws after the
        // layout has changed.
        val textContent = view.findViewById<TextView>(R.id.contentTextView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.contentTextView)
            )
        val textTitle = view.findViewById<TextView>(R.id.titleTextView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.titleTextView)
            )

        textTitle.text = getString(titleRes)
        textContent.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the slide-out animation in finish.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay_exit)

        binding = ChatRoomSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupNavigation()
        setTitle(getString(R.string.chat_room_setting_title))

        binding.editRoomButton.setOnClickListener(ArticleClickHandler(this, 9))
        binding.reportButton.apply {
            // Underline is added while the other paint flags are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ChatRoomClickHandler(this@ChatRoomSettingActivity, 9))
        }

        binding.leaveRoomButton.setOnClickListener(ActivityClickListener(this, 11))
        binding.inviteButton.setOnClickListener(com.esafirm.imagepicker.features.ScreenClickDispatcher(this, 9))

        // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so no
        // message is shown while the screen is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.infoMessageId.collect { messageId ->
                    MessageUtils.showMessage(binding.root, messageId, false)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.removedMessageId.collect { messageId ->
                    Toast.makeText(this@ChatRoomSettingActivity, messageId, Toast.LENGTH_SHORT).show()
                    // The result is set before finish so that the caller receives RESULT_OK with
                    // resultRemoveRoom set to true.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("resultRemoveRoom", true)
                    )
                    finish()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission rebuilds both layouts from scratch.
                viewModel.roomFlow.collect { room ->
                    val joinCondition = room.joinCondition
                    binding.joinConditionLayout.apply {
                        // Without this, a second emission would leave six join-condition rows
                        // instead of three.
                        removeAllViews()
                        addInfoRow(this, R.string.joinCondition_enrollment, JoinConditionTextUtils.formatEnrollments(this@ChatRoomSettingActivity, joinCondition.enrollments))
                        addInfoRow(this, R.string.joinCondition_enterYear, JoinConditionTextUtils.formatEnterYears(joinCondition.enterYears, this@ChatRoomSettingActivity))
                        addInfoRow(this, R.string.joinCondition_school, JoinConditionTextUtils.formatSchoolDepts(this@ChatRoomSettingActivity, joinCondition.schoolDepts))
                    }

                    binding.profileLayout.apply {
                        removeAllViews()
                        // The when has no else, so it compiles only while these two branches cover
                        // every ProfileType.
                        val profileType = when (this@ChatRoomSettingActivity.room.profileType) {
                            ProfileType.REAL_NAME -> R.string.real_name
                            ProfileType.NICKNAME -> R.string.nickname
                        }
                        addInfoRow(this, R.string.join_profileType_info, getString(profileType))

                        // Profile visibility rows only apply to real-name rooms
                        if (this@ChatRoomSettingActivity.room.profileType == ProfileType.REAL_NAME) {
                            val visibleProfiles = this@ChatRoomSettingActivity.room.visibleProfiles
                            // Each visibility row shows public when its type is in the set, and
                            // private otherwise. For example, a set of only ENTER_YEAR gives
                            // private, public, private.
                            val enrollRes = if (visibleProfiles.contains(ChatRoom.VisibleProfileType.ENROLLMENT)) R.string.chat_profile_public else R.string.chat_profile_private
                            addInfoRow(this, R.string.joinCondition_enrollment, getString(enrollRes))

                            val enterYearRes = if (visibleProfiles.contains(ChatRoom.VisibleProfileType.ENTER_YEAR)) R.string.chat_profile_public else R.string.chat_profile_private
                            addInfoRow(this, R.string.joinCondition_enterYear, getString(enterYearRes))

                            val schoolDeptRes = if (visibleProfiles.contains(ChatRoom.VisibleProfileType.SCHOOL_DEPT)) R.string.chat_profile_public else R.string.chat_profile_private
                            addInfoRow(this, R.string.joinCondition_school, getString(schoolDeptRes))
                        }
                    }
                }
            }
        }
    }

    /**
     * Every finish call, including the one after a removal, plays the slide-out exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay_enter, R.anim.slide_out_bottom)
    }
}
