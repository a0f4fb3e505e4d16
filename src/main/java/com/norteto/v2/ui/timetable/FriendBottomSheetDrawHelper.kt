package com.norteto.v2.ui.timetable

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.R
import com.norteto.v2.domain.model.FavoriteFriend
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FriendBottomSheetBinding
import kotlin.jvm.internal.Ref

/**
 * Suppressed because touch listeners are set on the search field and the friend list below.
 */
@SuppressLint("ClickableViewAccessibility")
class FriendBottomSheetDrawHelper(
    val binding: FriendBottomSheetBinding,
    val listener: FriendActionListener,
    val stateListener: SheetStateController
) {

    enum class FriendAddType { ID, KAKAO }

    enum class BottomSheetState { EXTENDED, HALF, COLLAPSED }

    interface FriendActionListener {
        fun onSearchChanged(keyword: String)
        fun onFavoriteToggled(friend: FavoriteFriend)
        fun onAddTypeSelected(type: FriendAddType)
    }

    interface SheetStateController {
        var sheetState: BottomSheetState
    }

    var friends: List<FavoriteFriend> = emptyList()

    /**
     * BottomSheetBehavior.from throws unless the binding root's layout params carry a
     * BottomSheetBehavior.
     */
    val behavior: BottomSheetBehavior<ConstraintLayout> by lazy {
        BottomSheetBehavior.from(binding.root)
    }

    val adapter: FriendListAdapter by lazy {
        FriendListAdapter(
            callbacks = object : FriendListAdapter.FriendItemCallbacks {
                override fun onSearchChanged(keyword: String) {
                    this@FriendBottomSheetDrawHelper.listener.onSearchChanged(keyword)
                }

                // The list is resubmitted from the adapter's own current list, and the follow-up
                // on the list view runs only after that diff is committed.
                override fun onFavoriteButtonClicked(friend: FavoriteFriend, position: Int) {
                    listener.onFavoriteToggled(friend)
                    adapter.i(position)
                    val list = adapter.currentList
                    updateFriends(list) {
                        binding.rvFriendList.j0(position)
                    }
                }

                override fun onSearchResultChanged(dataList: List<FavoriteFriend>) {
                    // The no-result label only shows when there are friends but the search matched none
                    binding.tvNoSearch.visibility = if (dataList.isEmpty() && friends.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            },
            getCurrentList = { friends.toList() }
        )
    }

    init {
        // Closing returns the sheet to HALF, not COLLAPSED.
        binding.btnClose.setOnClickListener { stateListener.sheetState = BottomSheetState.HALF }
        binding.etSearch.apply {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_everytime_bold_search_16, 0, 0, 0)
            addTextChangedListener(SearchTextWatcher(this, this@FriendBottomSheetDrawHelper))

            // The touch listener gets both holders, so the last click and long-click times survive
            // between touch events.
            val lastClickTime = Ref.LongRef()
            val lastLongClickTime = Ref.LongRef()
            setOnTouchListener(SearchTouchListener(lastClickTime, this@FriendBottomSheetDrawHelper, lastLongClickTime, binding.etSearch))
            setOnFocusChangeListener(SearchFocusListener(binding.etSearch, this@FriendBottomSheetDrawHelper))
            setOnLongClickListener(SearchLongClickListener())
            setOnKeyListener(SearchKeyListener())
        }
        binding.rvFriendList.apply {
            adapter = this@FriendBottomSheetDrawHelper.adapter
            setOnTouchListener(RecyclerViewTouchListener())
        }
        // The callback holds this helper, so sheet changes can reach stateListener.
        behavior.addBottomSheetCallback(SheetCallback(this))
    }

    /**
     * An empty list shows the no-friend group and hides the list. onCommitted runs once the
     * adapter has applied the diff.
     */
    fun updateFriends(list: List<FavoriteFriend>, onCommitted: () -> Unit) {
        // ListAdapter ignores a resubmitted list that is the same instance, so a copy is always
        // passed.
        val newList = list.toList()
        binding.groupNoFriend.visibility = if (newList.isNotEmpty()) View.GONE else View.VISIBLE
        binding.rvFriendList.visibility = if (newList.isNotEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(newList, onCommitted)
    }
}
