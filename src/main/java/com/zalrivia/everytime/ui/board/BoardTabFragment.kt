/*
 * Builds a four-page board screen: a ViewPager whose pages are the board list and the info,
 * promotion and organization channels, with a TabLayout above it whose tabs carry custom text
 * labels. onCreateView resolves the pager and tab views into the binding and creates the page
 * adapter. onViewCreated then wires the adapter, tabs and labels, so it depends on that setup
 * having run. Tab selection goes through one shared TabSelectedListener, which recolors labels and
 * moves the pager, and refreshBoardTabs switches the page by channel name.
 */
package com.zalrivia.everytime.ui.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.ui.board.boardchannel.BoardChannelFragment
import com.zalrivia.everytime.ui.board.boardchannel.BoardInfoChannelFragment
import com.zalrivia.everytime.ui.board.boardchannel.BoardOrgChannelFragment
import com.zalrivia.everytime.ui.board.boardchannel.BoardPromoChannelFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ContentSwitchBinding
import app.databinding.TextPairBinding
import androidx.viewbinding.ViewBindings
import res.R

@AndroidEntryPoint
class BoardTabFragment : Hilt_BoardTabFragment() {
	lateinit var binding: ContentSwitchBinding

	private lateinit var boardPageAdapter: BoardPageAdapter

	/**
	 * Lazy because getString needs the fragment attached. Its order defines tab positions and must
	 * match getItem and refreshBoardTabs; for example, index 2 is the promotion channel.
	 */
	private val boardList by lazy {
		listOf(
			getString(R.string.board),
			getString(R.string.board_channel_info),
			getString(R.string.board_channel_promotion),
			getString(R.string.board_channel_organization),
		)
	}

	/**
	 * Created once per fragment instance, so onDestroyView removes the same listener object that
	 * onViewCreated added.
	 */
	private val tabSelectedListener by lazy { TabSelectedListener(this@BoardTabFragment) }

	/**
	 * Selected labels use gray800 and all others gray400; the color is resolved with a null theme.
	 */
	fun updateTabColor(binding: TextPairBinding, selected: Boolean) {
		binding.text.setTextColor(
			resources.getColor(
				if (selected) R.color.gray800 else R.color.gray400,
				null,
			),
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val rootView = inflater.inflate(R.layout.fragment_board_tab, container, false)

		// id always holds the last looked-up view ID, so the exception below names whichever view
		// was missing.
		var id = R.id.pager
		val viewPager = ViewBindings.findChildViewById<ViewPager>(rootView, id)
		if (viewPager != null) {
			id = R.id.tab
			val tab = ViewBindings.findChildViewById<TabLayout>(rootView, id)
			if (tab != null) {
				binding = ContentSwitchBinding(
					rootView as ConstraintLayout,
					viewPager,
					tab,
					3,
				)

				// Built on childFragmentManager, so the page fragments are managed as children of
				// this fragment.
				boardPageAdapter = BoardPageAdapter(childFragmentManager)
				return (
					when (binding.viewType) {
						3 -> binding.container
						else -> binding.container
					} as ConstraintLayout
				)
			}
		}
		throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
	}

	override fun onDestroyView() {
		(binding.extra as TabLayout).removeOnTabSelectedListener(tabSelectedListener)
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.run {
			(payload as ViewPager).apply {
				adapter = boardPageAdapter
				// The limit equals the page count (4), so every page stays created while the user
				// swipes between them.
				offscreenPageLimit = boardList.size
				currentItem = FIRST_PAGE_INDEX
				addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(extra as TabLayout))
			}
			val tabLayout = extra as TabLayout
			// setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom
			// label views must be attached after this call.
			tabLayout.setupWithViewPager(payload as ViewPager)
			boardList.forEachIndexed { index, item ->
				val customTabIndicatorBinding = TextPairBinding.bind(
					LayoutInflater.from(requireContext())
						.inflate(R.layout.tab_indicator_board, null, false),
				)
				customTabIndicatorBinding.text.text = item
				// Only the first tab starts dark, matching the currentItem set above.
				updateTabColor(customTabIndicatorBinding, index == FIRST_PAGE_INDEX)

				val newTab = tabLayout.getTabAt(index)
				newTab?.run {
					customView = customTabIndicatorBinding.text
				}
			}

			tabLayout.addOnTabSelectedListener(tabSelectedListener)
		}
	}

	/**
	 * Any unrecognized name falls back to a plain BoardChannelFragment; every fragment receives
	 * its name under the "channelname" argument.
	 */
	private fun newChannelFragment(channelName: String): BoardChannelFragment {
		val fragment = when (channelName) {
			"info" -> BoardInfoChannelFragment()
			"organization" -> BoardOrgChannelFragment()
			"promotion" -> BoardPromoChannelFragment()
			else -> BoardChannelFragment()
		}
		fragment.arguments = bundleOf("channelname" to channelName)
		return fragment
	}

	private inner class BoardPageAdapter(fragmentManager: FragmentManager) :
		FragmentPagerAdapter(fragmentManager) {
		override fun getCount() = boardList.size

		override fun getPageTitle(position: Int): CharSequence? = boardList[position]
		override fun getItem(position: Int): Fragment {
			// Positions 1 to 3 follow the boardList order; 0 and any other position produce the
			// board list.
			return when (position) {
				1 -> newChannelFragment("info")
				2 -> newChannelFragment("promotion")
				3 -> newChannelFragment("organization")
				else -> BoardListFragment()
			}
		}
	}

	/** MainActivity.selectBoardTab: shows the page of the named channel (boardList order), else the board list. */
	fun refreshBoardTabs(channelId: String?) {
		(binding.payload as ViewPager).currentItem = when (channelId) {
			"info" -> 1
			"promotion" -> 2
			"organization" -> 3
			else -> FIRST_PAGE_INDEX
		}
	}

	companion object {
		const val FIRST_PAGE_INDEX = 0
	}
}
