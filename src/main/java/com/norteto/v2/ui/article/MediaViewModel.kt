/*
 * Fetches an article's attachment list from the repository and reports the outcome as one-off
 * events, next to a visibility flag the UI can flip. Events use a shared flow without replay, so
 * collectors see only results emitted while subscribed.
 */
package com.norteto.v2.ui.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.XmlArticleRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MediaViewModel(
    private val repository: XmlArticleRepository
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted with no collector is lost.
     */
    private val mutableEvents = MutableSharedFlow<AttachState>()
    val events: SharedFlow<AttachState> = mutableEvents

    private val mutableVisible = MutableStateFlow(false)
    val visible: StateFlow<Boolean> = mutableVisible

    fun toggleVisible() {
        mutableVisible.value = !mutableVisible.value
    }

    fun getAttachList(articleId: Long) {
        viewModelScope.launch {
            handle(repository.getAttachList(articleId), { attachList ->
                attachList.attaches?.let {
                    mutableEvents.emit(AttachState.AttachList(it))
                } ?: mutableEvents.emit(AttachState.AttachFailure)
            }, {
                mutableEvents.emit(AttachState.AttachFailure)
            })
        }
    }
}
