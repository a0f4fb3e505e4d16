/*
 * Saves the private community pick from the text field when save is pressed. Empty text does
 * nothing. Otherwise the keyboard is hidden, a progress dialog that cannot be cancelled is shown,
 * and savePrivateCommunityPick is launched in the activity's lifecycle scope with the text and
 * that dialog.
 */
package com.norteto.campuspick.ui.community

import android.app.ProgressDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.res.StringRes
import com.zalrivia.shared.ui.util.KeyboardUtils
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal class PrivateCommunitySaveClickListener(private val activity: CPCommunityActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = activity.binding.tvFileName.text.toString()
        if (text.length == 0) {
            return
        }
        activity.currentFocus?.let(KeyboardUtils::hideKeyboard)
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(activity.getString(StringRes.loading))
        progressDialog.setCancelable(false)
        progressDialog.show()
        activity.lifecycleScope.launch {
            activity.savePrivateCommunityPick(text, progressDialog)
        }
    }
}
