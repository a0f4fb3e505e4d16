/*
 * Opens the memo creation screen for a subject from a home daily card, passing the subject id as a
 * long and a null memo, then logs the click.
 */
package com.zalrivia.everytime.ui.adapter

import android.content.Intent
import android.view.View
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.memo.MemoCreateActivity

class MemoCreateClickListener(
    val adapter: HomeListAdapter,
    val subjectId: String,
    val card: Home.DailyCards.DailyCard,
    val holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // toLong throws on a non-numeric id, before the screen starts or the click is logged.
        val parsedSubjectId = subjectId.toLong()
        val activity = adapter.activity
        val intent = Intent(activity, MemoCreateActivity::class.java)
        intent.putExtra("subject_id", parsedSubjectId)
        intent.putExtra("memo", null as String?)
        activity.startActivity(intent)
        HomeListAdapter.logDailyCardClick(adapter, card, holder.bindingAdapterPosition, true)
    }
}
