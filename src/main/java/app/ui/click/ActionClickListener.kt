package app.ui.click

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.data.ad.model.SearchAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.provider.fullscreen.d_2
import com.zalrivia.everytime.ui.article.articlelist.search.AdErrorHandler
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.subject.CheckFilterListAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuElement
import com.zalrivia.shared.ui.PopupMenuItem
import app.databinding.NextLectureSettingsHost

/**
 * Routes every click through one listener, chosen by the action code. Each code expects a specific
 * pair of holder and owner types; a mismatched pair or a null either one throws ClassCastException
 * on click, not at construction.
 */
class ActionClickListener(
    val action: Int,
    val holder: Any?,
    val owner: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 0 to 25 have their own branches. Any other code falls to the popup-menu branch at
        // the end.
        when (action) {

            3 -> {
                val ad = holder as ResolvedCompanion
                d_2.a(
                    ad,
                    (owner as d_2),
                    v
                )

            }

            8 ->
            {
                val vh = holder as SearchArticleListActivity
                val advertisement = owner as SearchAd.Advertisement
                // The impression is logged before the link is opened, and independently of whether
                // the open succeeds. The last segment of hlsUrl serves as the file name, as in the
                // card branch above.
                vh.viewModel.logAdImpression(
                    EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType.EVERYTIME,
                    "search",
                    advertisement.hlsUrl.split("/").last(),
                    vh.isDarkMode
                )
                val url = advertisement.url
                // The fifth argument is always true here, while the card branch passes whether the
                // card has an ad identifier.
                AppSchemeUtil.openDeepLink(
                    vh, advertisement.intentUrl,
                    advertisement.intentPackageName,
                    url,
                    true,
                    AdErrorHandler(advertisement, url, vh)
                )
            }


            20 ->
            {
                val vh = holder as CheckFilterListAdapter.ItemViewHolder
                val adp = owner as CheckFilterListAdapter

                val pos = vh.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return

                // Reports the position shifted down by one: adapter position 1 reports 0, and
                // position 0 would report -1.
                adp.listener.onItemClick(pos - 1)
            }


            23 -> {
                (holder as BottomSheetDialog).dismiss()
                val fragment = owner as TimetableFragment
                fragment.logItemClick("setting_widget")
                val context = fragment.requireContext()
                context.startActivity(Intent(context, WidgetSettingActivity::class.java))
            }


            25 -> NextLectureWidgetSettingActivity.showTextAlignDialog(
                holder as NextLectureWidgetSettingActivity,
                owner as NextLectureSettingsHost
            )




            else -> { // Popup menu item click
                // Default for any code not listed above. The holder must be the popup menu and the
                // owner a menu item, or the casts throw.
                val menu = holder as EverytimePopupMenu
                val element = owner as PopupMenuElement

                // The item's action runs only while the menu still has an anchor view.
                menu.anchorView?.let { anchor ->
                    (element as PopupMenuItem).onItemClick(anchor)
                }
                // Set before dismiss so the dismissal sees whether the item opens a submenu.
                menu.keepAnchorSelected = (element as PopupMenuItem).hasSubmenu
                menu.dismiss()
            }

        }
    }




}
