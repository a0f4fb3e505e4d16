package com.norteto.v2.ui.chat.chatRoomList

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.MainTabEventViewModel
import com.norteto.v2.ui.chat.ChatTabEventViewModel
import com.norteto.v2.util.EverytimeAdManager
import com.norteto.v2.util.MessageUtils
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.ErrorState
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.SuccessState
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.LoadingState
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.EmptyState
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.IdleState
import com.zalrivia.shared.util.extension.postDelayed
import com.norteto.v2.ui.ChatRoomCreateDialog
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChatRoomListBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Loads the chat room list and keeps the list, its state handling and the filter chips in sync
 * with the view models.
 */
@AndroidEntryPoint
class ChatRoomListFragment : BaseFragment() {

    companion object {
        private const val ZERO = 0
    }

    @Inject
    lateinit var adManager: EverytimeAdManager.AdManagerFactory

    private lateinit var binding: ChatRoomListBinding

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Chat.ChatRoom

    /**
     * Scoped to the parent fragment. requireParentFragment() throws if this fragment is not
     * nested, and the instance is shared with the parent.
     */
    private val chatRoomListViewModel: ChatRoomListViewModel by viewModels()
    private val mainTabEventViewModel: MainTabEventViewModel by activityViewModels()
    private val chatTabEventViewModel: ChatTabEventViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Checked and then set back to true on every resume, so clearing it skips only the next
     * resume's reload.
     */
    private var shouldReload = true

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment reaches STARTED. The list is reloaded whatever result the dialog returns.
     */
    private val refreshLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            loadChatRoomList(true)
        }

    /**
     * The result from this screen is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }

    private val myChatroomAdapter by lazy {
        MyChatRoomAdapter(onLeaveChatRoom = { item: MyChatRoomList.MyChatRoom ->
            chatRoomListViewModel.leaveChatRoom(item)
        })
    }

    private val filterAdapter by lazy {
        ChatRoomFilterAdapter(object : ChatRoomFilterAdapter.Callback {
            override fun onFilterSelected(item: ChatRoomFilterListItem.Item, position: Int) {
                chatRoomListViewModel.initFilteredTotalChatRoomList(item, position)
            }

            override fun onFilterCleared() {
                chatRoomListViewModel.clearFilter()
            }
        })
    }

    private val totalChatRoomAdapter by lazy {
        TotalChatRoomAdapter()
    }

    /**
     * My rooms come first, then the full room list, in one RecyclerView.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(myChatroomAdapter, totalChatRoomAdapter)
    }

    /**
     * Unread count, chat badge and room list are refreshed together so they don't drift apart.
     */
    fun loadChatRoomList(isRefresh: Boolean) {
        mainTabEventViewModel.updateChatUnreadCount()
        chatTabEventViewModel.loadChatBadge()
        chatRoomListViewModel.initChatRoomList(isRefresh)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.chat_room_list, container, false)
        binding = ChatRoomListBinding.bind(view)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (shouldReload) {
            loadChatRoomList(true)
            // The scroll to the top runs 300 ms after the reload request, not at once.
            binding.root.postDelayed(300L) {
                binding.recyclerView.scrollToPosition(ZERO)
            }

        }
        shouldReload = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = binding.recyclerView.run {
            // Null if the layout manager is not a LinearLayoutManager.
            layoutManager as? LinearLayoutManager
        }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = concatAdapter

        binding.recyclerView.addItemDecoration(
            HashTagSpan(binding, manager, this)
        )

        binding.fab.setOnClickListener {
            refreshLauncher.launch(Intent(it.context, ChatRoomCreateDialog::class.java))
        }

        val colorScheme = resources.getColor(R.color.colorPrimary, null)
        binding.swipeRefresh.apply {
            setColorSchemeColors(colorScheme)
            setOnRefreshListener {
                loadChatRoomList(true)
            }
        }

        binding.header.apply {
            totalRecycler.adapter = filterAdapter

            val color = resources.getColor(R.color.chat_top_banner, null)
            banner.setBackgroundColor(color)
            divider.background = ContextCompat.getDrawable(binding.root.context, R.drawable.vertical_line_divider)
            moreButton.setOnClickListener {
                resultLauncher.launch(Intent(root.context, MyChatRoomList::class.java))
            }
        }

        binding.refreshButton.setOnClickListener { loadChatRoomList(true) }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed but the
        // fragment is kept.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                chatRoomListViewModel.errorStateFlow.collectLatest {
                    when (it) {
                        is SuccessState -> {
                            binding.swipeRefresh.isRefreshing = false
                            binding.fab.isVisible = true
                            binding.emptyLayout.isGone = true
                            binding.recyclerView.scrollToPosition(ZERO)
                        }

                        is ErrorState -> {
                            binding.swipeRefresh.isRefreshing = false
                            binding.fab.isVisible = false

                            // A not-allowed error shows the empty layout without a toast. Any
                            // other error hides it and shows a toast.
                            if (it.type == ChatRoomListUiState.ErrorType.NOT_ALLOWED) {
                                binding.emptyLayout.isVisible = true
                            } else {
                                binding.emptyLayout.isGone = true
                                MessageUtils.showToast(binding.root, R.string.error_unexcpected, false)
                            }
                        }

                        is EmptyState -> {
                            binding.swipeRefresh.isRefreshing = true
                        }

                        is LoadingState -> {
                            // The unread count is refreshed again whenever loading starts, not
                            // only when loadChatRoomList is called.
                            mainTabEventViewModel.updateChatUnreadCount()
                        }

                        is IdleState -> {

                        }
                    }
                }
            }

            launch {
                chatRoomListViewModel.myRoomListStateFlow.collectLatest {
                    if (it is MyChatRoomListState.Models) {
                        myChatroomAdapter.submitList(it.items)
                    }
                }
            }

            launch {
                chatRoomListViewModel.totalRoomListStateFlow.collectLatest {
                    if (it is ChatRoomListState.Loaded) {
                        totalChatRoomAdapter.submitList(it.items)
                    }
                }
            }

            launch {
                chatRoomListViewModel.filterListFlow.collectLatest {
                    filterAdapter.submitList(it)
                }
            }
        }
    }
}
