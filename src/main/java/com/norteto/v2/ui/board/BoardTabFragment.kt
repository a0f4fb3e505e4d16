/*
 * Builds a four-tab board screen from a ViewPager fed by BoardPageAdapter and a TabLayout with
 * custom label views. onCreateView must run first, because it assigns the lateinit binding and
 * adapter that onViewCreated, onDestroyView and TabSelectedCallback read. Tab selection flows
 * through one lazily created TabSelectedCallback, which switches pages and recolors labels through
 * setTabTextSelected.
 */
package com.norteto.v2.ui.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.D_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.norteto.v2.R
import com.norteto.v2.ui.board.boardchannel.BoardChannelFragment
import com.norteto.v2.ui.board.boardchannel.InfoChannelFragment
import com.norteto.v2.ui.board.boardchannel.OrganizationChannelFragment
import com.norteto.v2.ui.board.boardchannel.PromotionChannelFragment
import com.google.android.material.tabs.TabLayout
import itembinding.TabItemBinding
import layoutbinding.BoardTabBinding
import views.ViewFinder

class BoardTabFragment : BoardTabFragmentBase() {
    lateinit var boardPageAdapter: BoardPageAdapter
    lateinit var binding: BoardTabBinding

    /**
     * Resolved lazily because getString needs an attached context; list order fixes each tab's
     * position and the page count.
     */
    private val boardList: List<String> by lazy {
        listOf(
            getString(R.string.free),
            getString(R.string.info),
            getString(R.string.promotion),
            getString(R.string.organization),
        )
    }

    /**
     * Lazy so the instance added in onViewCreated is the same one onDestroyView removes.
     */
    private val tabSelectedListener: TabLayout.c_2 by lazy {
        TabSelectedCallback(this)
    }

    /**
     * Uses colorPrimary when selected and the color at the fixed resource id otherwise; called at
     * setup and by TabSelectedCallback on each selection change.
     */
    fun setTabTextSelected(tabBinding: TabItemBinding, selected: Boolean) {
        tabBinding.label.setTextColor(
            resources.getColor(if (selected) com.norteto.v2.R.color.colorPrimary else 2131099816, null)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.board_tab, container, false)
        // missingId is set before each lookup, so the exception names whichever view was absent.
        var missingId = R.id.viewpager
        val viewPager = ViewFinder.findChildViewById(R.id.viewpager, view) as ViewPager?
        if (viewPager != null) {
            missingId = R.id.tabs
            val tabLayout = ViewFinder.findChildViewById(R.id.tabs, view) as TabLayout?
            if (tabLayout != null) {
                binding = BoardTabBinding(view as ConstraintLayout, viewPager, tabLayout)
                boardPageAdapter = BoardPageAdapter(childFragmentManager)

                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Detached before super, since the listener reads binding and should not outlive this
        // view.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = boardPageAdapter
        // With four pages and a limit of four, no page is ever farther than the limit from the
        // current one, so all pages stay created.
        binding.viewPager.offscreenPageLimit = boardList.size
        binding.viewPager.currentItem = DEFAULT_INDEX
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))

        // Make CustomView For TabLayout
        binding.tabLayout.apply {
            setupWithViewPager(binding.viewPager)
            boardList.forEachIndexed { index, name ->
                val tabView = TabItemBinding.bind(LayoutInflater.from(requireContext()).inflate(R.layout.tab_item, null, false))
                tabView.label.text = name
                // Only the first tab starts highlighted, matching DEFAULT_INDEX of 0.
                setTabTextSelected(tabView, index == 0)
                // Runs after setupWithViewPager, which creates the tabs that getTabAt returns.
                getTabAt(index)?.apply {
                    customView = tabView.root
                }
            }
            addOnTabSelectedListener(tabSelectedListener)
        }
    }

    /**
     * Unknown names fall back to plain BoardChannelFragment; the name is always passed as the
     * channelname argument.
     */
    private fun createBoardChannelFragment(channelName: String): BoardChannelFragment {
        val fragment = when (channelName) {
            "info" -> InfoChannelFragment()
            "promotion" -> PromotionChannelFragment()
            "organization" -> OrganizationChannelFragment()
            else -> BoardChannelFragment()
        }

        val bundle: Bundle = bundleOf(
            Pair("channelname", channelName)
        )

        fragment.arguments = bundle

        return fragment
    }

    inner class BoardPageAdapter(manager: FragmentManager) : D_2(manager) {
        override fun getCount(): Int {
            return boardList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return boardList[position]
        }

        /**
         * Position 0, or any position past 3, gets an argument-less BoardListFragment instead of a
         * channel fragment.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            1 -> createBoardChannelFragment("info")
            2 -> createBoardChannelFragment("promotion")
            3 -> createBoardChannelFragment("organization")
            else -> BoardListFragment()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
