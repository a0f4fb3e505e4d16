/*
 * Hosts a chat screen with a pager that holds one page per ChatTab value and two text tabs above
 * it, whose colors mark the selected page. onCreateView builds the binding by hand, and
 * onViewCreated attaches the adapter, the page change listener, the saved page and the click
 * handlers to it, so every method that touches binding needs the view to exist first. The selected
 * tab lives in _currentTab and is moved only by selectTab, while colors change only through
 * updateTabColors, so callers that switch tabs call both. The page index is saved across
 * recreation as the tab's ordinal.
 */
package com.zalrivia.everytime.ui.chat

import databinding.FragmentChatTabBinding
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
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager

import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.MainTabEventViewModel
import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatTabFragment : Hilt_ChatTabFragment() {
    /**
     * Assigned only in onCreateView; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException, which also holds for selectTab, updateTabColors and
     * refreshForNoti.
     */
    internal lateinit var binding: FragmentChatTabBinding

    /**
     * Scoped to the hosting activity, so it is shared with that activity and its other fragments,
     * whereas chatTabEventViewModel below is scoped to this fragment.
     */
    internal val mainTabViewModel: Lazy<MainTabEventViewModel> = activityViewModels<MainTabEventViewModel>()
    private val chatTabEventViewModel by viewModels<ChatTabEventViewModel>()
    internal fun chatViewModel(): ChatTabEventViewModel = chatTabEventViewModel
    val viewModel: ChatTabEventViewModel get() = chatTabEventViewModel

    /**
     * Starts at GROUP_CHAT; selectTab is its only writer, and the pager position mirrors it
     * through the enum ordinal.
     */
    private var _currentTab = ChatTab.GROUP_CHAT
    val currentTab get() = _currentTab
    internal val selectedTab get() = _currentTab
    internal fun onTabChanged(tab: ChatTab) = selectTab(tab)
    /**
     * Moves the pager to the tab's ordinal but leaves the tab colors untouched; pair it with
     * updateTabColors to keep both in step.
     */
    fun selectTab(tab: ChatTab) {
        _currentTab = tab
        binding.viewPager.currentItem = currentTab.ordinal
    }
    internal fun updateTabUi(tab: ChatTab) = updateTabColors(tab)
    /**
     * The selected tab's label gets gray800 and the other gets gray500; for LETTER_BOX the chat
     * label turns gray500 and the message box label gray800.
     */
    private fun updateTabColors(tab: ChatTab) {
        when(tab) {
            ChatTab.GROUP_CHAT -> {
                binding.chatTab.setTextColor(resources.getColor(R.color.gray800, null))
                binding.messageBoxTab.setTextColor(resources.getColor(R.color.gray500, null))
            }
            ChatTab.LETTER_BOX -> {
                binding.chatTab.setTextColor(resources.getColor(R.color.gray500, null))
                binding.messageBoxTab.setTextColor(resources.getColor(R.color.gray800, null))
            }
        }
    }
    // Keeps the selected tab, its colors and the view model in sync with the pager
    private val pageChangeListener by lazy {
        ChatTabPageChangeListener(this)
    }

    private inner class ChatTabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * Pages follow the enum declaration order, so a page position equals the ChatTab ordinal
         * that selectTab and the saved state use.
         */
        override fun getCount(): Int = ChatTab.values().size

        override fun getItem(position: Int): Fragment = ChatTab.values()[position].getFragment()
    }

    /** MainActivity, opened from a notification: shows the tab the navigator points at. */
    fun refreshForNoti(navigator: ChatTabNavigator) {
        // Any navigator other than LetterBox falls back to the group chat tab.
        val tab = if (navigator is ChatTabNavigator.LetterBox) ChatTab.LETTER_BOX else ChatTab.GROUP_CHAT
        selectTab(tab)
        updateTabColors(tab)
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
        val view = inflater.inflate(R.layout.fragment_chat_tab, container, false)
        // missingId is advanced before each lookup, so when a lookup returns null it still holds
        // that view's ID; for example, if llChatTab is absent the exception names llChatTab.
        // llTabContainer is checked but not kept in the binding.
        var missingId = R.id.ivNewChatBadge
        val ivNewChatBadge = ViewFinder.findChildViewById(R.id.ivNewChatBadge, view) as ImageView?
        if (ivNewChatBadge != null) {
            missingId = R.id.ivNewMessageBadge
            val ivNewMessageBadge = ViewFinder.findChildViewById(R.id.ivNewMessageBadge, view) as ImageView?
            if (ivNewMessageBadge != null) {
                missingId = R.id.llChatTab
                val firstLayout = ViewFinder.findChildViewById(R.id.llChatTab, view) as LinearLayout?
                if (firstLayout != null) {
                    missingId = R.id.llTabContainer
                    if (ViewFinder.findChildViewById(R.id.llTabContainer, view) as LinearLayout? != null) {
                        missingId = R.id.llMessageBoxTab
                        val secondLayout = ViewFinder.findChildViewById(R.id.llMessageBoxTab, view) as LinearLayout?
                        if (secondLayout != null) {
                            missingId = R.id.chatTab
                            val chatTab = ViewFinder.findChildViewById(R.id.chatTab, view) as TextView?
                            if (chatTab != null) {
                                missingId = R.id.messageBoxTab
                                val messageBoxTab = ViewFinder.findChildViewById(R.id.messageBoxTab, view) as TextView?
                                if (messageBoxTab != null) {
                                    missingId = R.id.viewPager
                                    val viewPager = ViewFinder.findChildViewById(R.id.viewPager, view) as ViewPager?
                                    if (viewPager != null) {
                                        binding = FragmentChatTabBinding(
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
        // The lazy listener belongs to the fragment and outlives this view, so it is detached here
        // and added again to the next pager in onViewCreated.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The ordinal is read back in onViewCreated with ChatTab.values()[...], so reordering the
        // enum changes which tab a saved index restores.
        outState.putInt("page_position", currentTab.ordinal)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so this coroutine is cancelled when the view is destroyed
        // and launched again for the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            InitObserveLaunchBlock(this@ChatTabFragment).invoke()
        }

        with(binding.viewPager) {
            // With the limit equal to the page count, every tab's page stays created rather than
            // being destroyed when off screen.
            offscreenPageLimit = ChatTab.values().size
            adapter = ChatTabPagerAdapter(childFragmentManager)
            addOnPageChangeListener(pageChangeListener)
            
            // Runs after the adapter and listener are attached, because a ViewPager without an
            // adapter ignores currentItem changes.
            if (savedInstanceState != null) {
                selectTab(ChatTab.values()[savedInstanceState.getInt("page_position")])
            }
        }

        // Colors the labels for the restored tab, or GROUP_CHAT on a first start, since selectTab
        // does not recolor.
        updateTabColors(currentTab)

        // Each label click sets both the pager position and the label colors.
        binding.chatTab.setOnClickListener {
            selectTab(ChatTab.GROUP_CHAT)
            updateTabColors(ChatTab.GROUP_CHAT)
        }

        binding.messageBoxTab.setOnClickListener {
            selectTab(ChatTab.LETTER_BOX)
            updateTabColors(ChatTab.LETTER_BOX)
        }

        // The tab's settings icon opens the chat settings (blocked letter boxes, unknown senders).
        view.findViewById<View>(R.id.ivSetting).setOnClickListener(OpenChatSettingClickListener())
    }
}
