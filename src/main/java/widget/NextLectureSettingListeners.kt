package widget

import android.view.View
import android.widget.SeekBar
import app.databinding.NextLectureSettingsHost
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.util.WidgetAndLabelUtil

/**
 * Background opacity bar of the next-lecture widget settings: shows its value as a percentage; it
 * is stored when the screen is saved.
 */
class OpacitySeekListener(private val binding: NextLectureSettingsHost) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.tvBgOpacityValue.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/**
 * Save of the next-lecture widget settings (kind 0): stores the chosen background colour, text
 * colour, alignment (each as its enum position) and the opacity as an alpha 0..255 under the keys
 * the widget provider reads, redraws the widgets and closes the screen.
 */
class BackgroundClickListener(
    private val activity: NextLectureWidgetSettingActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            appInfo.preferences.putInt("next_lecture_widget_bgn_color", backgroundColorType.ordinal)
            appInfo.preferences.putInt("next_lecture_widget_text_color", textColorType.ordinal)
            appInfo.preferences.putInt("next_lecture_widget_text_align", textAlignType.ordinal)
            appInfo.preferences.putInt("next_lecture_widget_bgn_opacity", binding.sbBgOpacity.progress * 255 / 100)
            WidgetAndLabelUtil.updateAllWidgets(this)
            finish()
        }
    }
}
