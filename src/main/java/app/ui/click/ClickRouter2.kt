package app.ui.click

import app.databinding.NextLectureSettingsHost
import app.ui.binding.TimetableEntryBinding
import ads.MenuTarget
import android.app.AlertDialog
import android.view.View
import com.naver.gfpsdk.internal.provider.h1_2
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.detail.ArticleDetailOptionsListener
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import org.joda.time.LocalDate

// Click listener shared by several screens; [id] selects the handler.
class ClickRouter2(@JvmField val id: Int, @JvmField val holder: Any?, @JvmField val owner: Any?) : View.OnClickListener {
    /**
     * Each branch casts holder and owner to the pair it expects, so a listener built with a
     * mismatched id and objects throws ClassCastException on the first click. Any id outside 0..26
     * falls through to the widget-settings branch at the end.
     */
    override fun onClick(v: View) {
        when (id) {
            3 -> {
                val ad = holder as MenuTarget
                val adView = owner as h1_2
                h1_2.a(ad, adView, v)
            }

            4 -> {
                val adapter = holder as HomeListAdapter
                val subjectName = owner as String
                // This is a relative path. For a subject "abc" it becomes
                // /lecture/view/subject/abc?tab=talk.
                val url = "/lecture/view/subject/$subjectName?tab=talk"
                CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
            }

            8 -> {
                val holder = holder as com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder.AttachListAdapter
                val vh = owner as com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder.AttachListAdapter.AttachViewHolder
                holder.onItemClick(vh.bindingAdapterPosition)
            }

            20 -> {
                val fragment = holder as SubjectAddManuallyActivity.SubjectEditFragment
                val bind = owner as TimetableEntryBinding
                val ref = fragment
                // These are Joda-Time ISO day numbers, Monday = 1 through Sunday = 7. Dialog index
                // 0 is therefore Monday. The current date only supplies a date in each weekday,
                // and asText gives the localized name for it.
                val daysOfWeek = intArrayOf(1, 2, 3, 4, 5, 6, 7)
                val dayLabels = Array(7) {
                    LocalDate.now().withDayOfWeek(daysOfWeek[it]).dayOfWeek().asText
                }
                AlertDialog.Builder(ref.activity)
                    .setItems(
                        dayLabels,
                        ArticleDetailOptionsListener(3, bind, ref)
                    ).show()
            }

            26 -> {
                val view = holder as TimetableView
                val subject = owner as Timetables.Timetable.Subject
                // With no subject listener set, the click is ignored. The listener receives the
                // timetable narrowed to this one subject.
                view.onSubjectClickListener?.let {
                    it.invoke(view.timetable.toOneSubject(subject))
                }
            }

            else -> {
                NextLectureWidgetSettingActivity.showBackgroundColorDialog(
                    holder as NextLectureWidgetSettingActivity,
                    owner as NextLectureSettingsHost
                )
            }
        }
    }
}
