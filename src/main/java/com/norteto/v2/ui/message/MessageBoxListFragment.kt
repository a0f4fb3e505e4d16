/*
 * Shows the user's message boxes in a paged RecyclerView with an ad row on top, and loads them in
 * two groups that the repository tells apart by the boolean held in hasNextPage. A tab selection
 * or a swipe runs loadMessageBoxesFirst, which fetches the first page and hands off to
 * loadMoreMessageBoxes. That method appends pages and leaves a Loading row carrying the next
 * cursor; when the first group runs short it flips the flag and chains into the second group from
 * its start. Both loaders share isLoading, so only one request runs at a time. Create and edit
 * results remove a box from the list in place instead of reloading.
 */
package com.norteto.v2.ui.message

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.norteto.data.core.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.MessageRepository
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabEventViewModel
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.delayOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BoardItemBinding
import databinding.MessageBoxListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessageBoxListFragment : Hilt_MessageBoxListFragment() {

    override val screen: NavItem = NavItem.GroupChatRoute.MessageTabRoute
    private val mainTabViewModel: MainTabEventViewModel by activityViewModels()
    /**
     * Owned by the parent fragment, so the tab-selection flow and badge lookup are shared with
     * anything else that uses that owner.
     */
    private val chatTabViewModel: ChatTabEventViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject
    lateinit var messageRepository: MessageRepository

    @Inject
    lateinit var adManagerFactory: EverytimeAdManager.AdProviderFactory

    private lateinit var adapter: MessageBoxListAdapter
    private var isLoading = false
    /**
     * This is not a plain has-more flag. It is passed to getMessageBoxes as the group selector:
     * false for the first group, true for the second. It flips while paging.
     */
    private var hasNextPage = false
    lateinit var binding: MessageBoxListBinding

    /**
     * On RESULT_OK the returned box_id is removed locally. The -1 default, meaning the extra is
     * absent, is skipped, and so is a null Intent.
     */
    private val createRequestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getLongExtra("box_id", -1L)
                .takeIf { it != -1L }
                ?.let(::removeMessageBox)
        }
    }

    /**
     * Handled the same way as create results: a returned box id is dropped from the list without a
     * reload.
     */
    private val editRequestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getLongExtra("box_id", -1L)
                .takeIf { it != -1L }
                ?.let(::removeMessageBox)
        }
    }

    /**
     * Builds the next list from beforeList plus one fetched page and submits it. It returns at
     * once while another load holds isLoading, so duplicate scroll triggers are ignored.
     */
    private fun loadMoreMessageBoxes(lastCreatedAt: String?, beforeList: List<MessageBoxListItem>) {
        if (isLoading) return

        isLoading = true

        viewLifecycleOwner.lifecycleScope.launch {
            var startNextGroup = false
            var nextGroupBase: List<MessageBoxListItem>? = null
            // Asks for up to 50 boxes of the current group, starting after the cursor. A null
            // cursor starts the group from its beginning.
            messageRepository.getMessageBoxes(hasNextPage, lastCreatedAt, 50).handle(
                onSuccess = { messageBoxes ->
                    if (messageBoxes.size < 50) {
                        // A short page in the first group ends it. For example, 20 items with the
                        // flag false switch the flag to true and mark a chained load of the second
                        // group.
                        if (!hasNextPage) {
                            hasNextPage = true
                            startNextGroup = true
                        }
                    }
                    val newList = ArrayList(beforeList).apply {
                        // 로딩 아이템 제거
                        if (lastOrNull() is MessageBoxListItem.Loading) {
                            // The previous page's trailing Loading row is replaced by the new
                            // items, so at most one Loading row sits at the end.
                            removeAt(this.lastIndex)
                        }

                        // 새 메시지 박스들 추가
                        addAll(messageBoxes.map { MessageBoxListItem.Message(it) })
                        // A full page means more may follow. The Loading row keeps the last item's
                        // lastMessageCreatedAt as the next cursor, so 50 items ending at time T
                        // yield Loading(T).
                        if (messageBoxes.size >= 50) {
                            val nextCreatedAt = messageBoxes.last().lastMessageCreatedAt
                            add(MessageBoxListItem.Loading(nextCreatedAt))
                        }
                        // The ad row goes on top only once, because earlier pages already carry it
                        // in beforeList. An empty list gets no ad, so the empty view shows
                        // instead.
                        if (isNotEmpty() && get(0) !is MessageBoxListItem.AdItem) {
                            add(index = INITIAL_INDEX, element = MessageBoxListItem.AdItem)
                        }

                        binding.empty.visibility = if (isNotEmpty()) View.GONE else View.VISIBLE
                        binding.recyclerview.visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
                    }
                    adapter.submitList(newList)
                    if (startNextGroup) nextGroupBase = newList
                },
                onError = {
                    SnackbarUtils.showSnackbarWithOptions(getView(), R.string.message_box_load_failed, false)
                }
            )

            // The spinner and isLoading are reset after either outcome. isLoading must be false
            // before the chained call below, or its guard would return at once.
            binding.swipeRefreshLayout.isRefreshing = false
            isLoading = false
            // Set only when onSuccess flagged the switch to the second group. It then loads that
            // group from its start, using the list just built as the base.
            nextGroupBase?.let { loadMoreMessageBoxes(null, it) }
        }
    }

    /**
     * Removes the first Message row with a matching id from a copy of the adapter's list. An id
     * that is not found leaves the list untouched.
     */
    private fun removeMessageBox(messageBoxId: Long) {
        // 현재 리스트를 복사해서 새로운 리스트 생성
        val currentList = ArrayList(adapter.getCurrentList())

        // 제거할 아이템의 인덱스 찾기
        val indexToRemove = currentList.indexOfFirst { item ->
            when (item) {
                is MessageBoxListItem.Message -> item.messageBoxItem.id == messageBoxId
                else -> false
            }
        }

        // 아이템이 존재하면 제거
        if (indexToRemove != -1) {
            currentList.removeAt(indexToRemove)
            // If only the ad row is left, the list is emptied. For example, [Ad, Msg 7] minus 7
            // becomes [], and the empty view shows.
            if (currentList.size == 1 && currentList.first() is MessageBoxListItem.AdItem) {
                currentList.clear()
                binding.empty.visibility = View.VISIBLE
                binding.recyclerview.visibility = View.GONE
            }
            adapter.submitList(currentList)
        }
    }

    /**
     * Restarts the list from the first page of the first group, then hands the result to
     * loadMoreMessageBoxes to add the ad row, the Loading row and the empty-view state.
     */
    private fun loadMessageBoxesFirst() {
        if (isLoading) return

        isLoading = true
        binding.swipeRefreshLayout.isRefreshing = true
        hasNextPage = false
        binding.recyclerview.scrollToPosition(0)
        // Each reload also refreshes the unread badge and the chat-tab badges.
        mainTabViewModel.updateUnreadCountBadge()
        chatTabViewModel.findNewChatBadges()
        viewLifecycleOwner.lifecycleScope.launch {
            messageRepository.getMessageBoxes(hasNextPage, null, 50).handle (
                onSuccess = { messageBoxes ->
                    isLoading = false
                    val newList = mutableListOf<MessageBoxListItem>().apply {
                        addAll(messageBoxes.map { MessageBoxListItem.Message(it) })
                    }

                    hasNextPage = true
                    if (newList.size in 0..49) {
                        loadMoreMessageBoxes(null, beforeList = newList)
                    } else if (newList.size == 50) {
                        hasNextPage = false
                        loadMoreMessageBoxes(messageBoxes.last().lastMessageCreatedAt, beforeList = newList)
                    }
                },
                onError = {
                    adapter.submitList(null)
                    binding.swipeRefreshLayout.isRefreshing = false
                    isLoading = false
                    SnackbarUtils.showSnackbarWithOptions(getView(), R.string.err_msg_not_found_reason, false)
                }
            )
        }


    }
companion object {
    /**
     * Index where the ad row is inserted.
     */
    const val INITIAL_INDEX = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MessageBoxListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED, and they restart each
            // time it returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    chatTabViewModel.selectedTabs.collect { selectedTab ->
                        when (selectedTab) {
                            ChatTab.LETTER_BOX -> {
                                // Reloads 300 ms after the message tab is selected. The collector
                                // below reloads right away for the same value, and whichever call
                                // finds a load in flight returns at the isLoading guard.
                                binding.root.delayOnLifecycle(300L) {
                                    loadMessageBoxesFirst()
                                }
                            }

                            else -> { /* No-op */ }
                        }
                    }
                }
                launch {
                    chatTabViewModel.selectedTabs.collect { selectedTab ->
                        when (selectedTab) {
                            ChatTab.LETTER_BOX -> loadMessageBoxesFirst()
                            else -> { /* No-op */ }
                        }
                    }
                }
            }
        }

        // The ad row's view holder is built once and given to the adapter.
        val adView = BoardItemBinding.inflateAd(LayoutInflater.from(requireActivity()), binding.recyclerview)
        val adManager = adManagerFactory.create("et_chatroom_list", "YOUR_ADFIT_UNIT_ID", "")
        val adViewHolder = CommunityBoardAdViewHolder<MessageBoxListItem>(adView, adManager) { emptyList() }
        // The adapter gets both launchers so its rows can open the create and edit screens. Its
        // callback pages on from the given cursor, using the adapter's current list as the base.
        adapter = MessageBoxListAdapter(createRequestLauncher, editRequestLauncher, mainTabViewModel, adViewHolder) { lastParticipantId ->
            loadMoreMessageBoxes(lastParticipantId, adapter.getCurrentList())
        }
        with(binding) {
            recyclerview.itemAnimator = null  // ✅ 애니메이션 완전 비활성화
            recyclerview.adapter = adapter
            recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Shows the toolbar elevation only when the list is scrolled away from its
                    // top.
                    ivMessageboxListToolbarElevation.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
                }
            })
            swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.resources.getColor(R.color.colorPrimary, null))
            // Pull-to-refresh reloads from the first page, the same as selecting the tab.
            swipeRefreshLayout.setOnRefreshListener {
                loadMessageBoxesFirst()
            }
        }
    }
}
