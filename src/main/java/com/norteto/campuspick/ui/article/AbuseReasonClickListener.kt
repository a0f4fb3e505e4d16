/*
 * Handles a tap on an abuse-reason list by turning the chosen label into a reason code from 1 to 7
 * plus its detail text. It then opens a confirmation dialog titled with that label. Only the
 * positive button carries the code, through PositiveButtonListener, on to onPositiveButtonClick.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.content.DialogInterface
import app.res.StringRes
import com.norteto.campuspick.ui.DialogClickListener

class AbuseReasonClickListener(
    private val abuseReasons: Array<String>,
    private val activity: CPArticleDetailActivity,
    private val onPositiveButtonClick: (Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // `which` indexes abuseReasons, so the array must be the same list the dialog shows.
        val abuseReason = abuseReasons[which]
        val res = activity.resources
        // The reason code comes from comparing label text with the resources, not from `which`. Labels
        // must equal those strings in the current locale.
        val (reason, reasonDetail) = when (abuseReason) {
            // Branches are tried in order, so a label equal to cp_abuse_reason_3 yields reason 3
            // with cp_abuse_reason_3_detail. If two reason strings were identical, the lower
            // number would win.
            res.getString(StringRes.cp_abuse_reason_1) ->
                1 to res.getString(StringRes.cp_abuse_reason_1_detail)
            res.getString(StringRes.cp_abuse_reason_2) ->
                2 to res.getString(StringRes.cp_abuse_reason_2_detail)
            res.getString(StringRes.cp_abuse_reason_3) ->
                3 to res.getString(StringRes.cp_abuse_reason_3_detail)
            res.getString(StringRes.cp_abuse_reason_4) ->
                4 to res.getString(StringRes.cp_abuse_reason_4_detail)
            res.getString(StringRes.cp_abuse_reason_5) ->
                5 to res.getString(StringRes.cp_abuse_reason_5_detail)
            res.getString(StringRes.cp_abuse_reason_6) ->
                6 to res.getString(StringRes.cp_abuse_reason_6_detail)
            res.getString(StringRes.cp_abuse_reason_7) ->
                7 to res.getString(StringRes.cp_abuse_reason_7_detail)
            else -> {
                // A label that matches none of the seven strings ends the method here, so no
                // confirmation dialog appears and onPositiveButtonClick cannot be reached.
                return
            }
        }
        // The message is the detail text, a blank line, then the confirm prompt.
        AlertDialog.Builder(activity)
            .setTitle(abuseReason)
            .setMessage(
                reasonDetail + "\n\n" + res.getString(StringRes.cp_confirm_report_article)
            )
            .setPositiveButton(
                StringRes.cp_ok,
                PositiveButtonListener(reason, onPositiveButtonClick)
            )
            .setNegativeButton(
                StringRes.cp_cancel,
                DialogClickListener(2)
            ).show()
    }
}
