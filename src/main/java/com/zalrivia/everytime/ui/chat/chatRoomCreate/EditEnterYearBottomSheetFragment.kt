/*
 * Shows a bottom sheet with two year pickers that bound a chat room join condition by enter year
 * around the user's own enter year, and writes the choice into the activity-scoped
 * ChatRoomEditViewModel. onCreateView binds the views by hand. onViewCreated dismisses at once
 * when the profile has no enter year; otherwise it wires the complete button and collects
 * joinConditionHolder to rebuild both pickers from the last selected enter-year chip. Each picker
 * has one extra slot meaning unlimited: the top value of the start picker and the bottom value of
 * the end picker. Pressing complete turns the picker values into a Year or Range chip, or clears
 * the state, and then dismisses.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import databinding.FragmentChatRoomConditionEnterYearBinding
import res.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class EditEnterYearBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws an uninitialized-property
     * exception.
     */
    internal lateinit var binding: FragmentChatRoomConditionEnterYearBinding

    /**
     * Shared with the host activity, so the join condition list edited here is the same list the
     * activity sees.
     */
    internal val viewModel: ChatRoomEditViewModel by activityViewModels()

    /**
     * Computed on first use and then kept, so the picker ranges follow the date at that moment,
     * not the date of later emissions.
     */
    private val currentYear: Int by lazy {
        SimpleDateFormat("yyyy", Locale.getDefault()).format(Date()).toInt()
    }

    private val currentMonth: Int by lazy {
        SimpleDateFormat("MM", Locale.getDefault()).format(Date()).toInt()
    }

    /**
     * -1 when the profile or its enterYear is null, and onViewCreated dismisses the sheet in that
     * case; cached after the first read.
     */
    internal val userEnterYear: Int by lazy {
        viewModel.realnameProfile.value?.enterYear ?: -1
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_chat_room_condition_enter_year, null, false)
        // Each required view is looked up in turn; the first missing id is reported below.
        var id = R.id.npEnd
        run bind@{
            val npEnd = ViewBindings.findChildViewById<NumberPicker>(view, id) ?: return@bind
            id = R.id.npStart
            val npStart = ViewBindings.findChildViewById<NumberPicker>(view, id) ?: return@bind
            id = R.id.tvComplete
            val tvComplete = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tvDecor
            // tvDecor and the drag handle below are only checked for presence and are not stored
            // in the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tvHelper
            val tvHelper = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.vDragHandler
            (ViewBindings.findChildViewById<View>(view, id) ?: return@bind) as FrameLayout
            val root = view as ConstraintLayout
            binding = FragmentChatRoomConditionEnterYearBinding(root, npEnd, npStart, tvComplete, tvHelper, tvTitle)
            return binding.root
        }
        // Reached only when a lookup returned null; id still holds the value set just before that
        // lookup, so the message names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an enter year neither picker range can be built, so the sheet closes without
        // touching the view model.
        if (userEnterYear == -1) {
            dismiss()
            return
        }

        binding.tvComplete.setOnClickListener {
            // "Unlimited" sits one past the user's year on each picker.
            val min = binding.npStart.value.takeIf { it <= userEnterYear }
            val max = binding.npEnd.value.takeIf { it >= userEnterYear }
            // Example with userEnterYear 2020: a start of 2018 and an unlimited end give min 2018
            // and max null, so the chip becomes Range(2018, null).
            if (min != null || max != null) {
                // min is at most the user's year and max at least that year, and both being null
                // is excluded above, so they are equal only when both are the user's year, which
                // becomes a single selected Year chip.
                val enterYearChip = if (min == max) {
                    JoinConditionListItem.Chip.EnterYearChip.Year(true, userEnterYear)
                } else {
                    JoinConditionListItem.Chip.EnterYearChip.Range(min, max)
                }
                // A fresh list is built and assigned so the holder emits a new value; if no
                // enter-year chip exists, nothing is replaced and the same items are assigned
                // again.
                val newItems = viewModel.joinConditionHolder.value.toMutableList()
                newItems.indexOfFirst { it is JoinConditionListItem.Chip.EnterYearChip.Year || it is JoinConditionListItem.Chip.EnterYearChip.Range }
                    .takeIf { it >= 0 }
                    ?.let { newItems[it] = enterYearChip }
                viewModel.mutableJoinConditionHolder.value = newItems
            } else {
                // Both unlimited
                viewModel.clearEnterYearState()
            }
            // Dismisses in both branches, after the view model has been updated.
            dismiss()
        }

        // Collection is tied to the view lifecycle and runs only while STARTED, restarting on each
        // start, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the last selected enter-year chip drives the pickers; if no chip is
                // selected, the pickers are left unconfigured for that emission.
                viewModel.joinConditionHolder
                    .collect { enterYearChips ->
                        enterYearChips.filterIsInstance<JoinConditionListItem.Chip.EnterYearChip>()
                            .lastOrNull { chip ->
                                chip.isSelected()
                            }?.let { enterYearChip ->
                                val startYear = enterYearChip.enterYears().startYear

                                binding.npStart.apply {
                                    val minYear =
                                        if (currentMonth < 11) {
                                            currentYear - 30
                                        } else {
                                            currentYear - 29
                                        }
                                    val startYearRanges = minYear..userEnterYear

                                    // One label per year from minYear to userEnterYear, with the
                                    // unlimited label appended last.
                                    val startYearItems = startYearRanges.map {
                                        resources.getString(
                                            R.string.enter_year_class,
                                            it.toString().take(2)
                                        )
                                    }.toMutableList().apply {
                                        add(resources.getString(R.string.unlimited))
                                    }.toTypedArray()

                                    displayedValues = startYearItems
                                    minValue = minYear
                                    // One past userEnterYear, matching the appended unlimited
                                    // label, so displayedValues has exactly maxValue - minValue +
                                    // 1 entries.
                                    maxValue = startYearRanges.last + 1
                                    // Without wrapping, the unlimited slot stays at one end of the
                                    // wheel.
                                    wrapSelectorWheel = false
                                    // A null start year selects the unlimited slot.
                                    value = startYear ?: maxValue
                                }

                                val endYear = enterYearChip.enterYears().endYear

                                binding.npEnd.apply {
                                    // From November on, the next year is offered as well.
                                    val endYearRanges =
                                        if (currentMonth < 11) {
                                            userEnterYear..currentYear
                                        } else {
                                            userEnterYear..currentYear + 1
                                        }

                                    val endYearItems = endYearRanges.map {
                                        resources.getString(
                                            R.string.enter_year_class,
                                            it.toString().take(2)
                                        )
                                    }.toMutableList().apply {
                                        // Inserted first so it lines up with minValue, one below
                                        // userEnterYear.
                                        add(0, resources.getString(R.string.unlimited))
                                    }.toTypedArray()

                                    displayedValues = endYearItems
                                    // Example: userEnterYear 2020 in March 2024 gives values 2019
                                    // to 2024, with 2019 being the unlimited slot.
                                    minValue = endYearRanges.first - 1
                                    maxValue = endYearRanges.last
                                    wrapSelectorWheel = false
                                    // A null end year selects the unlimited slot.
                                    value = endYear ?: minValue
                                }
                            }
                    }
            }
        }
    }
}
