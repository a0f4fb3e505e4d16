/*
 * Shows the blocked letter box list in a themed Compose activity that slides in from the right and
 * slides back out on finish.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import app.res2.R
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.theme.EverytimeTheme

class BlockedLetterBoxListActivity : Hilt_BlockedLetterBoxListActivity() {
    override val screen: NavItem = NavItem.GroupChatRoute.SettingsRoute.BlockedMessageListRoute

    override fun finish() {
        super.finish()
        // Runs inside finish(), so the screen's back callback below also gets this exit animation.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        setContent {
            EverytimeTheme {
                val activity = this@BlockedLetterBoxListActivity
                // remember keeps one back callback across recompositions.
                BlockedLetterBoxListScreen(onBackButtonClicked = remember(activity) { { activity.finish() } })
            }
        }
    }
}
