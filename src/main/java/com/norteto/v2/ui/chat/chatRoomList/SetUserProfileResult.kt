/*
 * Forwards to the fragment's chat room list view model, calling setRealNameProfileAndInitList
 * once.
 */
package com.norteto.v2.ui.chat.chatRoomList

internal fun setUserProfileResult(fragment: ChatRoomListFragment) {
	with(fragment) {
		with(chatRoomListViewModel) {
			setRealNameProfileAndInitList()
		}
	}
}
