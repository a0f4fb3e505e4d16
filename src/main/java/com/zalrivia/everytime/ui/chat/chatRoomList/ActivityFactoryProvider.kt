/*
 * Returns the hosting activity's default view model factory, looked up again on each call;
 * requireActivity throws while the fragment is detached.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
