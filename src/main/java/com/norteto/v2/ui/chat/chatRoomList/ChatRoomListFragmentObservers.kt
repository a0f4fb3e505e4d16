/*
 * Starts the fragment's observers, each in its own child coroutine of the receiving scope, and
 * tracks the current user to load their real-name profile and toggle the no-user placeholder.
 */
package com.norteto.v2.ui.chat.chatRoomList

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.observeChatRoomList(fragment: ChatRoomListFragment) {
	launch { observeChild1(fragment) }
	launch { observeChild2(fragment) }
	launch { observeChild3(fragment) }
	launch { observeChild4(fragment) }
	launch { observeChild5(fragment) }
	launch { observeChild6(fragment) }
	launch {
		// collectLatest cancels the handling of an earlier user as soon as a newer value arrives.
		fragment.mainTabEventViewModel.value.userFlow.collectLatest { user ->
			// the placeholder layout is only shown while no user is available
			if (user != null) {
				fragment.chatRoomListViewModel.initUserRealProfile(
					user.realnameProfile
				)
				fragment.binding.noUserLayout.visibility = View.GONE
			} else fragment.binding.noUserLayout.visibility = View.VISIBLE
		}
	}
}
