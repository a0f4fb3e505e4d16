/*
 * Shows a bottom sheet with two number pickers that display a start-year and end-year range for
 * the enter-year join condition, using the activity-scoped ChatRoomEditViewModel. onCreateView
 * inflates the layout and builds the binding, throwing if a required child is absent.
 * onViewCreated needs the user's profile enter year first, then collects the enter-year toggles
 * while the view is STARTED. From the first EnterYearEntry it rebuilds both pickers' labels,
 * ranges and selections, each with an extra "any year" slot. The confirm button only dismisses the
 * sheet, and the picked values are not read here.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

import databinding.EditEnterYearBottomSheetBinding
import layoutbinding.FrameLayoutBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.norteto.v2.ui.chat.ChatRoomEditViewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

class EditEnterYearBottomSheetFragment : BottomSheetDialogFragment() {
    private val viewModel: ChatRoomEditViewModel by activityViewModels()
    private lateinit var binding: EditEnterYearBottomSheetBinding

    /**
     * Read from the device clock with the default locale on first access, then fixed for the
     * fragment's lifetime.
     */
    private val currentYear: Int by lazy {
        val formatter = SimpleDateFormat("yyyy", Locale.getDefault())
        val now = Date()
        formatter.format(now).toInt()
    }

    /**
     * Month number from 1 to 12, also fixed after first access; it decides both picker ranges
     * below.
     */
    private val currentMonth: Int by lazy {
        val formatter = SimpleDateFormat("MM", Locale.getDefault())
        val now = Date()
        formatter.format(now).toInt()
    }

    /**
     * Read once from the profile's current value, so later profile updates are not picked up; -1
     * means no profile was present.
     */
    private val userEnterYear: Int by lazy {
        val profile = viewModel.realnameProfileFlow.value
        profile?.enterYear ?: -1
    }

    companion object {
        /**
         * Insert position for the end picker's "any year" label.
         */
        private const val zeroIndex = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false; the binding then wraps the returned
        // root.
        val view = inflater.inflate(2131558866, null, false)
        // Id of the required child that is looked up next, reported if it is missing
        var missingId = 2131362709
        // Each lookup runs only after the previous one succeeded, so missingId always names the
        // first child that was not found.
        val firstPicker = t3.a_2.E(2131362709, view) as NumberPicker?
        if (firstPicker != null) {
            missingId = 2131362710
            val secondPicker = t3.a_2.E(2131362710, view) as NumberPicker?
            if (secondPicker != null) {
                missingId = 2131363118
                val firstText = t3.a_2.E(2131363118, view) as TextView?
                if (firstText != null) {
                    missingId = 2131363131
                    val secondText = t3.a_2.E(2131363131, view) as TextView?
                    if (secondText != null) {
                        missingId = 2131363169
                        val thirdText = t3.a_2.E(2131363169, view) as TextView?
                        if (thirdText != null) {
                            missingId = 2131363271
                            val fourthText = t3.a_2.E(2131363271, view) as TextView?
                            if (fourthText != null) {
                                missingId = 2131363385
                                val includedView = t3.a_2.E(2131363385, view)
                                if (includedView != null) {
                                    val included = FrameLayoutBinding(0, includedView as FrameLayout)
                                    binding = EditEnterYearBottomSheetBinding(
                                        view as ConstraintLayout,
                                        firstPicker,
                                        secondPicker,
                                        firstText,
                                        secondText,
                                        thirdText,
                                        fourthText,
                                        included
                                    )

                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name so that the exception message names the
        // missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an enter year neither picker range can be built, so m() is called and setup
        // stops before the listener and collection are attached.
        if (userEnterYear == -1) {
            m()
            return
        }

        binding.confirmButton.setOnClickListener {
            this.dismiss()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it on return, so the
            // pickers are rebuilt from the latest toggles.
            viewModel.enterYearTogglesFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { toggles ->
                    val enterYearToggle = toggles.filterIsInstance<JoinConditionToggle.EnterYear.EnterYearEntry>()
                        .firstOrNull() ?: return@collect
                    val startYearValue = enterYearToggle.enterYears.startYear
                    binding.startYearPicker.apply {
                        // Before November the range reaches back 30 years; from November on it
                        // reaches back 29.
                        val startYear = if (currentMonth < 11) currentYear - 30 else currentYear - 29
                        // One label per year from startYear to U (the user's year). For example,
                        // startYear 10 and U 12 give labels 10, 11, 12 and then "any", which fill
                        // the range 10..13.
                        val startYears = (startYear..userEnterYear).map {
                            // The year text is passed through kotlin.text.n_2.X before it is
                            // formatted into year_display_name.
                            resources.getString(R.string.year_display_name, kotlin.text.n_2.X(it.toString()))
                        }.toMutableList()
                        // The entry after the user's own year (maxValue) stands for any year
                        startYears.add(resources.getString(R.string.any_year))


                        displayedValues = startYears.toTypedArray()
                        minValue = startYear
                        maxValue = userEnterYear + 1
                        // Wrapping is off so that scrolling past the "any" slot does not jump back
                        // to the oldest year.
                        wrapSelectorWheel = false
                        // A null start year selects the "any" slot.
                        value = startYearValue ?: maxValue
                    }
                    val endYearValue = enterYearToggle.enterYears.endYear
                    binding.endYearPicker.apply {
                        // Before November the range ends at the current year; from November on it
                        // ends at the next year.
                        val endYear = if (currentMonth < 11) currentYear else currentYear + 1
                        val endYears = (userEnterYear..endYear).map {
                            resources.getString(R.string.year_display_name, kotlin.text.n_2.X(it.toString()))
                        }.toMutableList()
                        // The entry before the user's own year (minValue) stands for any year
                        endYears.add(zeroIndex, resources.getString(R.string.any_year))

                        displayedValues = endYears.toTypedArray()
                        minValue = userEnterYear - 1
                        maxValue = endYear
                        wrapSelectorWheel = false
                        // A null end year selects the "any" slot at minValue.
                        value = endYearValue ?: minValue
                    }
                }
        }

    }
}
