/*
 * Turns a box id into a LetterBoxActivity intent built with the stored context, then launches it
 * through the stored activity-result launcher.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity

internal class UnblockLauncherAction(
    private val unblockLetterBoxLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : (Long) -> Unit {
    override fun invoke(boxId: Long) {

        // Each call starts a new launch, so the result is delivered to the callback registered
        // with this launcher.
        unblockLetterBoxLauncher.launch(LetterBoxActivity.createIntent(context, boxId))
    }
}
