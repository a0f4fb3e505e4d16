package com.norteto.v2.ui.chat

import databinding.AttachmentItemBinding
import views.ViewFinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.F_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager

import com.norteto.v2.ui.MainTabEventViewModel
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListFragment
import com.norteto.v2.ui.message.MessageBoxListFragment

import kotlinx.coroutines.launch

class ChatTabFragment : HashTagSpan() {
    private lateinit var binding: AttachmentItemBinding

    private val mainTabEventViewModel by activityViewModels<MainTabEventViewModel>()
    private val chatTabEventViewModel by viewModels<ChatTabEventViewModel>()

    private var _currentTab = ChatTab.CHAT
    private val currentTab get() = _currentTab
    private fun selectTab(tab: ChatTab) {
        _currentTab = tab
        // The pager index is the enum ordinal, so the pager and the selected tab stay in step.
        binding.viewPager.currentItem = currentTab.ordinal
    }
    private fun updateTabColors(tab: ChatTab) {
        when(tab) {
            ChatTab.CHAT -> {
                // The selected tab takes one color and the other tab the second; the two values
                // swap between the branches.
                binding.chatTab.setTextColor(resources.getColor(2131099823, null))
                binding.messageBoxTab.setTextColor(resources.getColor(2131099816, null))
            }
            ChatTab.MESSAGEBOX -> {
                binding.chatTab.setTextColor(resources.getColor(2131099816, null))
                binding.messageBoxTab.setTextColor(resources.getColor(2131099823, null))
            }
        }
    }
    // Keeps the selected tab, its colors and the view model in sync with the pager
    private val pageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {}

            override fun onPageSelected(position: Int) {
                // Positions come only from the adapter, whose count equals the number of tabs, so
                // indexing by position stays in range.
                selectTab(ChatTab.values()[position])
                updateTabColors(ChatTab.values()[position])
                binding.viewPager.currentItem = position
                chatTabEventViewModel.selectTab(currentTab)
            }

            override fun c(positionOffset: Int, positionOffsetPixels: Float) {}
        }
    }

    /**
     * Declaration order fixes page order, pager index and the saved "page_position", so reordering
     * the entries changes which tab a saved index restores.
     */
    enum class ChatTab(val getFragment: () -> Fragment) {
        CHAT({ ChatRoomListFragment(0) }),
        MESSAGEBOX({ MessageBoxListFragment(0) })
    }
    private inner class ChatTabPagerAdapter(fragmentManager: FragmentManager) : F_2(fragmentManager) {
        override fun c(): Int = ChatTab.values().size

        /**
         * Each call builds a new fragment instance for that tab.
         */
        override fun l(position: Int): Fragment = ChatTab.values()[position].getFragment()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    // Inflates the layout and fails with the resource name of the first missing view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558872, container, false)
        // This holds the ID of the view being looked up, so the exception names the first one that
        // is absent.
        var missingId = 2131362427
        val ivNewChatBadge = ViewFinder.findChildViewById(2131362427, view) as ImageView?
        if (ivNewChatBadge != null) {
            missingId = 2131362428
            val ivNewMessageBadge = ViewFinder.findChildViewById(2131362428, view) as ImageView?
            if (ivNewMessageBadge != null) {
                missingId = 2131362550
                val firstLayout = ViewFinder.findChildViewById(2131362550, view) as LinearLayout?
                if (firstLayout != null) {
                    missingId = 2131362555
                    // This view must exist but is not kept in the binding.
                    if (ViewFinder.findChildViewById(2131362555, view) as LinearLayout? != null) {
                        missingId = 2131362573
                        val secondLayout = ViewFinder.findChildViewById(2131362573, view) as LinearLayout?
                        if (secondLayout != null) {
                            missingId = 2131363110
                            val chatTab = ViewFinder.findChildViewById(2131363110, view) as TextView?
                            if (chatTab != null) {
                                missingId = 2131363199
                                val messageBoxTab = ViewFinder.findChildViewById(2131363199, view) as TextView?
                                if (messageBoxTab != null) {
                                    missingId = 2131363426
                                    val viewPager = ViewFinder.findChildViewById(2131363426, view) as ViewPager?
                                    if (viewPager != null) {
                                        // The root of the layout must be a ConstraintLayout, or
                                        // this cast throws.
                                        binding = AttachmentItemBinding(
                                            view as ConstraintLayout,
                                            ivNewChatBadge,
                                            ivNewMessageBadge,
                                            firstLayout,
                                            secondLayout,
                                            chatTab,
                                            messageBoxTab,
                                            viewPager
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The lazy listener is the same instance that was added, so removal finds it.
        binding.viewPager.mOnPageChangeListeners?.remove(pageChangeListener)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored by indexing the tab values, so the saved value must stay a valid ordinal.
        outState.putInt("page_position", currentTab.ordinal)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED and restart after each return
            // to it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    chatTabEventViewModel.badgeState.collect { newBadgeState ->
                        when(currentTab) {
                            ChatTab.CHAT -> {
                                binding.ivNewChatBadge.isVisible = false
                                binding.ivNewMessageBadge.isVisible = newBadgeState.isNewMessageBadge
                            }
                            ChatTab.MESSAGEBOX -> {
                                binding.ivNewMessageBadge.isVisible = false
                                binding.ivNewChatBadge.isVisible = newBadgeState.isNewChatBadge
                            }
                        }
                    }
                }

                launch {
                    mainTabEventViewModel.selectedTabs.collect {
                        // Reselecting the main tab republishes whichever chat tab is showing.
                        chatTabEventViewModel.selectTab(currentTab)
                    }
                }

                launch {
                    mainTabEventViewModel.unSelectedTabs.collect {
                        // Null marks that no chat tab is active while the main tab is unselected.
                        chatTabEventViewModel.currentTab = null
                    }
                }
            }
        }

        with(binding.viewPager) {
            // A limit equal to the tab count keeps every page alive when it goes off screen.
            offscreenPageLimit = ChatTab.values().size
            adapter = ChatTabPagerAdapter(childFragmentManager)
            // Added before the restore, so a restored change of page goes through the listener.
            addOnPageChangeListener(pageChangeListener)
            
            if (savedInstanceState != null) {
                selectTab(ChatTab.values()[savedInstanceState.getInt("page_position")])
            }
        }

        // Runs after the restore so the colors match the restored tab.
        updateTabColors(currentTab)

        // Moving the pager here also fires onPageSelected, which updates the view model.
        binding.chatTab.setOnClickListener {
            selectTab(ChatTab.CHAT)
            updateTabColors(ChatTab.CHAT)
        }

        binding.messageBoxTab.setOnClickListener {
            selectTab(ChatTab.MESSAGEBOX)
            updateTabColors(ChatTab.MESSAGEBOX)
        }
    }
}
