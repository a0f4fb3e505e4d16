/*
 * Supplies the host activity's ViewModelStore, so ViewModels kept there live at activity scope.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
	private val fragment: Fragment
) : () -> ViewModelStore {
	override fun invoke() = fragment.requireActivity().viewModelStore
}
