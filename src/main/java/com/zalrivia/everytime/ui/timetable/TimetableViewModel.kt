/*
 * Holds the timetable screen's friend list and bottom-sheet position as state flows fed by the
 * repository. On creation it collects the cached collapsed flag and mirrors it into both the
 * public flow and currentBottomSheetState. requestCachingBottomSheetState persists that plain
 * field, so whatever the view last assigned to it is what gets stored. Favorite toggles flip the
 * flag on a matching friend in place and then persist the whole list.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.everytime.ui.timetable.FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED
import com.zalrivia.everytime.ui.timetable.FriendBottomSheetDrawHelper.BottomSheetState.HALF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TimetableViewModel(private val repository: TimetableRepository) : ViewModel() {

    internal val mutableBottomSheetState = MutableStateFlow(HALF)
    val bottomSheetState = mutableBottomSheetState.asStateFlow()

    private val mutableFriendList  = MutableStateFlow<List<FriendModel>>(emptyList())
    val friendList = mutableFriendList.asStateFlow()

    /**
     * The view can write this without emitting on bottomSheetState, and this field, not the flow,
     * is what gets cached.
     */
    var currentBottomSheetState = HALF
        set(value) {
            field = value
        }

    fun fetchFriendList() {
        viewModelScope.launch {
            repository.getFriendList().collectLatest {
                // Each emission replaces the state with a fresh copy, and collectLatest abandons
                // handling of an older emission once a newer one arrives.
                mutableFriendList.value = it.toList()
            }
        }
    }

    init {
        // The cached flag is true when the sheet was left collapsed.
        viewModelScope.launch {
            repository.getBottomSheetState().collectLatest {
                when(it) {
                    false -> {
                        mutableBottomSheetState.value = HALF
                        currentBottomSheetState = HALF
                    }
                    true -> {
                        mutableBottomSheetState.value = COLLAPSED
                        currentBottomSheetState = COLLAPSED
                    }
                }
            }
        }
    }

    fun requestCachingBottomSheetState() {

        viewModelScope.launch {
            // Only COLLAPSED is stored as true; every other state is stored as false and restores
            // as HALF.
            repository.setBottomSheetState(currentBottomSheetState == COLLAPSED)
        }
    }

    fun updateFavoriteFriends(data: FriendModel) {
        viewModelScope.launch {
            mutableFriendList.update { list ->
                val target = list.last {
                    it.friend.identifier == data.friend.identifier
                }
                target.favorite = !target.favorite
                list
            }

            // Read after update, so the persisted list already carries the toggled flag.
            repository.setFavoriteFriendList(data = friendList.value)
        }
    }
}
