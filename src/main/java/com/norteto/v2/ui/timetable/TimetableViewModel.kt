/*
 * Holds the friend bottom sheet state and the favourite friend list, reading both from
 * TimetableRepository and writing changes back to it. The init block turns the stored boolean into
 * a sheet state and sets both the flow and cachedBottomSheetState: true gives COLLAPSED and false
 * gives HALF. updateFavoriteFriends searches the list that fetchFriendList loads, so while the
 * list is still the initial empty one no friend can match.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.domain.model.FavoriteFriend
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

@HiltViewModel
class TimetableViewModel @Inject constructor(private val repository: TimetableRepository) : ViewModel() {

    private val _bottomSheetState = MutableStateFlow(FriendBottomSheetDrawHelper.BottomSheetState.HALF)
    val bottomSheetState: StateFlow<FriendBottomSheetDrawHelper.BottomSheetState> = _bottomSheetState.asStateFlow()

    private val _friendList = MutableStateFlow<List<FavoriteFriend>>(listOf())
    val friendList: StateFlow<List<FavoriteFriend>> = _friendList.asStateFlow()

    /**
     * A plain field, so assigning it emits nothing; requestCachingBottomSheetState persists this
     * value, not the flow's.
     */
    var cachedBottomSheetState: FriendBottomSheetDrawHelper.BottomSheetState = FriendBottomSheetDrawHelper.BottomSheetState.HALF

    init {
        viewModelScope.launch {
            // collectLatest runs until viewModelScope is cancelled, so every later stored value
            // resets both fields.
            repository.getBottomSheetState().collectLatest {
                when(it) {
                    false -> {
                        _bottomSheetState.value = FriendBottomSheetDrawHelper.BottomSheetState.HALF
                        cachedBottomSheetState = FriendBottomSheetDrawHelper.BottomSheetState.HALF
                    }
                    true -> {
                        _bottomSheetState.value = FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED
                        cachedBottomSheetState = FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED
                    }
                }
            }
        }
    }

    /**
     * Each call starts another collector that stays active until the view model is cleared, and
     * each collector writes a copy of every list it receives.
     */
    fun fetchFriendList() {
        viewModelScope.launch {
            repository.getFriendList().collectLatest {
                _friendList.value = it.toList()
            }
        }
    }

    /**
     * Saves true only for COLLAPSED, so HALF and every other state are stored as false, which init
     * reads back as HALF.
     */
    fun requestCachingBottomSheetState() {
        viewModelScope.launch {
            repository.setBottomSheetState(
                cachedBottomSheetState == FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED)
        }
    }

    fun updateFavoriteFriends(data: FavoriteFriend) {
        viewModelScope.launch {
            // getAndUpdate replaces the list before the save below, so friendList.value already
            // holds the flipped entry when it is handed to setFavoriteFriendList.
            _friendList.getAndUpdate {
                // Flips isFavorite on the last entry with a matching identifier in a new list with
                // a copy of that entry, so the state flow sees a change and emits; last throws
                // NoSuchElementException when none matches.
                val target = it.last { e -> e.friend.identifier == data.friend.identifier }
                // The identity check flips only the found instance: with two equal entries for one
                // identifier, only the later one changes.
                it.map { e -> if (e === target) e.copy(isFavorite = !e.isFavorite) else e }
            }

            // 변경된 즐겨찾기 목록을 저장소에 반영합니다
            repository.setFavoriteFriendList(friendList.value)
        }
    }
}
