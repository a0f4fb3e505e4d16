/*
 * Hosts the send-and-receive settings screen for anonymous messages, with a slide-and-zoom
 * transition on entry and the reverse on exit. All of its content comes from a single fragment
 * placed into the layout's content container.
 */
package com.zalrivia.everytime.ui.chat.lettersetting

import android.os.Bundle
import androidx.fragment.app.commit
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import res.R.anim
import res.R.id
import res.R.layout
import res.R.string

@AndroidEntryPoint
class UnknownLetterSettingActivity : Hilt_UnknownLetterSettingActivity() {

    override val screen = NavItem.GroupChatRoute.SettingsRoute.AnonymousMessageManageRoute

    /**
     * The exit animation is applied right after super.finish() so it replaces the default close
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(anim.zoom_in, anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(anim.slide_in_from_right, anim.zoom_out)
        setContentView(layout.activity_letter_setting)
        setupBackButton()
        setTitle(string.send_and_receive_settings)
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(id.content, UnknownLetterSettingFragment())
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
