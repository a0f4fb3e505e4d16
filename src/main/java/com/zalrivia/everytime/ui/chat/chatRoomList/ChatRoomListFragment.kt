/*
 * Shows the user's group chat rooms and the full room list in one scrolling list, with a filter
 * row, pull-to-refresh and a button to create a room. The list's adapter chains the user's rooms
 * first and all rooms after, and both are filled from separate view model flows. Reloads go
 * through initChatRoomList, which refreshes the unread and new-chat badges before asking the view
 * model for data; it runs on resume, on pull-to-refresh and when the group chat tab is selected.
 * The view model's results come back as UI states and list states, which collectUiState turns into
 * list, loading, error and dialog changes.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.ScreenClickListener
import com.norteto.data.chat.model.MyChatRoomList
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabEventViewModel
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.snackbarWithOptions
import com.zalrivia.shared.ui.delayOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentChatRoomListBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import res.R

/**
 * 채팅 목록 프래그먼트
 */
@AndroidEntryPoint
class ChatRoomListFragment(
    analyticsScreen: NavItem = NavItem.GroupChatRoute.ChatTabRoute
) : Hilt_ChatRoomListFragment() {

    /**
     * Taken from the constructor argument, which defaults to the group chat tab route.
     */
    override val screen: NavItem = analyticsScreen

    companion object {
        // Read by the shared no-op dialog listeners under com/norteto/campuspick.
        const val DEFAULT_CODE = 0

        private const val DEFAULT_INDEX = 0

        /**
         * Static so it can be called from Java as a plain class method. The leave runs in
         * viewModelScope, so it is tied to the view model's lifetime rather than the view's.
         */
        @JvmStatic
        fun leaveChatRoom(fragment: ChatRoomListFragment, myChatRoom: MyChatRoomList.MyChatRoom) {
            fragment.chatRoomListViewModel.run { viewModelScope.launch { leaveChatRoom(myChatRoom) } }
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentChatRoomListBinding

    internal val chatRoomListViewModel by viewModels<ChatRoomListViewModel>()
    /**
     * Activity-scoped, so it is the same instance as the hosting activity's other fragments get.
     */
    private val mainTabEventViewModel by activityViewModels<MainTabEventViewModel>()
    /**
     * Owned by the parent fragment, so this fragment must be nested in another; first access
     * throws IllegalStateException otherwise.
     */
    private val chatTabEventViewModel by viewModels<ChatTabEventViewModel>({ requireParentFragment() })

    @Inject
    lateinit var adManager: EverytimeAdManager.AdProviderFactory

    /**
     * Reset to true at the end of every onResume, so setting it false skips only the next resume's
     * reload.
     */
    internal var reloadOnResume = true

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED.
     */
    internal val chatRoomProfileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ChatRoomProfileUpdateCallback(this)
    )

    internal val roomInfoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ChatRoomListResultCallback(this)
    )

    internal val myChatRoomAdapter by lazy {
        ChatRoomAdapterProvider(this).invoke()
    }

    internal val filterAdapter by lazy {
        ChatRoomFilterAdapter(object : ChatRoomFilterAdapter.FilterCallback {
            override fun onFilterSelected(filter: ChatRoomFilterListItem.Filter) {
                // Both filter callbacks launch in viewModelScope, so a started filter load is not
                // cancelled with the view.
                chatRoomListViewModel.run { viewModelScope.launch { initFilteredTotalChatRoomList(filter) } }
            }

            override fun onFilterCleared() {
                chatRoomListViewModel.run { viewModelScope.launch { clearFilter() } }
            }
        })
    }

    internal val totalChatRoomAdapter by lazy {
        TotalChatRoomAdapterLambda(this).invoke()
    }

    internal val concatAdapter by lazy {
        // Order matters: the user's rooms come before all rooms in the single RecyclerView.
        ConcatAdapter(myChatRoomAdapter, totalChatRoomAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatRoomListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Example: with reloadOnResume false, this resume skips the reload and scroll-to-top, and
        // the line after makes the following resume reload again.
        if (reloadOnResume) {
            initChatRoomList(true)
            // The scroll to the top is deferred by 300 ms instead of running at once.
            binding.root.delayOnLifecycle(300L) {
                binding.rvChatRoomList.scrollToPosition(0)
            }
        }
        reloadOnResume = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A safe cast, so the scroll listener receives null if the list does not use a
        // LinearLayoutManager.
        val layoutManager = binding.rvChatRoomList.layoutManager as? LinearLayoutManager
        binding.rvChatRoomList.apply {
            // Promises that adapter changes never resize the RecyclerView itself, so updates skip
            // a full relayout.
            setHasFixedSize(true)
            adapter = concatAdapter
            addOnScrollListener(ChatRoomListScrollListener(binding, layoutManager, this@ChatRoomListFragment))
        }

        binding.flCreateChatRoom.setOnClickListener { chatRoomListViewModel.handleCreateClick() }

        binding.srlContainer.apply {
            setColorSchemeColors(resources.getColor(R.color.red700, null))
            // Pull-to-refresh passes false, so only the refresh spinner shows, not the full
            // loading state.
            setOnRefreshListener { initChatRoomList(false) }
        }

        binding.filterHeader.apply {
            filterList.adapter = filterAdapter
            root.setBackgroundColor(resources.getColor(R.color.gray0, null))
            gradientView.background = binding.root.context.getDrawable(R.drawable.bg_chat_fliter_gradient_background)
            joinableText.setOnClickListener { chatRoomListViewModel.changeJoinableOnlyState() }
        }

        binding.tvConfirm.setOnClickListener(ScreenClickListener(this, 14))

        initObserver()
    }

    fun initChatRoomList(showFullLoading: Boolean) {
        // Badges are refreshed on every reload, whatever the trigger.
        mainTabEventViewModel.updateUnreadCountBadge()
        chatTabEventViewModel.findNewChatBadges()
        chatRoomListViewModel.initChatRoomList(showFullLoading)
    }

    /** Copies the pinned filter header's scroll position into the in-list filter row. */
    private fun scrollFilterHolderIntoView(holder: ChatRoomListAdapter.ChatRoomFilterViewHolder) = Runnable {
        // Saves the header's filter list state and restores it into the row's layout manager, so
        // both show the same horizontal offset; if either layout manager is null nothing is
        // restored.
        holder.binding.filterList.layoutManager?.onRestoreInstanceState(binding.filterHeader.filterList.layoutManager?.onSaveInstanceState())
    }

    private fun initObserver() {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // binding is no longer touched.
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted() }
    }

    /** Each flow is collected in its own coroutine, so one that never completes holds up no other. */
    internal fun CoroutineScope.collectUiState() {
                // An extension on CoroutineScope, so every launch below is a child of the caller's
                // scope and is cancelled with it.
                launch {
                    chatRoomListViewModel.uiEventFlow.collect { uiState ->
                        when (uiState) {
                            is ChatRoomListUiState.Loaded -> {
                                binding.srlContainer.isRefreshing = false
                                binding.flCreateChatRoom.visibility = View.VISIBLE
                                binding.llRequiredAuthContainer.visibility = View.GONE
                                // Each successful load jumps back to the top of the list.
                                binding.rvChatRoomList.scrollToPosition(0)
                            }

                            is ChatRoomListUiState.CreateChatRoomEvent -> binding.root.delayOnLifecycle(50L) {
                                val dialog = ChatRoomCreateBottomSheetDialog()
                                dialog.arguments = bundleOf("type" to uiState.createChatRoomType)
                                dialog.show(childFragmentManager, null)
                            }

                            is ChatRoomListUiState.ErrorState -> {
                                binding.srlContainer.isRefreshing = false
                                binding.flCreateChatRoom.visibility = View.GONE
                                when (uiState.errorType) {
                                    // Only NOT_ALLOWED shows the authentication prompt; any other
                                    // error hides it and shows the generic unknown-error snackbar.
                                    // Both hide the create button.
                                    ChatRoomListUiState.ErrorType.NOT_ALLOWED ->
                                        binding.llRequiredAuthContainer.visibility = View.VISIBLE
                                    else -> {
                                        binding.llRequiredAuthContainer.visibility = View.GONE
                                        binding.root.snackbarWithOptions(R.string.err_unknown, false)
                                    }
                                }
                            }

                            is ChatRoomListUiState.Loading -> binding.srlContainer.isRefreshing = true

                            is ChatRoomListUiState.BadgeRefresh -> {
                                mainTabEventViewModel.updateUnreadCountBadge()
                            }

                            else -> Unit
                        }
                    }
                }

                launch {
                    chatRoomListViewModel.searchResultStateFlow.collect { state ->
                        val isHeaderVisible = binding.groupFilterHeader.visibility == View.VISIBLE
                        // The header's visibility is passed along with each search result state.
                        filterAdapter.submitListWithTag(state, isHeaderVisible)
                    }
                }

                launch {
                    chatRoomListViewModel.myRoomListStateFlow.collect { state ->
                        when (state) {
                            is ChatRoomListState.Success -> {
                                // Only Success replaces the items; Empty keeps what was shown
                                // before.
                                myChatRoomAdapter.submitList(state.items)
                            }

                            is ChatRoomListState.Empty -> {
                                // The empty state leaves the list as it is
                            }
                        }

                    }
                }

                launch {
                    chatRoomListViewModel.totalRoomListStateFlow.collect { state ->

                        when (state) {
                            is TotalChatRoomListState.Success -> {
                                // The filter is usable only while the full room list has items;
                                // Empty disables it but leaves the last submitted items in place.
                                filterAdapter.filterEnabled = true
                                totalChatRoomAdapter.submitList(state.items)
                            }

                            is TotalChatRoomListState.Empty -> {
                                filterAdapter.filterEnabled = false
                            }
                        }
                    }

                }

                launch {
                    chatRoomListViewModel.filterStateFlow.collect { state ->
                        if (binding.groupFilterHeader.visibility == View.VISIBLE && state.index == 0) {
                            val info = myChatRoomAdapter.filterHolderPosition
                            info?.let { info ->
                                val index = info.first
                                val holder = info.second
                                // Posted to the holder's view, so the restore runs after the
                                // current main-thread work rather than in the middle of it.
                                holder.itemView.post(scrollFilterHolderIntoView(holder))
                                binding.rvChatRoomList.scrollToPosition(index - 1)
                            }
                        }

                        // The chip tint is updated on every emission, whether or not the header is
                        // visible.
                        ChatRoomFilterAdapter.setChipTint(
                            binding.filterHeader.joinableText,
                            state.isJoinableOnly
                        )
                    }
                }

                launch {
                    chatTabEventViewModel.selectedTabs.collect {
                        // Selecting the group chat tab reloads without full loading; other tabs
                        // are ignored.
                        if (it == ChatTab.GROUP_CHAT) {
                            initChatRoomList(showFullLoading = false)
                        }
                    }
                }
    }
}
