/*
 * Shows three seek bars for the week widget's background, box and line opacity. onCreate inflates
 * the layout, looks up each required view and builds a NextLectureWidgetSettingBinding from them,
 * so several properties are reached through casts to SeekBar. Saved alpha values are turned into
 * percentages for the bars and their labels. Each bar then gets a listener that holds the binding.
 */
package com.norteto.v2.ui.widgetsetting

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import databinding.AttachmentBinding
import databinding.HeaderBinding
import databinding.NextLectureWidgetSettingBinding
import listener.ArticleListener3
import seekbar.WeekBackgroundOpacityListener
import seekbar.WeekBoxOpacityListener
import seekbar.WeekLineOpacityListener

@AndroidEntryPoint
class WeekWidgetSettingActivity : Hilt_WeekWidgetSettingActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Setting.Widget.Week
    /**
     * This is the same binding class as the next-lecture screen, filled with this layout's views.
     * Its property names do not describe what they hold here.
     */
    lateinit var binding: NextLectureWidgetSettingBinding

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)

        // The root must be a ConstraintLayout because it is cast below and used as the binding
        // root.
        val view = layoutInflater.inflate(R.layout.activity_week_widget_setting, null, false)
        val backgroundOpacitySeekBar = findRequiredView(view, R.id.background_opacity_seek_bar) as SeekBar
        val boxOpacitySeekBar = findRequiredView(view, R.id.box_opacity_seek_bar) as SeekBar
        val lineOpacitySeekBar = findRequiredView(view, R.id.line_opacity_seek_bar) as SeekBar
        val toolbarBinding = AttachmentBinding.bind(findRequiredView(view, R.id.toolbar))
        val backgroundOpacityTitle = findRequiredView(view, R.id.text_background_opacity_title) as TextView
        val backgroundOpacityText = findRequiredView(view, R.id.text_background_opacity) as TextView
        // The result is unused, but the call still throws if the box opacity title is missing.
        findRequiredView(view, R.id.text_box_opacity_title) as TextView
        val boxOpacityText = findRequiredView(view, R.id.text_box_opacity) as TextView
        val lineOpacityText = findRequiredView(view, R.id.text_line_opacity) as TextView
        val lineOpacityTitle = findRequiredView(view, R.id.text_line_opacity_title) as TextView
        val weekDescriptionText = findRequiredView(view, R.id.text_week_description) as TextView
        val backgroundOpacityView = findRequiredView(view, R.id.view_background_opacity)
        val boxOpacityView = findRequiredView(view, R.id.view_box_opacity)
        val lineOpacityView = findRequiredView(view, R.id.view_line_opacity)
        val layout = view as ConstraintLayout

        // Argument order decides which view ends up in each property, and the casts and labels
        // below rely on it.
        binding = NextLectureWidgetSettingBinding(
            layout, backgroundOpacitySeekBar, boxOpacitySeekBar, lineOpacitySeekBar, toolbarBinding,
            backgroundOpacityTitle, backgroundOpacityText, boxOpacityText, lineOpacityText, lineOpacityTitle,
            weekDescriptionText, backgroundOpacityView, boxOpacityView, lineOpacityView
        )
        setContentView(layout)

        val headerBinding = binding.toolbar.header as HeaderBinding

        headerBinding.backButton.setOnClickListener(com.esafirm.imagepicker.features.ScreenClickDispatcher(this, 14))
        headerBinding.actionButton.setOnClickListener(ArticleListener3(this, 12))
        headerBinding.titleText.setText(R.string.widget_setting_week_schedule_title)

        // A missing key defaults to 255, fully opaque, which gives 255 * 100 / 255 = 100 percent.
        // A stored 64 gives 6400 / 255 = 25.
        val bgnOpacity = getAppPreferences().sharedPreferences.getInt("week_widget_bgn_opacity", 255) * 100 / 255
        val boxOpacity = getAppPreferences().sharedPreferences.getInt("week_widget_box_opacity", 255) * 100 / 255
        val lineOpacity = getAppPreferences().sharedPreferences.getInt("week_widget_line_opacity", 255) * 100 / 255

        // secondaryView holds the box seek bar and lineOpacitySeekBar holds the line seek bar,
        // hence the casts.
        binding.opacitySeekBar.setProgress(bgnOpacity)
        (binding.secondaryView as SeekBar).progress = boxOpacity
        (binding.lineOpacitySeekBar as SeekBar).progress = lineOpacity

        // backgroundValueText shows background opacity, opacityValueText shows box opacity and
        // secondaryText shows line opacity. Each label reads progress back after it has been set.
        binding.backgroundValueText.text = "${binding.opacitySeekBar.progress}%"
        binding.opacityValueText.text = "${(binding.secondaryView as SeekBar).progress}%"
        binding.secondaryText.text = "${(binding.lineOpacitySeekBar as SeekBar).progress}%"

        // Each listener is given the whole binding, which gives it access to every bar and label.
        binding.opacitySeekBar.setOnSeekBarChangeListener(WeekBackgroundOpacityListener(binding))
        (binding.secondaryView as SeekBar).setOnSeekBarChangeListener(WeekBoxOpacityListener(binding))
        (binding.lineOpacitySeekBar as SeekBar).setOnSeekBarChangeListener(WeekLineOpacityListener(binding))
    }

    // Looks up a child view the layout must contain, failing as a generated view binding does
    private fun findRequiredView(root: View, id: Int): View =
        t3.a_2.E(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
