/*
 * Wraps a fragment so every call returns that same instance.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.fragment.app.Fragment

class FragmentProvider(
	private val fragment: Fragment
) : () -> Fragment {
	override fun invoke() = fragment
}
