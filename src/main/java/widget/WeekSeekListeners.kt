package widget

import android.widget.SeekBar
import databinding.WeekWidgetSettingBinding

/**
 * Seek-bar listeners of the week widget settings: each shows its bar's value as a percentage. The
 * values are stored when the screen is saved, not while dragging.
 */
class WeekBgSeekListener(private val binding: WeekWidgetSettingBinding) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.tvBgOpacityValue.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

class WeekBoxSeekListener(private val binding: WeekWidgetSettingBinding) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.tvBoxOpacityValue.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

class WeekLineSeekListener(private val binding: WeekWidgetSettingBinding) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.tvLineOpacityValue.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
