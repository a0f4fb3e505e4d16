/*
 * Renames a letter box. The name and id come from the saved state, and confirmToUpdate sends
 * boxName to the repository. The result is emitted as the new name on success or as an error
 * string resource on failure.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res2.R
import com.norteto.data.chat.repository.LetterBoxRepository
import com.norteto.data.core.handle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class UpdateBoxNameViewModel(
    stateHandle: SavedStateHandle,
    private val letterBoxRepository: LetterBoxRepository,
) : ViewModel() {

    var boxName: String
    val boxId: Long
    var isUpdating: Boolean = false

    init {
        // Both keys must be in the saved state; if either is missing, the !! throws while the
        // ViewModel is being built.
        boxName = stateHandle["box_name"]!!
        boxId = stateHandle["box_id"]!!
    }

    private val mutableErrorRes = MutableSharedFlow<Int>()
    val errorRes = mutableErrorRes.asSharedFlow()

    val mutableBoxName = MutableSharedFlow<String?>()
    val boxNameFlow = mutableBoxName.asSharedFlow()

    fun confirmToUpdate() {
        // isUpdating ignores repeat taps until onFinished resets it, so a tap during a running
        // update starts no second call.
        if (isUpdating) return
        isUpdating = true
        viewModelScope.launch {
            val result = letterBoxRepository.updateLetterBoxName(boxId, boxName)
            result.handle(
                onSuccess = {
                    mutableBoxName.emit(boxName)
                },
                onError = {
                    mutableErrorRes.emit(R.string.err_unknown)
                },
                onFinished = {
                    isUpdating = false
                }
            )
        }
    }
}
