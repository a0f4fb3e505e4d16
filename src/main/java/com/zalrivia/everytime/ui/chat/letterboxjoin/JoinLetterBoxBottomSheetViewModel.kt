/*
 * Joins a letter box whose info is restored from saved state. It reports the result as one-shot
 * events on a shared flow: Joined with the box id on success, or ShowError with a string resource
 * when the info is missing or the request fails.
 */
package com.zalrivia.everytime.ui.chat.letterboxjoin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.repository.LetterBoxRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import resources.R

class JoinLetterBoxBottomSheetViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LetterBoxRepository,
    private val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    /**
     * Read once at construction from key joinLetterBoxInfo. It is null if the key is absent, which
     * joinLetterBox turns into an error event.
     */
    val joinInfo: JoinLetterBoxBottomSheet.JoinLetterBoxInfo? = savedStateHandle.get("joinLetterBoxInfo")

    /**
     * No replay and no buffer. An event emitted while nothing collects is dropped, and with
     * collectors present, emit waits until they take it.
     */
    private val mutableEvents = MutableSharedFlow<JoinLetterBoxEvent>()
    val events: SharedFlow<JoinLetterBoxEvent> = mutableEvents.asSharedFlow()

    fun joinLetterBox() {
        viewModelScope.launch {
            val info = joinInfo ?: run {
                mutableEvents.emit(JoinLetterBoxEvent.ShowError(R.string.err_unknown))
                return@launch
            }

            repository.joinLetterBox(info.boxId).handle(
                {
                    // Logged before Joined is emitted. info.type feeds both the profile-type and
                    // source parameters.
                    firebaseAnalyticsUtils.logEvent(
                        ChatEvent.JoinChatroomEvent.JOIN_CHATROOM,
                        EverytimeAnalyticsUtils.EverytimeFAParam.LetterBoxProfileType(info.type),
                        EverytimeAnalyticsUtils.EverytimeFAParam.LetterBoxSource(info.type),
                    )

                    mutableEvents.emit(JoinLetterBoxEvent.Joined(info.boxId))
                },
                {
                    mutableEvents.emit(JoinLetterBoxEvent.ShowError(R.string.err_unknown))
                }
            )
        }
    }
}
