/*
 * Edits three opacity values for the weekly widget: background, box and line. onCreate checks that
 * the required views exist, builds a WeekWidgetSettingBinding, and reads each stored opacity from
 * appInfo.preferences. It shows each value as a seek bar position and a percentage label. Each
 * seek bar then gets its own listener holding the binding, and the done button goes to
 * TimetableActivityClickListener with this activity.
 */
package com.zalrivia.everytime.ui.widgetsetting

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.timetable.TimetableActivityClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BoardSettingDialogBinding
import app.databinding.ToolbarContainerBinding
import databinding.WeekWidgetSettingBinding
import app.res2.AnimationRes
import app.res2.LayoutIds
import app.res2.StringResources
import app.res2.ViewIds
import util.ViewUtils
import widget.WeekBgSeekListener
import widget.WeekBoxSeekListener
import widget.WeekLineSeekListener

@AndroidEntryPoint
class WeekWidgetSettingActivity : Hilt_WeekWidgetSettingActivity() {
    override val screen: NavItem
        get() = NavItem.TimetableRoute.TimetableSettingRoute.WeekRangeSettingRoute

    /**
     * Set once in onCreate; it is internal, so code outside this class in the same module can
     * reach the views.
     */
    internal lateinit var binding: WeekWidgetSettingBinding

    /**
     * Uses the same slide-down exit as the next-lecture sheet, applied after super.finish().
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(
            AnimationRes.none,
            AnimationRes.slide_out_to_middle_bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The sheet slides up from the bottom while the screen beneath is not animated.
        overridePendingTransition(
            AnimationRes.slide_in_from_middle_bottom,
            AnimationRes.none
        )

        val view = layoutInflater.inflate(LayoutIds.activity_week_widget_setting, null, false)

        // 필수 뷰가 없으면 해당 ID 이름과 함께 예외를 던진다
        fun <T : View> findRequiredView(id: Int): T {
            // Throws with the resource name when an id is missing; because the cast is unchecked,
            // a view of the wrong type is not caught here.
            val found: View? = ViewUtils.findChildViewById(id, view)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val sbBgOpacity: SeekBar = findRequiredView(ViewIds.sbBgOpacity)
        val sbBoxOpacity: SeekBar = findRequiredView(ViewIds.sbBoxOpacity)
        val sbLineOpacity: SeekBar = findRequiredView(ViewIds.sbLineOpacity)
        val toolbar = ToolbarContainerBinding.bind(findRequiredView<View>(ViewIds.toolbar))
        // The titles, description and dividers must exist, but they are not kept in the binding.
        findRequiredView<TextView>(ViewIds.tvBgOpacityTitle)
        val tvBgOpacityValue: TextView = findRequiredView(ViewIds.tvBgOpacityValue)
        findRequiredView<TextView>(ViewIds.tvBoxOpacityTitle)
        val tvBoxOpacityValue: TextView = findRequiredView(ViewIds.tvBoxOpacityValue)
        findRequiredView<TextView>(ViewIds.tvDescription)
        findRequiredView<TextView>(ViewIds.tvLineOpacityTitle)
        val tvLineOpacityValue: TextView = findRequiredView(ViewIds.tvLineOpacityValue)
        findRequiredView<View>(ViewIds.vBgDivider)
        findRequiredView<View>(ViewIds.vBoxDivider)
        findRequiredView<View>(ViewIds.vLineDivider)

        // The layout root must be a ConstraintLayout, or the cast throws.
        binding = WeekWidgetSettingBinding(
            view as ConstraintLayout,
            sbBgOpacity,
            sbBoxOpacity,
            sbLineOpacity,
            toolbar,
            tvBgOpacityValue,
            tvBoxOpacityValue,
            tvLineOpacityValue
        )
        setContentView(binding.root)

        // 타이틀 관련 설정
        (binding.toolbar.toolbarContent as BoardSettingDialogBinding).apply {
            // Close leaves without saving; save (TimetableActivityClickListener action 2) stores the
            // three opacities and redraws the widgets.
            actionbarCancel.setOnClickListener { finish() }
            actionbarDone.setOnClickListener(TimetableActivityClickListener(this@WeekWidgetSettingActivity, 2))

            actionbarTitle.setText(StringResources.widget_settings_weekly)
        }

        // 초기화
        // 배경 초기화
        binding.sbBgOpacity.progress = appInfo.preferences.getInt("week_widget_bgn_opacity", 255) * 100 / 255

        // 박스 초기화
        binding.sbBoxOpacity.progress = appInfo.preferences.getInt("week_widget_box_opacity", 255) * 100 / 255

        // 선 초기화
        binding.sbLineOpacity.progress = appInfo.preferences.getInt("week_widget_line_opacity", 255) * 100 / 255

        // A missing preference defaults to 255, which maps to 100. A stored 64 gives 64 * 100 /
        // 255 = 25 after integer truncation. The labels are read back from progress, so they match
        // what the bars show.
        binding.tvBgOpacityValue.text = binding.sbBgOpacity.progress.toString() + "%"
        binding.tvBoxOpacityValue.text = binding.sbBoxOpacity.progress.toString() + "%"
        binding.tvLineOpacityValue.text = binding.sbLineOpacity.progress.toString() + "%"

        // The listeners are attached only after the progress values and labels are set, so the
        // setup does not trigger them.
        binding.sbBgOpacity.setOnSeekBarChangeListener(WeekBgSeekListener(binding))
        binding.sbBoxOpacity.setOnSeekBarChangeListener(WeekBoxSeekListener(binding))
        binding.sbLineOpacity.setOnSeekBarChangeListener(WeekLineSeekListener(binding))
    }
}
