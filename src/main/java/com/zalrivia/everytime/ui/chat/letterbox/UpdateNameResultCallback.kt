/*
 * Applies the name returned by the update-name screen. Only a RESULT_OK result that carries the
 * "result_update_name" extra is used; any other result, or a missing extra, changes nothing.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.norteto.data.core.model.HtmlString

internal class UpdateNameResultCallback(
    private val activity: LetterBoxActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.getStringExtra("result_update_name")?.let {
                    // The new name is wrapped as an HtmlString and compared by value with the
                    // current name; setLetterBox runs only when they differ, and receives a copy
                    // of the box with the new name.
                    when (HtmlString.from(it).value) {
                        activity.viewModel.letterBox.name.value -> {}
                        else -> with(activity.viewModel) {
                            letterBox.run {
                                setLetterBox(copy(name = HtmlString.from(it)))
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
