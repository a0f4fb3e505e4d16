/*
 * Lets the user pick a timetable theme and three display options from a single RecyclerView list,
 * previewing each change and saving only on Done. onViewCreated loads the stored values from
 * appInfo, builds the list and attaches the adapter. The lateinit fields therefore exist only
 * after that point, and the click lambdas and saveThemeSettings depend on them. Clicks change only
 * selectedThemeIndex and optionValues in memory and push them to the host's timetable through
 * applyToTimetable. saveThemeSettings writes the preferences, posts a redraw, logs analytics and
 * closes the activity.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.ui.timetable.OptionType.CONTENTS
import com.zalrivia.everytime.ui.timetable.OptionType.START_HOUR
import com.zalrivia.everytime.ui.timetable.OptionType.TEXT_SIZE
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Divider
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Footer
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Option
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Spacer
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Theme
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.ThemeSection
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.SubjectListEvent
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import event.TimetableRedrawEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.res2.LayoutIds
import app.ui.binding.TimetableBinding

@AndroidEntryPoint
class TimetableThemeSettingFragment : Hilt_TimetableThemeSettingFragment() {
    lateinit var binding: TimetableBinding

    lateinit var timetableThemeSettingAdapter: TimetableThemeSettingAdapter

    /**
     * This is also a position in themes, because that list is built from ThemeType.values() and
     * each entry's ordinal equals its index.
     */
    var selectedThemeIndex: Int = DEFAULT_OPTION_INDEX

    /**
     * The stored value is a position in the option's string array. For START_HOUR the same number
     * serves as the hour itself, so a stored 9 shows as "9:00" and checks dialog row 9.
     */
    val optionValues = mutableMapOf(
        OptionType.TEXT_SIZE to DEFAULT_OPTION_INDEX,
        OptionType.CONTENTS to DEFAULT_OPTION_INDEX,
        OptionType.START_HOUR to DEFAULT_OPTION_INDEX
    )

    lateinit var themes: ArrayList<Theme>

    lateinit var themeSettingListItems: ArrayList<TimetableThemeSettingListItem>

    @Inject lateinit var appInfo: EverytimeAppInfo

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val recyclerView = (inflater.inflate(
            LayoutIds.fragment_timetable_theme_setting, container, false
        ) ?: throw NullPointerException("rootView")) as RecyclerView
        binding = TimetableBinding(3, recyclerView, recyclerView)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionValues[TEXT_SIZE] = appInfo.textSizeType
        optionValues[CONTENTS] = appInfo.customContentType
        // If no start hour has been saved, the default is 9, so the label reads "9:00".
        optionValues[START_HOUR] = appInfo.preferences.getInt("timetableStartHour", 9)
        selectedThemeIndex = appInfo.getTheme()
        // Only the theme whose ordinal matches the stored theme starts with selected = true.
        themes = ThemeType.values().map {
            Theme(
                it.ordinal, it.titleRes, it.themeRes, selectedThemeIndex == it.ordinal
            )
        }.toCollection(ArrayList())

        // Theme picker, divider and spacer come before the options; the footer goes last.
        themeSettingListItems = ArrayList<TimetableThemeSettingListItem>().apply {
            // The exhaustive when in getOptionLabel shows there are exactly three option types.
            // They end up at positions 3 to 5, after the three header rows, and the Footer sits at
            // position 6.
            addAll(OptionType.values().map {
                Option(
                    it, resources.getString(it.titleRes), getOptionLabel(it)
                )
            })
            add(0, ThemeSection(themes))
            add(1, Divider)
            add(2, Spacer)
            add(Footer)
        }

        timetableThemeSettingAdapter = TimetableThemeSettingAdapter(
            themeSettingListItems,
            onThemeClicked = { selectedIndex ->
                themes[selectedThemeIndex].selected = false
                themes[selectedIndex].selected = true
                selectedThemeIndex = selectedIndex
                applyToTimetable()
            },
            onOptionClicked = { position ->
                val item = themeSettingListItems[position] as? Option ?: return@TimetableThemeSettingAdapter
                val initialSelectedIndex = getOptionIndex(item.type)
                val onSelectedChanged: (Int) -> Unit = { selectedIndex ->
                    optionValues[item.type] = selectedIndex
                    item.subtitle = getOptionLabel(item.type)
                    timetableThemeSettingAdapter.notifyItemChanged(position)
                }
                AlertDialog.Builder(activity).setSingleChoiceItems(
                    item.type.arrayRes,
                    initialSelectedIndex,
                ) { dialog, which ->
                    onSelectedChanged(which)
                    // The preview runs after optionValues is updated, so the timetable receives
                    // the new choice, and nothing is persisted yet.
                    applyToTimetable()
                    dialog.dismiss()
                }.show()
            })

        (binding.timetableView as RecyclerView).apply {
            adapter = timetableThemeSettingAdapter
            // With no item animator, notifyItemChanged rebinds the row in place without a change
            // animation.
            itemAnimator = null
        }

    }

    fun getOptionLabel(optionType: OptionType): String {
        // The text size and contents labels are looked up from the option's string array at the
        // stored index, while the start hour is formatted from the number itself.
        val pos = getOptionIndex(optionType)
        return when (optionType) {
            TEXT_SIZE, CONTENTS -> resources.getStringArray(optionType.arrayRes)[pos]
            START_HOUR -> "${pos}:00"
        }
    }

    fun getOptionIndex(optionType: OptionType) = optionValues[optionType] ?: DEFAULT_OPTION_INDEX

    /**
     * Done button: all four preferences are written before the event is posted, so subscribers
     * that read them see the new values.
     */
    fun saveThemeSettings() {
        // These keys are the persisted counterparts of the in-memory state that onViewCreated read
        // through appInfo.
        appInfo.preferences.putInt("timetableTheme1", selectedThemeIndex)
        appInfo.preferences.putInt("timetableTextSizeType", getOptionIndex(TEXT_SIZE))
        appInfo.preferences.putInt("timetableCustomContentType", getOptionIndex(CONTENTS))
        appInfo.preferences.putInt("timetableStartHour", getOptionIndex(START_HOUR))
        bus.post(TimetableRedrawEvent())

        // Analytics logs labels, not stored indices.
        firebaseAnalyticsUtils.logEvent(SubjectListEvent.TimetableStyleSetEvent.TIMETABLE_STYLE_SET,
            EverytimeAnalyticsUtils.EverytimeFAParam.TimetableTheme(resources.getString(themes[selectedThemeIndex].titleRes)),
            EverytimeAnalyticsUtils.EverytimeFAParam.TimetableTextSize(getOptionLabel(TEXT_SIZE)),
            EverytimeAnalyticsUtils.EverytimeFAParam.TimetableContents(getOptionLabel(CONTENTS)),
            EverytimeAnalyticsUtils.EverytimeFAParam.TimetableStartHour(getOptionLabel(START_HOUR)))

        // The activity is finished first, and widgets are then refreshed through appInfo.context
        // rather than the closing activity.
        requireActivity().finish()
        WidgetAndLabelUtil.updateAllWidgets(appInfo.context)
    }

    fun applyToTimetable() {
        // Outside TimetableThemeSettingActivity, or once the fragment is detached and activity is
        // null, nothing is previewed. Note the argument order: contents comes first, then text
        // size, start hour and theme.
        activity?.let { activity ->
            if (activity is TimetableThemeSettingActivity) {
                (activity.timetableTableFragment.binding.timetableView as TimetableView).updateOptions(
                    getOptionIndex(CONTENTS),
                    getOptionIndex(TEXT_SIZE),
                    getOptionIndex(START_HOUR),
                    selectedThemeIndex
                )
            }
        }
    }

    companion object {
        /**
         * This value holds for the theme and all three options only until onViewCreated replaces
         * it with the stored values.
         */
        internal const val DEFAULT_OPTION_INDEX = 0
    }
}
