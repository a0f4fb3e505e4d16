/*
 * Keeps a load state per lecture talk and fetches that talk's messages on demand for daily cards.
 * A request marks the id Loading, fetches in a coroutine, stores Loaded, then emits the id on
 * updates so collectors re-read the states map. Requests for an id already loading are dropped.
 */
package com.norteto.v2.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.v2.data.model.Home
import com.norteto.v2.data.repository.LectureTalkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timeformat.DurationFormatter

class LectureTalkDailyCardViewModel(
    application: Application,
    private val repository: LectureTalkRepository
) : AndroidViewModel(application) {
    private val messagesById = mutableMapOf<Long, LectureTalkState>()
    private val mutableUpdates = MutableSharedFlow<Long>()
    val updates = mutableUpdates.asSharedFlow()

    // Ids without a stored state read as idle.
    fun getLectureTalkStates(): Map<Long, LectureTalkState> =
        messagesById.toMap().withDefault {
            LectureTalkState.Idle
        }

    fun updateLectureTalkMessages(lectureTalkId: Long) {
        if (messagesById[lectureTalkId] is LectureTalkState.Loading) {
            return
        }
        // Set before launching so a second call during the fetch returns at the check above.
        messagesById[lectureTalkId] = LectureTalkState.Loading
        viewModelScope.launch {
            loadLectureTalkMessages(lectureTalkId)
            mutableUpdates.emit(lectureTalkId)
        }
    }

    private suspend fun loadLectureTalkMessages(lectureTalkId: Long) {
        messagesById[lectureTalkId] = LectureTalkState.Loaded(
            messages = withContext(Dispatchers.IO) {
                try {
                    // Each message becomes a label built from memberNum, its text, and createdAt
                    // formatted by DurationFormatter.
                    repository.getMessages(lectureTalkId).messages.map { message ->
                        Home.DailyCards.DailyCard.TextSet(
                            "학생${message.memberNum}",
                            message.text.value,
                            DurationFormatter
                                .format(getApplication<Application>().applicationContext, message.createdAt)
                                .toString(),
                        )
                    }
                } catch (e: Exception) {
                    // A failure still stores Loaded, with no messages, so a later call can fetch
                    // again.
                    emptyList()
                }
            }
        )
    }
}
