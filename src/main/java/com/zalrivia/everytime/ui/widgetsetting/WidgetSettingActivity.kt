/*
 * Entry screen that offers the two widget setting screens. onCreate inflates the layout, requires
 * the two option rows and wraps them in a LayoutChatDrawerBinding. It wires the rows so that the
 * next-lecture row goes through TimetableClickListener and the weekly row starts
 * WeekWidgetSettingActivity directly.
 */
package com.zalrivia.everytime.ui.widgetsetting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.LayoutChatDrawerBinding
import android.content.Intent
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.timetable.TimetableClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.res2.AnimationRes
import app.res2.LayoutIds
import app.res2.StringResources
import app.res2.ViewIds
import util.ViewUtils

@AndroidEntryPoint
class WidgetSettingActivity : Hilt_WidgetSettingActivity() {
    override val screen: NavItem
        get() = NavItem.TimetableRoute.TimetableSettingRoute.RangeSettingRoute

    /**
     * Holds the two option rows and is used only during onCreate.
     */
    private lateinit var binding: LayoutChatDrawerBinding

    override fun finish() {
        super.finish()

        overridePendingTransition(
            AnimationRes.none,
            AnimationRes.slide_out_to_middle_bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent so both rows can be checked before the view is shown.
        val view = layoutInflater.inflate(LayoutIds.activity_widget_setting, null, false)

        // 필수 뷰가 없으면 해당 ID 이름과 함께 예외를 던진다
        fun <T : View> findRequiredView(id: Int): T {
            // A missing row throws with its resource name, which stops the screen from opening
            // without it.
            val found: View? = ViewUtils.findChildViewById(id, view)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val tvNextLectureSetting: TextView = findRequiredView(ViewIds.tvNextLectureSetting)
        val tvWeekSetting: TextView = findRequiredView(ViewIds.tvWeekSetting)

        binding = LayoutChatDrawerBinding(view as LinearLayout, tvNextLectureSetting, tvWeekSetting, 3)
        // Unlike the two setting sheets, this screen slides in from the right while the previous
        // screen zooms out; on exit it still uses the slide-down from finish().
        overridePendingTransition(
            AnimationRes.slide_in_from_right,
            AnimationRes.zoom_out
        )

        setContentView(binding.root)
        setupBackButton()
        setTitle(StringResources.widget_settings)

        // 다음 강의 위젯 설정 클릭
        (binding.tvNextLectureSetting as TextView).setOnClickListener(TimetableClickListener(this, 3))

        // 시간표 위젯 설정 클릭
        (binding.tvWeekSetting as TextView).setOnClickListener {
            // A plain explicit intent with no extras; the weekly screen reads its values from
            // preferences itself.
            startActivity(Intent(this, WeekWidgetSettingActivity::class.java))
        }
    }
}
