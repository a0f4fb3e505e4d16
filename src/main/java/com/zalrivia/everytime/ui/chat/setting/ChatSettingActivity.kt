/*
 * Hosts the chat settings Compose screen, generated through Hilt, inside EverytimeTheme. The back
 * callback finishes the activity. The two menu callbacks start BlockedLetterBoxListActivity and
 * UnknownLetterSettingActivity. Opening and closing use paired custom transitions: it slides in
 * from the right while the previous screen zooms out, and on close it slides out to the right
 * while the previous screen zooms back in.
 */
package com.zalrivia.everytime.ui.chat.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.blockedletterbox.BlockedLetterBoxListActivity
import com.zalrivia.everytime.ui.chat.lettersetting.UnknownLetterSettingActivity
import com.zalrivia.everytime.ui.theme.EverytimeTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChatSettingActivity : Hilt_ChatSettingActivity() {
    /**
     * Gives the base activity the settings route as this screen's NavItem.
     */
    override val screen: NavItem = NavItem.GroupChatRoute.SettingsRoute.SettingsEmptyRoute

    override fun finish() {
        super.finish()
        // This call comes after super.finish(), so the exit animation replaces the default one for
        // this close.
        overridePendingTransition(com.zalrivia.shared.ui.R.anim.zoom_in, com.zalrivia.shared.ui.R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is called in onCreate, so the slide-in animation applies to the transition that
        // opened this activity.
        overridePendingTransition(com.zalrivia.shared.ui.R.anim.slide_in_from_right, com.zalrivia.shared.ui.R.anim.zoom_out)

        // The back button and both menu actions are handled here as callbacks into the activity.
        setContent {
            EverytimeTheme {
                ChatSettingScreen(
                    onBackButtonClicked = {
                        finish()
                    },
                    moveToManageBlockedLetterScreen = {
                        startActivity(
                            Intent(this@ChatSettingActivity, BlockedLetterBoxListActivity::class.java),
                        )
                    },
                    moveToLetterSettingScreen = {
                        startActivity(
                            Intent(this@ChatSettingActivity, UnknownLetterSettingActivity::class.java),
                        )
                    },
                )
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
