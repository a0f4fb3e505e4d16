/*
 * Shows the user's letter boxes in a pull-to-refresh list, opening a letter box on tap and
 * offering a popup on long press to toggle its notifications or leave it. LetterBoxListViewModel
 * drives the screen: its loading flag controls the refresh spinner, successful list states go to
 * the adapter, and one-off events update the unread badge or show a snackbar. Loads start on
 * resume, on pull-to-refresh, and whenever the parent's chat tab selection emits the letter box
 * tab. The tab event view model is taken from the parent fragment, so this fragment only works
 * when nested inside one.
 */
package com.zalrivia.everytime.ui.chat.letterboxlist

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalrivia.everytime.ui.MainTabEventViewModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabEventViewModel
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.delayOnLifecycle
import com.zalrivia.shared.ui.util.collectOnlySuccess
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentLetterBoxListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R

/**
 * Because the only constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so a fragment recreated by the system gets the message tab route as its screen.
 */
@AndroidEntryPoint
class LetterBoxListFragment(
    analyticsScreen: NavItem = NavItem.GroupChatRoute.MessageTabRoute
) : Hilt_LetterBoxListFragment() {

    override val screen: NavItem = analyticsScreen

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLetterBoxListBinding

    @Inject
    lateinit var adManagerFactory: EverytimeAdManager.AdProviderFactory

    internal val viewModel: LetterBoxListViewModel by viewModels()
    private val mainTabEventViewModel: MainTabEventViewModel by activityViewModels()
    /**
     * requireParentFragment throws IllegalStateException if this fragment is not hosted by a
     * parent fragment.
     */
    private val chatTabEventViewModel: ChatTabEventViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Built lazily because adManagerFactory is only injected once the fragment attaches; its first
     * access is in onViewCreated. The instance lives on the fragment, so it outlives a recreated
     * view.
     */
    internal val letterBoxListAdapter by lazy {
        LetterBoxListAdapter(
            adManager = adManagerFactory.create(
                "et_letterbox_list",
                "AD_UNIT_ID_PLACEHOLDER",
                "AD_PLACEMENT_ID_PLACEHOLDER"
            ),
            clickListener = object : LetterBoxListAdapter.LetterBoxClickListener {

                override fun onLetterBoxClicked(id: Long) {
                    LetterBoxActivity.start(requireContext(), id)
                }

                override fun onLetterBoxLongClicked(
                    moreButton: TextView,
                    letterRoom: LetterBoxListItem.LetterBoxItem
                ) {
                    // Labels follow the room's current state, so a room with notificationAllowed
                    // true offers the "off" entry with the off icon, and false offers "on".
                    val popupMenuItems = listOf(
                        PopupMenuItem(
                            if (letterRoom.notificationAllowed) R.string.chat_notification_off else R.string.chat_notification_on,
                            if (letterRoom.notificationAllowed) R.drawable.icn_24_notification_off else R.drawable.icn_24_notification,
                            false
                        ) {
                            viewModel.changeNotificationAllowed(letterRoom)
                        },
                        PopupMenuItem(
                            R.string.leave,
                            R.drawable.icn_24_leave,
                            false
                        ) {
                            // Leaving only happens after confirmation; the cancel button just
                            // dismisses the dialog.
                            AlertDialog.Builder(binding.root.context)
                                .setMessage(R.string.confirm_leave_message_box)
                                .setNegativeButton(R.string.cancel) { _, _ -> }
                                .setPositiveButton(R.string.leave) { _, _ ->
                                    viewModel.leaveLetterBox(letterRoom)
                                }
                                .create()
                                .show()
                        }
                    )

                    EverytimePopupMenu(moreButton.context, popupMenuItems)
                        .showAt(Gravity.TOP or Gravity.START, moreButton)
                }
            }
        )
    }

    /**
     * The cast assumes the layout gives rvLetterBox a LinearLayoutManager; any other manager
     * throws ClassCastException on first access.
     */
    private val layoutManager by lazy { binding.rvLetterBox.layoutManager as LinearLayoutManager }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required view is looked up by ID and a missing one fails fast with a
        // NullPointerException naming its resource, before the binding is built.
        val root = inflater.inflate(R.layout.fragment_letter_box_list, container, false)
        val rvLetterBox = root.findViewById<RecyclerView>(R.id.rvLetterBox)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.rvLetterBox)
            )
        val srlLetterBox = root.findViewById<SwipeRefreshLayout>(R.id.srlLetterBox)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.srlLetterBox)
            )
        val vToolbarElevation = root.findViewById<View>(R.id.vToolbarElevation)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.vToolbarElevation)
            )
        binding = FragmentLetterBoxListBinding(
            root as FrameLayout,
            rvLetterBox,
            srlLetterBox,
            vToolbarElevation
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadLetterBoxList()
        // Scrolls back to the top after a 300 ms delay, scheduled through delayOnLifecycle on the
        // root view.
        binding.root.delayOnLifecycle(300L) {
            binding.rvLetterBox.scrollToPosition(ZERO_INDEX)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvLetterBox.apply {
            adapter = letterBoxListAdapter
            addOnScrollListener(
                LetterBoxScrollListener(
                    toolbarElevationView = binding,
                    fragment = this@LetterBoxListFragment
                )
            )
        }

        binding.srlLetterBox.apply {
            setColorSchemeColors(resources.getColor(R.color.red700, null))
            // Pull-to-refresh calls the view model directly, so it bypasses the isLoading guard
            // and the badge updates done in loadLetterBoxList.
            setOnRefreshListener {
                viewModel.getLetterBoxList()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED; they are cancelled on stop
            // and relaunched on start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.isLoading.collect { isRefreshing ->
                        binding.srlLetterBox.isRefreshing = isRefreshing
                    }
                }
                launch {
                    // Only success states reach the adapter; other list states leave the shown
                    // list as it is.
                    viewModel.letterBoxListState.collectOnlySuccess { letterBoxList ->
                        letterBoxListAdapter.submitList(letterBoxList)
                    }
                }
                launch {
                    // Events other than leaving and snackbar messages are ignored here.
                    viewModel.events.collect { event ->
                        when (event) {
                            is LetterBoxListViewModel.Event.LeaveLetterBox -> {
                                // Leaving a letter box can change the unread total, so the main
                                // tab badge is refreshed.
                                mainTabEventViewModel.updateUnreadCountBadge()
                            }
                            is LetterBoxListViewModel.Event.ShowSnackbar -> {
                                SnackbarUtils.showTextSnackbar(
                                    binding.root,
                                    getString(event.msg)
                                )
                            }
                            else -> {}
                        }
                    }
                }
                launch {
                    // Each emission of LETTER_BOX reloads and jumps to the top at once, without
                    // the delay used in onResume.
                    chatTabEventViewModel.selectedTabs.collect { chatTab ->
                        if (chatTab == ChatTab.LETTER_BOX) {
                            loadLetterBoxList()
                            binding.rvLetterBox.scrollToPosition(ZERO_INDEX)
                        }
                    }
                }
            }
        }
    }

    /**
     * Badges are refreshed on every call, even when the list load itself is skipped.
     */
    fun loadLetterBoxList() {
        mainTabEventViewModel.updateUnreadCountBadge()
        chatTabEventViewModel.findNewChatBadges()

        // Skip when a load is already in progress
        if (viewModel.isLoading.value.not()) {
            // Setting the flag before the request means a second call arriving before the load
            // finishes, such as onResume followed by a tab selection, sees true and skips its
            // load; it also turns the refresh spinner on through the isLoading collector.
            viewModel.isLoading.value = true

            viewModel.getLetterBoxList()
        }
    }
}
