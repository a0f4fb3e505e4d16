/*
 * Shows one editor for a chat room setting in a screen with a back toolbar, picking the editor
 * fragment from the setting type in the launching intent. The room id, the room and the setting
 * type are read lazily from intent extras and passed to the edit view model through an assisted
 * factory. Each profile event the view model emits is returned to the caller as the result, and
 * then the screen closes.
 */
package com.norteto.v2.ui.chat.chatroom.setting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norteto.R
import com.norteto.data.chat.model.ChatRoom
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.chat.ChatRoomEditViewModel
import com.norteto.v2.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment
import com.norteto.v2.ui.chat.chatRoomCreate.EditRoomProfileFragment
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import databinding.ActivityEditChatRoomSettingBinding

@AndroidEntryPoint
class EditChatRoomSettingActivity : ToolbarWithBackActivity() {

    override val analyticsScreen = AnalyticsScreen.ChatRoomSettingScreen

    /**
     * Falls back to -1 when the extra is absent and is passed on to the view model unchecked.
     */
    private val roomId by lazy { intent.getLongExtra("extraRoomId", -1L) }
    /**
     * The cast throws if the extra is missing, because null cannot be cast to a non-null ChatRoom.
     * API 33 and newer use the typed lookup, and older versions use the deprecated one.
     */
    private val room by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("extraRoom", ChatRoom::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<ChatRoom>("extraRoom")
        } as ChatRoom
    }
    /**
     * Like room, this throws on a missing extra. It is read both for the title and for choosing
     * the fragment.
     */
    private val settingType by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("extraSettingType", SettingType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extraSettingType")
        } as SettingType
    }

    private lateinit var binding: ActivityEditChatRoomSettingBinding

    @Inject
    lateinit var assistedFactory: ChatRoomEditViewModel.Factory

    /**
     * The factory ignores modelClass and always builds the Edit option. The lazy intent extras are
     * therefore first read when the view model is first created.
     */
    private val viewModel: ChatRoomEditViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(
                    option = ChatRoomEditViewModel.ChatRoomOption.Edit(
                        roomId,
                        room.name,
                        room.description,
                        room.image,
                        room.imageName,
                        room.joinCondition,
                        settingType
                    )
                ) as T
            }
        }
    }

    /**
     * This uses binding, so it throws if it is called before onCreate sets the binding.
     */
    override fun finish() {
        KeyboardUtils.hideKeyboard(binding.root)
        super.finish()
        overridePendingTransition(R.anim.from_center_to_left, R.anim.update_from_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.update_from_right, R.anim.from_right_to_center)

        binding = ActivityEditChatRoomSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupNavigation()

        setTitle(
            getString(
                when (settingType) {
                    SettingType.ROOM_PROFILE -> R.string.settingRoomProfile
                    SettingType.JOIN_CONDITION -> R.string.settingJoinCondition
                }
            )
        )

        // Events are collected only while the screen is at least STARTED. Each event stores the
        // updated room under "resultUpdatedRoom" and closes the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.profileEventFlow.collect {
                    setResult(RESULT_OK, Intent().putExtra("resultUpdatedRoom", it))
                    finish()
                }
            }
        }

        viewModel.run {
            // Only the first creation adds the fragment. After recreation the fragment manager
            // restores the existing one, so adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                supportFragmentManager.commit {
                    add(
                        binding.container.id, when (settingType) {
                            SettingType.ROOM_PROFILE -> EditRoomProfileFragment()
                            SettingType.JOIN_CONDITION -> EditRoomJoinConditionFragment()
                        }
                    )
                }
            }
        }
    }
}
