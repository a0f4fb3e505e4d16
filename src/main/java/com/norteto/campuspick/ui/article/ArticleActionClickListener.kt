/*
 * Handles clicks for three article screens, picking the branch by the action code given at
 * construction. Code 0 returns the typed caption and the screen's id as an OK result to whoever
 * opened the caption screen, and code 1 opens the keyboard on the detail screen's comment field.
 * Any other code opens a link-entry dialog on the write screen, whose OK button passes the input
 * to DialogClickListener. Each branch casts the stored activity to the screen it expects, so
 * pairing a code with the wrong activity throws ClassCastException on click.
 */
package com.norteto.campuspick.ui.article

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.IntRange
import app.AppIds
import app.AppLayouts
import app.AppStrings
import binding.CPActivityAddAttachCaptionBinding
import databinding.ActivityArticleDetailCpBinding
import app.ui.binding.ContainerBinding
import com.norteto.campuspick.ui.CPBaseActivity
import androidx.core.os.bundleOf
import com.zalrivia.shared.ui.util.KeyboardUtils
import util.AndroidUtils

/**
 * Shadowing is suppressed because each branch redeclares activity as a local narrowed to its own
 * screen type.
 */
@Suppress("NAME_SHADOWING")
class ArticleActionClickListener(
    val activity: CPBaseActivity,
    @IntRange(from = 0) val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ID_ATTACH_PHOTO -> {
                val activity = activity as CPAddAttachCaptionActivity
                val activityBinding: CPActivityAddAttachCaptionBinding = activity.binding
                val inputContent = activityBinding.etCaption.text.toString()
                // The caption is taken exactly as typed, so an empty field still yields RESULT_OK
                // with an empty caption.
                val bundle = bundleOf("caption" to inputContent, "id" to activity.id)

                val intent = Intent().putExtras(bundle)
                // The result must be set before finish() so it is delivered with the closing
                // activity.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            ID_COMMENT -> {
                val activity = activity as CPArticleDetailActivity
                val activityBinding: ActivityArticleDetailCpBinding = activity.binding

                KeyboardUtils.showKeyboard(activityBinding.etComment)
            }
            else -> {
                val activity = activity as CPArticleWriteActivity
                activity.hideKeyboard()
                // Inflated without a parent so the view can be handed to the dialog through
                // setView.
                val linkView = activity.layoutInflater.inflate(AppLayouts.dialog_edittext_link, null, false)
                val linkInputId = AppIds.et_link
                val linkInput = AndroidUtils.findChildView(linkInputId, linkView) as EditText?
                if (linkInput == null) {
                    val resourceName = linkView.resources.getResourceName(linkInputId)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
                // Assumes the inflated root is a FrameLayout, or the cast throws.
                val linkLayout = linkView as FrameLayout
                // DialogClickListener later reads frameChild back and casts it to EditText to get
                // the link text.
                val inputBinding = ContainerBinding(0, linkInput, linkLayout)

                AlertDialog.Builder(activity)
                    .setMessage(activity.resources.getString(AppStrings.cp_insert_link))
                    .apply {
                        setView(linkLayout)
                        // The activity goes in as first and the binding as second, the order the
                        // ID_DIALOG_INSERT_LINK branch casts them in.
                        setPositiveButton(
                            AppStrings.cp_ok, DialogClickListener(
                                DialogClickListener.ID_DIALOG_INSERT_LINK, activity, inputBinding
                            )
                        )
                        setNegativeButton(AppStrings.cp_cancel, ArticleWriteDialogClickListener(0))
                    }
                    .show()
            }
        }
    }

    /**
     * Only 0 and 1 are named; every other action value takes the link-dialog branch.
     */
    private companion object {
        private const val ID_ATTACH_PHOTO = 0
        private const val ID_COMMENT = 1
    }
}
