/*
 * Runnable that picks its action by kind: kind 0 passes the room id to the b_2.a_2 target, and any
 * other kind switches the main screen's chat tab to the letter box and opens the letter box screen
 * for the room.
 */
package app.ui.navigation

import com.google.android.exoplayer2.audio.b_2
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.ChatTabFragment
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.ui.widget.NonSwipeViewPager

class LetterBoxTabSwitcher(
    val target: Any,
    val roomId: Long,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // target must match kind, since a mismatched type throws ClassCastException here
                // or at the MainActivity cast.
                val dispatcher = target as b_2.a_2
                dispatcher.b.u(roomId)
            }
            else -> {
                val activity = target as MainActivity
                val supportFragmentManager = activity.supportFragmentManager
                // The tag follows the "android:switcher:<pager id>:<position>" form, so this finds
                // the fragment shown at the pager's current page; if it is not a ChatTabFragment,
                // nothing happens.
                val fragment = supportFragmentManager.findFragmentByTag("android:switcher:${(activity.binding.extraObject as NonSwipeViewPager).id}:${(activity.binding.extraObject as NonSwipeViewPager).currentItem}")
                val chatTabFragment = fragment as? ChatTabFragment
                if (chatTabFragment != null) {
                    val tab = ChatTab.LETTER_BOX
                    val ordinal = tab.ordinal
                    chatTabFragment.selectTab(ChatTab.values()[ordinal])
                    val binding = chatTabFragment.binding
                    val tabId = ordinal
                    binding.viewPager.setCurrentItem(tabId)
                    LetterBoxActivity.launcher.launch(activity, roomId)
                }
            }
        }
    }
}
