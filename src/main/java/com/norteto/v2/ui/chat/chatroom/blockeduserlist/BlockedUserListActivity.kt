/*
 * Shows the blocked users of one chat room and asks for confirmation before handing an unblock to
 * UnblockClickListener. The room id and profile type come from the starting intent; the room id
 * builds the view model, and the profile type picks the avatar placeholder. While the screen is at
 * least STARTED, UiStateCollector turns each state from the view model into list updates and
 * empty-view visibility. Tapping a row opens the dialog with that row's user id.
 */
package com.norteto.v2.ui.chat.chatroom.blockeduserlist

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.UserProfile
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.ConfirmClickListener
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBlockedUserListBinding
import databinding.ItemBlockedUserBinding
import image.ImageModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BlockedUserListActivity : Hilt_BlockedUserListActivity() {

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Chat.ChatRoom.BlockedUserList

    /**
     * Falls back to -1 when the intent has no room id, and that value still reaches the view model
     * factory.
     */
    private val roomId by lazy {
        intent.getLongExtra("roomIdExtra", -1)
    }

    /**
     * The starting intent must carry this extra, because casting a missing extra to the non-null
     * ProfileType throws on first use.
     */
    private val profileType by lazy {
        intent.getSerializableExtra("profileTypeExtra") as ProfileType
    }

    @Inject
    lateinit var viewModelFactory: BlockedUserListViewModel.Factory
    /**
     * The factory lambda runs only on the first read of viewModel, which happens when collection
     * starts in onCreate, so the intent is available by then.
     */
    private val viewModel: BlockedUserListViewModel by viewModels {
        BlockedUserListViewModelFactory(viewModelFactory, roomId)
    }

    /**
     * Each row click builds a new dialog whose positive button gets the clicked chat user id.
     */
    private val adapter by lazy {
        BlockedUserListAdapter { chatUserId ->
            AlertDialog.Builder(this)
                .setMessage(2131886344)
                .setPositiveButton(
                    2131887065,
                    UnblockClickListener(this, chatUserId)
                )
                .setNegativeButton(2131886207, ConfirmClickListener())
                .create()
                .show()
        }
    }

    internal lateinit var binding: ActivityBlockedUserListBinding

    /**
     * The exit animation is set after super.finish() so it applies to this closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(2130772014, 2130772012)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(2130772010, 2130772015)

        binding = ActivityBlockedUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupNavigation()
        this.title = getString(2131886235)

        binding.recyclerView.adapter = adapter
        // repeatOnLifecycle cancels collection when the activity stops and restarts it on start,
        // so each restart collects the state again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(UiStateCollector(this@BlockedUserListActivity))
            }
        }
    }

    inner class BlockedUserListAdapter(
        private val onItemClick: (Long) -> Unit
    ) : BaseListAdapter<UserProfile>({ it.id }) {

        override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemBlockedUserBinding.inflate(layoutInflater, parent, false)
            return BlockedUserListViewHolder(binding)
        }

        inner class BlockedUserListViewHolder(
            private val binding: ItemBlockedUserBinding
        ) : BaseViewHolder(binding) {

            init {
                binding.root.setOnClickListener {
                    // The position is read at click time rather than at bind time, so the id
                    // matches the list as it is when the row is tapped.
                    onItemClick(getItem(bindingAdapterPosition).id)
                }
            }

            override fun bind(item: Any) {
                item as UserProfile
                Glide.with(binding.profileImageView)
                    .load(ImageModel(item.image))
                    .placeholder(
                        // The placeholder follows the room's profile type
                        ContextCompat.getDrawable(
                            binding.profileImageView.context,
                            when (profileType) {
                                ProfileType.REAL_NAME -> 2131231281
                                ProfileType.NICKNAME -> 2131231280
                            }
                        )
                    )
                    .into(binding.profileImageView)
                binding.profileNameTextView.text = item.name
            }
        }
    }

    private inner class UiStateCollector(
        private val activity: BlockedUserListActivity
    ) : FlowCollector<BlockedUserListState> {

        override suspend fun emit(value: BlockedUserListState) {
            // Only Empty and Loading change the empty view. Loaded replaces the rows and leaves
            // that visibility as the previous state set it.
            when (value) {
                BlockedUserListState.Empty -> {
                    // Submitting an empty list clears rows from an earlier Loaded state.
                    adapter.submitItems(listOf<UserProfile>())
                    activity.binding.emptyView.visibility = View.VISIBLE
                }
                BlockedUserListState.Loading -> {
                    activity.binding.emptyView.visibility = View.GONE
                }
                is BlockedUserListState.Loaded -> adapter.submitItems(value.users)
            }
        }
    }
}
