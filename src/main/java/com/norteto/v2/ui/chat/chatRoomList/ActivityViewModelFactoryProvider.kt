/*
 * Supplies the host activity's default ViewModel factory, read on each call through
 * requireActivity, which throws if the fragment is detached.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
	private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
	override fun invoke()
	= fragment.requireActivity().defaultViewModelProviderFactory
}
