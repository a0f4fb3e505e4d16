/*
 * Lists the profiles blocked from a chat room and lets the user unblock one after a confirmation
 * dialog. The room id and profile type come from intent extras. The room id feeds the injected
 * factory that builds the view model. That view model's state flow is collected only while the
 * screen is started, and it drives the adapter's list and the empty-state label. Tapping a row
 * opens the dialog, and its OK button passes the row's profile id to UnkickClickListener.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.gateway.NoOpClickListener
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.ItemTypeListAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBlockedUserListBinding
import databinding.ListItemChatBlockedUserBinding
import image.AuthenticatedGlideUrl
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class BlockedUserListActivity : Hilt_BlockedUserListActivity() {

    override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomManageRoute.ExitedUserManageRoute

    private lateinit var binding: ActivityBlockedUserListBinding
    /**
     * Lazy, so the intent is read only on first use, when the view model is built. If the extra is
     * absent the value is -1.
     */
    private val roomId by lazy {
        intent.getLongExtra("roomIdExtra", -1L)
    }

    private val profileType by lazy {
        // A missing extra yields null, and the cast to the non-null ProfileType then throws. It is
        // first read when a row is bound.
        intent.getSerializableExtra("profileTypeExtra") as ProfileType
    }

    /**
     * The factory ignores modelClass and always returns the view model built from roomId, hence
     * the unchecked cast.
     */
    internal val viewModel by viewModels<BlockedUserListViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(roomId) as T
        }
    }

    /**
     * Built lazily on first access in onCreate. The click lambda receives the tapped profile's id
     * and hands it to the dialog's positive button.
     */
    private val adapter by lazy {
        BlockedUserListAdapter(
            onUnblockClick = {
                AlertDialog.Builder(this)
                    .setMessage(R.string.confirm_kick_undo)
                    .setPositiveButton(
                        R.string.ok,
                        UnkickClickListener(
                            activity = this@BlockedUserListActivity,
                            profileId = it,
                        )
                    )
                    .setNegativeButton(
                        R.string.cancel,
                        NoOpClickListener()
                    )
                    .create()
                    .show()
            }
        )
    }

    /**
     * Hilt injects this during super.onCreate, before the lazy viewModel first reads it.
     */
    @Inject
    lateinit var viewModelFactory: BlockedUserListViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pairs with the reverse animation in finish.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        binding = ActivityBlockedUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackButton()
        title = getString(R.string.chat_kicked_users_manage)

        binding.rvBlockedUser.adapter = adapter
        // repeatOnLifecycle cancels collection when the activity stops and restarts it on the next
        // start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    when (it) {
                        is UiState.Success -> {
                            // Success leaves the empty label's visibility as the last Idle or
                            // Loading state set it.
                            adapter.submitList(it.list)
                        }

                        // Idle clears any previous rows and shows the empty label.
                        UiState.Idle -> {
                            adapter.submitList(emptyList())
                            binding.tvEmptyUser.isVisible = true
                        }

                        // Loading hides the empty label but keeps the current rows.
                        UiState.Loading -> {
                            binding.tvEmptyUser.isVisible = false
                        }
                    }

                }

            }
        }

    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }


    /**
     * Inner, so rows can read the activity's profileType. Each profile's id is passed to
     * ItemTypeListAdapter as its key.
     */
    inner class BlockedUserListAdapter(
        private val onUnblockClick: (Long) -> Unit
    ) : ItemTypeListAdapter<ChatRoomProfile>({ it.id }) {

        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<ChatRoomProfile> {
            val binding = ListItemChatBlockedUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BlockedUserViewHolder(binding)
        }

        inner class BlockedUserViewHolder(
            private val binding: ListItemChatBlockedUserBinding
        ) : BindingViewHolder<ChatRoomProfile>(binding) {

            init {
                // The listener is set once per holder. It looks up the item at click time through
                // bindingAdapterPosition, so a recycled holder reports its current row's id.
                binding.root.setOnClickListener {
                    onUnblockClick.invoke((getItem(bindingAdapterPosition) as ChatRoomProfile).id)
                }
            }

            override fun bind(element: ChatRoomProfile) {
                with(binding) {
                    Glide.with(ivProfileImage)
                        .load(AuthenticatedGlideUrl(element.image.value))
                        .placeholder(
                            ContextCompat.getDrawable(
                                ivProfileImage.context,
                                when (this@BlockedUserListActivity.profileType) {
                                    ProfileType.NICKNAME -> R.drawable.img_profile_chat_0
                                    ProfileType.REAL_NAME -> R.drawable.img_profile_realname_0
                                }
                            )
                        )
                        .into(ivProfileImage)

                    // The name is shown directly, while the image loads asynchronously with the
                    // placeholder shown until it arrives.
                    tvName.text = element.name.value
                }
            }
        }
    }
}
