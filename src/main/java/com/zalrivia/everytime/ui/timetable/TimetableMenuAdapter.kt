/*
 * Renders the timetable menu list by turning each item's viewType into one of five view holders
 * through the ViewType enum's order. Header-button clicks go to TimetableMenuListener. The context
 * is captured when the adapter attaches to a RecyclerView and is read by the header holder's bind,
 * so binding depends on that attachment having happened first. The calculator body holder fills
 * GPA and credit text from the item's calculator, while the no-friend, footer and margin holders
 * only cast their item.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.R
import com.zalrivia.everytime.databinding.ListItemNoFriendBinding
import com.zalrivia.everytime.databinding.ListItemTimetableCalcBodyBinding
import com.zalrivia.everytime.databinding.ListItemTimetableMenuFooterBinding
import com.zalrivia.everytime.databinding.ListItemTimetableMenuHeaderBinding
import app.databinding.SectionMarginBinding
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

class TimetableMenuAdapter(
    val listener: TimetableMenuListener
) : BaseListAdapter<TimetableFragmentListItem>(TimetableAdapterKeySelector, null) {

    /**
     * Assigned in onAttachedToRecyclerView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * The returned value is decoded in onCreateViewHolder as an index into ViewType.values(), so
     * items must report their enum ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType picks the enum constant at that index: 2 selects the third declared
        // constant, and a value outside the enum's range throws.
        return when (TimetableFragmentListItem.ViewType.values()[viewType]) {
            TimetableFragmentListItem.ViewType.HEADER -> MenuHeaderViewHolder(ListItemTimetableMenuHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableFragmentListItem.ViewType.CALCULATOR_BODY -> CalculatorSummaryViewHolder(ListItemTimetableCalcBodyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableFragmentListItem.ViewType.FOOTER -> MenuFooterViewHolder(ListItemTimetableMenuFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableFragmentListItem.ViewType.MARGIN_8DP -> MarginViewHolder(SectionMarginBinding.inflate(LayoutInflater.from(parent.context), parent))
            TimetableFragmentListItem.ViewType.NO_FRIEND -> NoFriendViewHolder(ListItemNoFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class NoFriendViewHolder(binding: ViewBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val item = item as TimetableFragmentListItem.NoFriend
        }
    }

    inner class MenuHeaderViewHolder(private val binding: ListItemTimetableMenuHeaderBinding) : BindingViewHolder<Any>(binding) {
        init {
            // Set once per holder in init, so the listener survives recycling. It calls
            // onMenuHeaderClick with no item, whichever header row the holder shows.
            binding.timetableMenuHeaderButton.setOnClickListener {
                listener.onMenuHeaderClick()
            }
        }

        override fun bind(item: Any) {
            item as TimetableFragmentListItem.Header
            // Only the CALCULATOR header type sets the title and icon. Other header types change
            // nothing, so those views keep their current content.
            when (item.headerType) {
                TimetableFragmentListItem.HeaderType.CALCULATOR -> {
                    binding.title.text = context.resources.getString(R.string.gpa_calculator)
                    binding.timetableMenuHeaderButtonImage.setImageResource(R.drawable.icn_m_edit_gray800)
                }
                else -> {}
            }
        }
    }

    inner class MenuFooterViewHolder(binding: ViewBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val item = item as TimetableFragmentListItem.Footer
        }
    }

    inner class CalculatorSummaryViewHolder(private val binding: ListItemTimetableCalcBodyBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val item = item as TimetableFragmentListItem.CalculatorBody
            val calculator = item.calculator
            with(binding) {
                averageGpa.text = calculator.gpa
                // The "/ " prefix makes paired views read as a fraction, e.g. gpa 3.8 beside
                // perfectGrade 4.5 shows as 3.8 / 4.5.
                perfectGrade.text = "/ ${calculator.perfectGrade}"
                acquiredCredit.text = calculator.acquiredCredit
                requiredCredit.text = "/ ${calculator.requiredCredit}"
            }
        }
    }

    inner class MarginViewHolder(binding: ViewBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val item = item as TimetableFragmentListItem.Margin
        }
    }

    /**
     * Implemented by the host to react to the header button, which reports no item or position.
     */
    interface TimetableMenuListener {
        fun onMenuHeaderClick()
    }
}
