/*
 * Wires up the friend-list bottom sheet: search-field listeners, the friend list adapter and the
 * sheet behavior. User actions go out through the add-friend callbacks, and sheet state goes
 * through the state callbacks. The adapter and behavior are created lazily, but init reads both,
 * so both exist once construction finishes. updateFriends switches between the empty-state group
 * and the list and submits a copy of the list to the adapter. toBehaviorState turns the helper's
 * own state enum into the constants of BottomSheetBehavior.
 */
package com.zalrivia.everytime.ui.timetable

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivia.everytime.R
import com.zalrivia.everytime.model.FriendModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FriendBottomSheetBinding
import kotlin.jvm.internal.Ref

@SuppressLint("ClickableViewAccessibility")
class FriendBottomSheetDrawHelper(
    val binding: FriendBottomSheetBinding,
    val listener: FriendAddCallbacks,
    val stateListener: BottomSheetStateCallbacks
) {

    enum class FriendAddType { ID, KAKAO }

    enum class BottomSheetState { EXTENDED, HALF, COLLAPSED }

    interface FriendAddCallbacks {
        fun onAddTypeSelected(key: FriendAddType)
        fun openFriendTimetable(friendId: String)
        fun updateFavoriteFriends(friend: FriendModel)
        /**
         * By default this forwards to onAddTypeSelected, so an implementer that overrides only
         * that method handles both calls.
         */
        fun onFriendAddSelected(key: FriendAddType) = onAddTypeSelected(key)
    }

    interface BottomSheetStateCallbacks {
        fun setBottomSheetState(state: BottomSheetState)
        fun getBottomSheetState(): BottomSheetState?
        fun onStateChanged(state: BottomSheetState) = setBottomSheetState(state)
    }

    /**
     * Returns the same object as stateListener.
     */
    val stateCallback: BottomSheetStateCallbacks get() = stateListener

    /**
     * Backing storage; friendList reads and writes this same field.
     */
    var friends: List<FriendModel> = emptyList()
    var friendList: List<FriendModel>
        get() = friends
        set(value) { friends = value }

    val behavior: BottomSheetBehavior<ConstraintLayout> by lazy(FriendBottomSheetBehaviorProvider(this))
    /**
     * Each of these three functions returns the one lazily built behavior.
     */
    fun behavior() = behavior
    fun bottomSheet() = behavior
    fun bottomSheetBehavior() = behavior

    val adapter: FriendListAdapter by lazy(FriendListAdapterProvider(this))
    fun adapter() = adapter
    fun friendListAdapter() = adapter

    init {
        // The search icon opens the add-friend menu (by id or through KakaoTalk).
        binding.ivSearch.setOnClickListener(TimetableClickListener(this, 0))
        binding.etSearch.apply {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_m_search_gray400, 0, 0, 0)
            addTextChangedListener(SearchTextWatcher(this, this@FriendBottomSheetDrawHelper))

            // These are mutable long holders made once per helper and kept by the touch listener,
            // so values it stores last from one touch event to the next.
            val lastClickTime = Ref.LongRef()
            val lastLongClickTime = Ref.LongRef()
            setOnTouchListener(EditTextClearTouchListener(lastClickTime, this@FriendBottomSheetDrawHelper, lastLongClickTime, binding.etSearch))
            setOnFocusChangeListener(SearchFocusListener(binding.etSearch, this@FriendBottomSheetDrawHelper))
            setOnKeyListener(EnterKeyListener())
        }
        binding.rvFriendList.apply {
            // Reading the lazy adapter here creates it during construction.
            adapter = this@FriendBottomSheetDrawHelper.adapter
            setOnTouchListener(KeyboardHidingTouchListener())
        }
        // Reading the lazy behavior here creates it during construction, before any caller can use
        // it.
        behavior.addBottomSheetCallback(SearchBottomSheetCallback(this))
    }

    fun updateFriends(list: List<FriendModel>, onCommitted: (() -> Unit)?) {
        // A fresh list is submitted, so later changes to the caller's list do not reach the
        // adapter.
        val newList = list.toList()
        // An empty list shows the no-friend group and hides the list; a non-empty list does the
        // reverse.
        binding.groupNoFriend.visibility = if (newList.isNotEmpty()) View.GONE else View.VISIBLE
        binding.rvFriendList.visibility = if (newList.isNotEmpty()) View.VISIBLE else View.GONE
        // onCommitted is wrapped in a Runnable, or null is passed when no callback is given.
        adapter.submitList(newList, onCommitted?.let { Runnable(it) })
    }

    fun updateFriendsList(list: List<FriendModel>, onCommitted: (() -> Unit)?) = updateFriends(list, onCommitted)

    fun submit(list: List<FriendModel>, onCommitted: (() -> Unit)?) = updateFriends(list, onCommitted)

    companion object {
        @JvmStatic
        fun toBehaviorState(state: BottomSheetState): Int = when (state) {
            BottomSheetState.EXTENDED -> BottomSheetBehavior.STATE_EXPANDED
            BottomSheetState.HALF -> BottomSheetBehavior.STATE_HALF_EXPANDED
            BottomSheetState.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
