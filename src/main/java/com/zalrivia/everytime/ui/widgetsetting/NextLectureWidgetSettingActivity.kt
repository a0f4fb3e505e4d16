/*
 * Lets the user choose background color, text color, text alignment and background opacity for the
 * next-lecture widget. onCreate inflates the layout and checks that every required view exists. It
 * wraps the views in a NextLectureSettingsHost, then loads the stored choices from
 * appInfo.preferences into the three selection fields and their value labels. Tapping an option
 * title opens a list dialog from the companion functions, and the chosen row writes the matching
 * enum back into the activity field and refreshes its label. The opacity seek bar goes to
 * OpacitySeekListener and the done button to BackgroundClickListener.
 */
package com.zalrivia.everytime.ui.widgetsetting

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BoardSettingDialogBinding
import app.databinding.NextLectureSettingsHost
import app.databinding.ToolbarContainerBinding
import app.res2.AnimationRes
import app.res2.LayoutIds
import app.res2.StringResources
import app.res2.ViewIds
import util.ViewUtils
import widget.BackgroundClickListener
import widget.OpacitySeekListener

@AndroidEntryPoint
class NextLectureWidgetSettingActivity : Hilt_NextLectureWidgetSettingActivity() {
    override val screen: NavItem
        get() = NavItem.TimetableRoute.TimetableSettingRoute.NextCourseRangeSettingRoute

    /**
     * Assigned in onCreate before any listener is attached; the companion dialog functions receive
     * the binding as a parameter instead of reading this field.
     */
    internal lateinit var binding: NextLectureSettingsHost

    /** 배경색 타입 */
    enum class BackgroundColorType(@StringRes val stringResId: Int) {
        /**
         * Declaration order matters here: both the stored preference and the dialog row index are
         * read as ordinals, so AUTO is 0, WHITE 1 and BLACK 2, and reordering the entries changes
         * what saved values mean.
         */
        AUTO(StringResources.color_set_auto),
        WHITE(StringResources.color_white),
        BLACK(StringResources.color_black)
    }

    /** 글자색 타입 */
    enum class TextColorType(@StringRes val stringResId: Int) {
        /**
         * Ordinal 0 is WHITE, which is also the value onCreate reads when the preference is
         * absent.
         */
        WHITE(StringResources.color_white),
        BLACK(StringResources.color_black)
    }

    /** 글자정렬 타입 */
    enum class TextAlignType(@StringRes val stringResId: Int) {
        /**
         * Ordinal 1 is CENTER, which matches the fallback of 1 that onCreate uses when no
         * alignment is stored.
         */
        LEFT(StringResources.align_left),
        CENTER(StringResources.align_center),
        RIGHT(StringResources.align_right)
    }

    /** 기본 배경색 */
    private val defaultBackgroundColor = BackgroundColorType.AUTO
    /** 기본 글자색 */
    private val defaultTextColor = TextColorType.WHITE
    /** 기본 글자정렬 */
    private val defaultTextAlign = TextAlignType.CENTER

    /** 선택된 배경색 */
    internal var backgroundColorType = defaultBackgroundColor
    /** 선택된 글자색 */
    internal var textColorType = defaultTextColor
    /** 선택된 글자정렬 */
    internal var textAlignType = defaultTextAlign

    /**
     * The exit animation is set after super.finish(), so the sheet slides down toward the bottom
     * and the screen underneath is not animated; the cancel button reaches this path too.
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

        // The entry mirrors finish(): this sheet slides up from the bottom while the screen
        // beneath stays still.
        overridePendingTransition(
            AnimationRes.slide_in_from_middle_bottom,
            AnimationRes.none
        )

        // Inflated without a parent, so each required child can be checked before the tree becomes
        // the content view.
        val view = layoutInflater.inflate(LayoutIds.activity_next_lecture_widget_setting, null, false)

        // 필수 뷰가 없으면 해당 ID 이름과 함께 예외를 던진다
        fun <T : View> findRequiredView(id: Int): T {
            // Searches only the inflated tree. A null result throws with the id's resource name,
            // so a layout that lacks sbBgOpacity fails naming that entry. The cast is unchecked,
            // so a view of the wrong class is not caught here.
            val found: View? = ViewUtils.findChildViewById(id, view)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val sbBgOpacity: SeekBar = findRequiredView(ViewIds.sbBgOpacity)
        val toolbar = ToolbarContainerBinding.bind(findRequiredView<View>(ViewIds.toolbar))
        val tvBgColorTitle: TextView = findRequiredView(ViewIds.tvBgColorTitle)
        val tvBgColorValue: TextView = findRequiredView(ViewIds.tvBgColorValue)
        // Looked up only to prove the view exists; the result is dropped because the binding has
        // no slot for it.
        findRequiredView<TextView>(ViewIds.tvBgOpacityTitle)
        val tvBgOpacityValue: TextView = findRequiredView(ViewIds.tvBgOpacityValue)
        val tvTextAlignTitle: TextView = findRequiredView(ViewIds.tvTextAlignTitle)
        val tvTextAlignValue: TextView = findRequiredView(ViewIds.tvTextAlignValue)
        val tvTextColorTitle: TextView = findRequiredView(ViewIds.tvTextColorTitle)
        val tvTextColorValue: TextView = findRequiredView(ViewIds.tvTextColorValue)
        // The four dividers are likewise checked for presence only.
        findRequiredView<View>(ViewIds.vBgColorDivider)
        findRequiredView<View>(ViewIds.vBgDivider)
        findRequiredView<View>(ViewIds.vTextAlignDivider)
        findRequiredView<View>(ViewIds.vTextColorDivider)

        // Assumes the layout's top element is a ConstraintLayout; otherwise the cast throws here.
        binding = NextLectureSettingsHost(
            view as ConstraintLayout,
            sbBgOpacity,
            toolbar,
            tvBgColorTitle,
            tvBgColorValue,
            tvBgOpacityValue,
            tvTextAlignTitle,
            tvTextAlignValue,
            tvTextColorTitle,
            tvTextColorValue
        )
        setContentView(binding.root)

        // 다이얼로그 탭바 관련 설정
        (binding.toolbar.toolbarContent as BoardSettingDialogBinding).apply {
            actionbarCancel.setOnClickListener { finish() }
            // The done button is handed to BackgroundClickListener with this activity and 0, while
            // cancel just closes the sheet.
            actionbarDone.setOnClickListener(BackgroundClickListener(this@NextLectureWidgetSettingActivity, 0))

            actionbarTitle.setText(StringResources.widget_settings_nextclass)
        }

        // 선택 항목 초기화
        backgroundColorType =
            BackgroundColorType.values()
                .getOrNull(appInfo.preferences.getInt("next_lecture_widget_bgn_color", 0))
                ?: defaultBackgroundColor
        // Each stored value is used as an ordinal. An out-of-range number such as 5 makes
        // getOrNull return null, and the default is used instead, so a stale preference falls back
        // rather than throwing.
        textColorType =
            TextColorType.values()
                .getOrNull(appInfo.preferences.getInt("next_lecture_widget_text_color", 0))
                ?: defaultTextColor
        textAlignType =
            TextAlignType.values()
                .getOrNull(appInfo.preferences.getInt("next_lecture_widget_text_align", 1))
                ?: defaultTextAlign

        // 초기화
        binding.sbBgOpacity.progress = appInfo.getNextLectureWidgetOpacity() * 100 / 255
        // The opacity from appInfo is mapped to a percentage by multiplying by 100 and dividing by
        // 255 with integer division. For example, 128 gives 50 and 255 gives 100. The label is
        // built from the resulting progress, so it shows the truncated value.
        binding.tvBgOpacityValue.text = binding.sbBgOpacity.progress.toString() + "%"
        binding.tvBgColorValue.setText(backgroundColorType.stringResId)
        binding.tvTextColorValue.setText(textColorType.stringResId)
        binding.tvTextAlignValue.setText(textAlignType.stringResId)

        // Registered after the initial progress is set, so the listener is not called for the
        // setup value.
        binding.sbBgOpacity.setOnSeekBarChangeListener(OpacitySeekListener(binding))

        // Each title opens the dialog of its option.
        binding.tvBgColorTitle.setOnClickListener { showBackgroundColorDialog(this, binding) }
        binding.tvTextColorTitle.setOnClickListener { showTextColorDialog(this, binding) }
        binding.tvTextAlignTitle.setOnClickListener { showTextAlignDialog(this, binding) }
    }

    /**
     * The dialog helpers are static and take the activity and binding explicitly. The dialog
     * labels come from each enum in declaration order, so a row's index equals the enum ordinal
     * that the matching on…Selected function looks up.
     */
    companion object {
        /** 배경색 선택할 수 있는 다이얼로그를 표시한다 */
        @JvmStatic
        fun showBackgroundColorDialog(activity: NextLectureWidgetSettingActivity, binding: NextLectureSettingsHost) {
            val names = BackgroundColorType.values()
                .map { activity.getString(it.stringResId) }
                .toTypedArray()

            AlertDialog.Builder(activity)
                .setTitle(StringResources.background_color)
                .setItems(names) { _, which -> onBackgroundColorSelected(activity, binding, which) }
                .show()
        }

        /** 선택한 배경색을 적용한다 */
        @JvmStatic
        fun onBackgroundColorSelected(activity: NextLectureWidgetSettingActivity, binding: NextLectureSettingsHost, index: Int) {
            // An index outside the enum falls back to the default, so 3 yields AUTO. The field is
            // set before the label, so the label shows the value actually stored in the field.
            activity.backgroundColorType =
                BackgroundColorType.values().getOrNull(index) ?: activity.defaultBackgroundColor
            binding.tvBgColorValue.setText(activity.backgroundColorType.stringResId)
        }

        /** 글자색 선택할 수 있는 다이얼로그를 표시한다 */
        @JvmStatic
        fun showTextColorDialog(activity: NextLectureWidgetSettingActivity, binding: NextLectureSettingsHost) {
            val names = TextColorType.values()
                .map { activity.getString(it.stringResId) }
                .toTypedArray()

            AlertDialog.Builder(activity)
                .setTitle(StringResources.text_color)
                .setItems(names) { _, which -> onTextColorSelected(activity, binding, which) }
                .show()
        }

        /** 선택한 글자색을 적용한다 */
        @JvmStatic
        fun onTextColorSelected(activity: NextLectureWidgetSettingActivity, binding: NextLectureSettingsHost, index: Int) {
            // Same rule as the background handler: index 0 gives WHITE, 1 gives BLACK, and
            // anything else gives WHITE.
            activity.textColorType = TextColorType.values().getOrNull(index) ?: activity.defaultTextColor
            binding.tvTextColorValue.setText(activity.textColorType.stringResId)
        }

        /** 글자정렬 선택할 수 있는 다이얼로그를 표시한다 */
        @JvmStatic
        fun showTextAlignDialog(activity: NextLectureWidgetSettingActivity, binding: NextLectureSettingsHost) {
            val names = TextAlignType.values()
                .map { activity.getString(it.stringResId) }
                .toTypedArray()

            AlertDialog.Builder(activity)
                .setTitle(StringResources.text_align)
                .setItems(names) { _, which -> onTextAlignSelected(activity, binding, which) }
                .show()
        }

        /** 선택한 글자정렬을 적용한다 */
        @JvmStatic
        fun onTextAlignSelected(activity: NextLectureWidgetSettingActivity, binding: NextLectureSettingsHost, index: Int) {
            // Indices 0 to 2 map to LEFT, CENTER and RIGHT; any other index falls back to CENTER.
            activity.textAlignType = TextAlignType.values().getOrNull(index) ?: activity.defaultTextAlign
            binding.tvTextAlignValue.setText(activity.textAlignType.stringResId)
        }
    }
}
