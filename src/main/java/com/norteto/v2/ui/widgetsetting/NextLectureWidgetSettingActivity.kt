/*
 * Lets the user pick the next-lecture widget's background color, text color, text alignment and
 * background opacity. onCreate inflates the layout, looks up each required child view, builds the
 * binding and then loads saved choices from shared preferences. Choices are stored as enum
 * indexes, and the defaults apply when an index is out of range. Each value row opens an
 * AlertDialog whose items come from an enum in declaration order, so the tapped position is the
 * enum ordinal. The selection handlers then update the matching field and its label. Opacity
 * changes go to a seek bar listener that is given the whole binding.
 */
package com.norteto.v2.ui.widgetsetting

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.campuspick.ui.CampusPickClickListener
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.article.detail.viewholder.ViewHolderClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.AttachmentBinding
import databinding.HeaderBinding
import databinding.NextLectureWidgetSettingBinding
import seekbar.NextLectureOpacityListener

@AndroidEntryPoint
class NextLectureWidgetSettingActivity : Hilt_NextLectureWidgetSettingActivity() {
    /**
     * Each constant carries the string shown both as the value label and as a dialog item. The
     * ordinal is the index read from preferences, so reordering the constants changes what saved
     * values mean.
     */
    enum class BackgroundColorType(@StringRes val stringResId: Int) {
        AUTO(R.string.widget_setting_next_lecture_background_type_auto),
        WHITE(R.string.widget_setting_next_lecture_background_type_white),
        BLACK(R.string.widget_setting_next_lecture_background_type_black)
    }

    /**
     * Reuses the background type's white and black strings for its labels. Ordinal 0 is WHITE,
     * which matches the default read with DEFAULT_INT.
     */
    enum class TextColorType(@StringRes val stringResId: Int) {
        WHITE(R.string.widget_setting_next_lecture_background_type_white),
        BLACK(R.string.widget_setting_next_lecture_background_type_black)
    }

    /**
     * Ordinal 1 is CENTER, which is why the preference read in onCreate defaults to DEFAULT_INT +
     * 1.
     */
    enum class TextAlignType(@StringRes val stringResId: Int) {
        LEFT(R.string.content_sort_new),
        CENTER(R.string.content_sort_hot),
        RIGHT(R.string.content_sort_old)
    }

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Setting.Widget.NextLecture
    lateinit var binding: NextLectureWidgetSettingBinding

    /**
     * These are the fallbacks used when a stored or selected index has no matching constant.
     */
    val defaultBackgroundColor = BackgroundColorType.AUTO
    val defaultTextColor = TextColorType.WHITE
    val defaultTextAlign = TextAlignType.CENTER

    /**
     * Current selections start at the defaults and are overwritten in onCreate from preferences,
     * and later by the dialog handlers.
     */
    var backgroundColor = defaultBackgroundColor
    var textColor = defaultTextColor
    var textAlign = defaultTextAlign

    /**
     * Pairs with the slide-in in onCreate: this screen slides down as it closes, and the screen
     * beneath gets no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied right after super.onCreate so this screen slides up from the bottom while the
        // previous one fades out.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)

        // Inflated without a parent. The root must be a ConstraintLayout because it is cast below
        // and passed as the binding root.
        val view = layoutInflater.inflate(R.layout.activity_next_lecture_widget_setting, null, false)
        val backgroundOpacitySeekBar = findRequiredView(view, R.id.background_opacity_seek_bar) as SeekBar
        val toolbarBinding = AttachmentBinding.bind(findRequiredView(view, R.id.toolbar))
        val backgroundColorText = findRequiredView(view, R.id.text_background_color) as TextView
        val backgroundColorTitle = findRequiredView(view, R.id.text_background_color_title) as TextView
        // The result is unused, but the lookup still throws if this title view is missing from the
        // layout.
        findRequiredView(view, R.id.text_background_opacity_title) as TextView
        val backgroundOpacityText = findRequiredView(view, R.id.text_background_opacity) as TextView
        val textAlignText = findRequiredView(view, R.id.text_text_align) as TextView
        val textAlignTitle = findRequiredView(view, R.id.text_text_align_title) as TextView
        val textColorText = findRequiredView(view, R.id.text_text_color) as TextView
        val textColorTitle = findRequiredView(view, R.id.text_text_color_title) as TextView
        val backgroundColorView = findRequiredView(view, R.id.view_background_color)
        val backgroundOpacityView = findRequiredView(view, R.id.view_background_opacity)
        val textAlignView = findRequiredView(view, R.id.view_text_align)
        val textColorView = findRequiredView(view, R.id.view_text_color)
        val layout = view as ConstraintLayout

        // These are positional arguments, and their order decides which view lands in each binding
        // property. The casts and labels below depend on that order.
        binding = NextLectureWidgetSettingBinding(
            layout, backgroundOpacitySeekBar, toolbarBinding, backgroundColorText, backgroundColorTitle,
            backgroundOpacityText, textAlignText, textAlignTitle, textColorText, textColorTitle,
            backgroundColorView, backgroundOpacityView, textAlignView, textColorView
        )
        setContentView(layout)

        // header is cast to HeaderBinding to reach the back button, the action button and the
        // title text.
        val headerBinding = binding.toolbar.header as HeaderBinding

        // Each header button gets a listener object built from this activity and a fixed integer
        // argument.
        headerBinding.backButton.setOnClickListener(ViewHolderClickListener(this, 10))
        headerBinding.actionButton.setOnClickListener(CampusPickClickListener(this, 19))
        headerBinding.titleText.setText(R.string.widget_setting_next_lecture_title)

        // Preferences hold the ordinal. getOrNull turns an out-of-range value into null, so the
        // default applies. For example, a stored 2 gives BLACK and a stored 7 gives AUTO.
        backgroundColor = enumValues<BackgroundColorType>()
            .getOrNull(getAppPreferences().sharedPreferences.getInt("next_lecture_widget_bgn_color", DEFAULT_INT))
            ?: defaultBackgroundColor

        textColor = enumValues<TextColorType>()
            .getOrNull(getAppPreferences().sharedPreferences.getInt("next_lecture_widget_text_color", DEFAULT_INT))
            ?: defaultTextColor

        // The default index DEFAULT_INT + 1 is 1, which is CENTER, matching defaultTextAlign when
        // no value is saved.
        textAlign = enumValues<TextAlignType>()
            .getOrNull(getAppPreferences().sharedPreferences.getInt("next_lecture_widget_text_align", DEFAULT_INT + 1))
            ?: defaultTextAlign

        // Saved opacity is an alpha in 0 to 255, and integer math turns it into a percent. For
        // example, 128 * 100 / 255 = 12800 / 255 = 50.
        val opacity = getAppPreferences().getNextLectureWidgetOpacity() * 100 / 255

        // The label reads progress back after setting it, so it shows the value the seek bar
        // actually holds.
        binding.opacitySeekBar.run {
            setProgress(opacity)
            binding.opacityValueText.text = "${progress}%"
        }

        // Labels show the loaded selections before any listener is attached.
        binding.backgroundValueText.setText(backgroundColor.stringResId)
        (binding.secondaryView as TextView).setText(textColor.stringResId)
        binding.textAlignValueText.setText(textAlign.stringResId)

        // The listener is given the binding so it can reach the screen's views while the user
        // drags.
        binding.opacitySeekBar.setOnSeekBarChangeListener(NextLectureOpacityListener(binding))

        binding.backgroundColorButton.setOnClickListener { showBackgroundColorDialog(binding) }

        binding.secondaryText.setOnClickListener { showTextColorDialog(binding) }

        binding.textAlignButton.setOnClickListener { showTextAlignDialog(binding) }
    }

    // Looks up a child view the layout must contain, failing as a generated view binding does
    private fun findRequiredView(root: View, id: Int): View =
        t3.a_2.E(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Items follow enum declaration order, so the which index handed back by the dialog equals the
     * chosen constant's ordinal.
     */
    private fun showBackgroundColorDialog(binding: NextLectureWidgetSettingBinding) {
        val items = enumValues<BackgroundColorType>()
            .map(BackgroundColorType::stringResId)
            .map(::getString)
            .toTypedArray<CharSequence>()

        AlertDialog.Builder(this)
            .setTitle(R.string.widget_setting_next_lecture_background_text)
            .setItems(items) { _, which -> onBackgroundColorSelected(binding, which) }
            .show()
    }

    /**
     * getOrNull guards against an index outside the enum. The choice is kept only in the field and
     * shown in the label.
     */
    private fun onBackgroundColorSelected(binding: NextLectureWidgetSettingBinding, which: Int) {
        backgroundColor = enumValues<BackgroundColorType>().getOrNull(which)
            ?: defaultBackgroundColor

        binding.backgroundValueText.setText(backgroundColor.stringResId)
    }

    private fun showTextColorDialog(binding: NextLectureWidgetSettingBinding) {
        val items = enumValues<TextColorType>()
            .map(TextColorType::stringResId)
            .map(::getString)
            .toTypedArray<CharSequence>()

        AlertDialog.Builder(this)
            .setTitle(R.string.widget_setting_next_lecture_text_color__text)
            .setItems(items) { _, which -> onTextColorSelected(binding, which) }
            .show()
    }

    /**
     * Writes the text color label through secondaryView, the same view onCreate fills with the
     * loaded text color.
     */
    private fun onTextColorSelected(binding: NextLectureWidgetSettingBinding, which: Int) {
        textColor =
            enumValues<TextColorType>().getOrNull(which) ?: defaultTextColor

        (binding.secondaryView as TextView).setText(textColor.stringResId)
    }

    private fun showTextAlignDialog(binding: NextLectureWidgetSettingBinding) {
        val items = enumValues<TextAlignType>()
            .map(TextAlignType::stringResId)
            .map(::getString)
            .toTypedArray<CharSequence>()

        AlertDialog.Builder(this)
            .setTitle(R.string.widget_setting_next_lecture_text_align_text)
            .setItems(items) { _, which ->
                onTextAlignSelected(binding, which)
            }
            .show()
    }

    /**
     * Mirrors the other handlers: an out-of-range index falls back to CENTER.
     */
    private fun onTextAlignSelected(binding: NextLectureWidgetSettingBinding, which: Int) {
        textAlign = enumValues<TextAlignType>().getOrNull(which)
            ?: defaultTextAlign

        binding.textAlignValueText.setText(textAlign.stringResId)
    }

    private companion object {
        /**
         * This is the index read for background and text color when no preference exists. The text
         * align read adds one to it.
         */
        const val DEFAULT_INT = 0
    }
}
