/*
 * Hosts one room-edit screen, either the profile or the join condition, chosen by the
 * "extraSettingType" intent extra. It reads the room id, the room and the setting type from the
 * intent on first use and seeds ChatRoomEditViewModel with them through the injected assisted
 * factory. It then inflates the layout by hand and adds the matching fragment. When the view model
 * emits on finishWithUpdatedInfo, the activity returns that value under "resultUpdatedRoom" with
 * RESULT_OK, which is the extra ChatRoomSettingResultCallback reads.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.databinding.TabIndicatorFrameBinding
import app.res2.R
import com.norteto.data.chat.model.ChatRoom
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.base.BaseFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomEditViewModel
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import toolbar.ToolbarBinding

@AndroidEntryPoint
class EditChatRoomSettingActivity : Hilt_EditChatRoomSettingActivity() {
    @Inject
    lateinit var assistedFactory: ChatRoomEditViewModel.Factory

    /**
     * This is assigned in onCreate, and finish reads binding.root, so it must be set before finish
     * runs.
     */
    private lateinit var binding: TabIndicatorFrameBinding

    companion object {
        const val ZERO_INDEX = 0
    }

    override val screen: NavItem = NavItem.BlankRoute

    /**
     * The value is -1L when the intent has no "extraRoomId" extra.
     */
    private val roomId: Long by lazy { intent.getLongExtra("extraRoomId", -1L) }
    /**
     * On API 33 (TIRAMISU) and above the typed getParcelableExtra is used, and older devices use
     * the untyped form. A missing extra makes the cast throw on first access.
     */
    private val room: ChatRoom by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extraRoom", ChatRoom::class.java)
        } else {
            intent.getParcelableExtra<ChatRoom>("extraRoom")
        }) as ChatRoom
    }
    /**
     * This follows the same API-level split as room, using serializable extras, and it throws on
     * first access if the extra is absent.
     */
    private val settingType: SettingType by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extraSettingType", SettingType::class.java)
        } else {
            intent.getSerializableExtra("extraSettingType")
        }) as SettingType
    }

    /**
     * viewModels keeps the instance in the activity's ViewModelStore, so this factory runs only
     * when no instance exists yet. After a configuration change the existing model is reused and
     * the intent values are not read again.
     */
    private val viewModel: ChatRoomEditViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast to T relies on modelClass being ChatRoomEditViewModel here.
                return assistedFactory.create(
                    ChatRoomEditViewModel.ChatRoomOption.EditOption(
                        roomId = roomId,
                        name = room.name,
                        description = room.description,
                        image = room.image,
                        imageName = room.imageName,
                        joinCondition = room.joinCondition,
                        settingType = settingType
                    )
                ) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This enter animation is paired with the reversed transition in finish.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        // Inflates the layout and binds its required child views.
        val view = layoutInflater.inflate(R.layout.activity_edit_chat_room_setting, null, false)
        val fcvEditChatRoom =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fcvEditChatRoom)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.fcvEditChatRoom))
                )
        val toolbarView =
            ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar))
                )
        // The fragment container passed here is what binding.titleView returns, which the cast in
        // the fragment commit depends on.
        binding = TabIndicatorFrameBinding(0, fcvEditChatRoom, view as LinearLayout, ToolbarBinding.bind(toolbarView))
        setContentView(binding.root)
        setupBackButton()
        title =
            when (settingType) {
                SettingType.ROOM_PROFILE -> getString(R.string.chat_settings_info)
                SettingType.JOIN_CONDITION -> getString(R.string.chat_settings_conditions)
            }

        // Collection runs only while the activity is at least STARTED, and repeatOnLifecycle
        // restarts it each time the activity starts again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.finishWithUpdatedInfo.collect { updatedInfo ->
                    val resultIntent = Intent().putExtra("resultUpdatedRoom", updatedInfo)
                    setResult(Activity.RESULT_OK, resultIntent)
                    // finish also hides the keyboard and plays the exit animation.
                    finish()
                }
            }
        }
        // ViewModel 을 초기화한다.
        viewModel
        // On recreation the FragmentManager restores the fragment it already had, so adding one
        // again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val containerId = (binding.titleView as FragmentContainerView).id
                val fragment: BaseFragment =
                    when (settingType) {
                        SettingType.ROOM_PROFILE -> EditRoomProfileFragment()
                        SettingType.JOIN_CONDITION -> EditRoomJoinConditionFragment()
                    }
                add(containerId, fragment)
            }
        }
    }

    override fun finish() {
        // The keyboard is hidden while the window is still attached, before super.finish runs.
        KeyboardUtils.hideKeyboard(binding.root)
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }
}
