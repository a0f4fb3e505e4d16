package com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.util.JoinConditionTexts
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import app.databinding.ConstraintRootBinding
import app.databinding.FrameRootBinding
import app.databinding.JoinConditionDeletableChipBinding
import app.databinding.JoinConditionSelectableChipBinding
import app.databinding.LabelValueBinding
import databinding.ListItemChatRoomJoinConditionTitleBinding
import app.databinding.StatusTextPairBinding
import res.R

/**
 * Each holder casts its item to one fixed subtype and sends its clicks to one of the listeners
 * below. Titles are keyed by their text, so two titles with equal text share a key.
 */
class JoinConditionListAdapter(
    val enrollmentListener: EnrollmentSelectionListener,
    val actionListener: ChipActionListener,
    val conditionListener: JoinConditionActionListener,
) : MultiTypeListAdapter<JoinConditionListItem, JoinConditionListItem.ViewType>(
    // Key that identifies an item across list updates
    { item ->
        when(item) {
            is JoinConditionListItem.TitleItem -> item.title
            is JoinConditionListItem.Chip.DeptChip -> when(item) {
                is JoinConditionListItem.Chip.DeptChip.UserDept -> item.id
                is JoinConditionListItem.Chip.DeptChip.SchoolDeptItemChip -> item.id
                else -> item.key()
            }
            is JoinConditionListItem.Chip.EnrollmentChip -> item.value()
            else -> item.key()
        }
    },
    null
){

    interface EnrollmentSelectionListener {
        fun onEnrollmentSelected(type: EnrollmentType)
    }

    // First comes from the user dept chip. Second comes from both the user enter-year chip and the
    // other-enrollment chip. Third comes from the everyone chip.
    interface ChipActionListener {
        fun onFirstAction()
        fun onSecondAction()
        fun onThirdAction()
    }

    // Edit rows call onItemSelected with their position. Other-dept delete icons call
    // onRemoveClicked with their position. Other enter-year delete icons call onClearClicked, and
    // the dept init row calls onAddClicked.
    interface JoinConditionActionListener {
        fun onEditClicked()
        fun onAddClicked()
        fun onItemSelected(position: Int)
        fun onRemoveClicked(position: Int)
        fun onClearClicked()
    }

    override fun createViewHolder(
        viewType: JoinConditionListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<JoinConditionListItem> {
        // This when is an exhaustive expression, so a new ViewType value will not compile until it
        // gets a holder here.
        return when(viewType) {
            JoinConditionListItem.ViewType.USER_DEPT -> {
                UserDeptViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.OTHER_DEPT -> {
                OtherDeptViewHolder(JoinConditionDeletableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.USER_ENTER_YEAR -> {
                UserEnterYearViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.OTHER_ENTER_YEAR -> {
                OtherEnterYearViewHolder(JoinConditionDeletableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.OTHER_ENROLLMENT -> {
                OtherEnrollmentViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.EVERYONE -> {
                EveryoneViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            // Inflates a status text pair rather than a chip, so this row gets no click handler
            // and no selection style.
            JoinConditionListItem.ViewType.USER_ENROLLMENT ->{
                UserEnrollmentViewHolder(StatusTextPairBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.TITLE -> {
                TitleViewHolder(
                    ListItemChatRoomJoinConditionTitleBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.HEADER -> {
                HeaderViewHolder(LabelValueBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.EDIT -> {
                EditViewHolder(FrameRootBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }

            JoinConditionListItem.ViewType.DEPT_INIT -> {
                DeptInitViewHolder(ConstraintRootBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false))
            }

        }
    }

    // Throws ClassCastException if this view type is ever bound to another item subtype.
    inner class UserEnrollmentViewHolder(val binding: StatusTextPairBinding): BindingViewHolder<JoinConditionListItem>(binding) {
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnrollmentChip.UserEnrollment
            binding.secondText.text = chip.text()
        }
    }

    inner class TitleViewHolder(binding: ViewBinding): VoidViewHolder(binding)

    inner class OtherEnrollmentViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                root.setOnClickListener {
                    actionListener.onSecondAction()
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnrollmentChip.OtherEnrollment
            binding.apply {
                nameText.text = chip.text()
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    // Header rows carry a TitleItem and show its title in the value field.
    inner class HeaderViewHolder(val binding: LabelValueBinding): BindingViewHolder<JoinConditionListItem>(binding) {
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.TitleItem
            binding.valueText.text = chip.title
        }
    }

    inner class DeptInitViewHolder(
        binding: ConstraintRootBinding
    ): VoidViewHolder(binding){
        init {
            binding.root.setOnClickListener {
                conditionListener.onAddClicked()
            }
        }
    }
    inner class UserDeptViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                root.setOnClickListener {
                    actionListener.onFirstAction()
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.DeptChip.UserDept
            binding.apply {
                nameText.text = chip.name
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    inner class OtherDeptViewHolder(
        val binding: JoinConditionDeletableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                deleteIcon.setOnClickListener {
                    // The position is read at click time, so it reflects moves made since the row
                    // was bound.
                    conditionListener.onRemoveClicked(bindingAdapterPosition)
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            // Other-dept chips only show a name; they have no selected state, unlike the user dept
            // chip.
            val chip = item as JoinConditionListItem.Chip.DeptChip.SchoolDeptItemChip
            binding.apply {
                nameText.text = chip.name
            }
        }
    }

    inner class UserEnterYearViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                root.setOnClickListener {
                    actionListener.onSecondAction()
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnterYearChip.UserEnterYear
            binding.apply {
                // Formatting needs a Context, which is taken from the bound row's root view.
                nameText.text = JoinConditionTexts.formatEnterYears(chip.enterYears, root.context)
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    inner class OtherEnterYearViewHolder(
        val binding: JoinConditionDeletableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                deleteIcon.setOnClickListener {
                    // This clears the enter-year condition as a whole, so no position is passed.
                    conditionListener.onClearClicked()
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnterYearChip.OtherEnterYear
            binding.apply {
                nameText.text = JoinConditionTexts.formatEnterYears(chip.enterYears, root.context)
            }
        }
    }

    inner class EveryoneViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                root.setOnClickListener { actionListener.onThirdAction() }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.Everyone
            binding.apply {
                nameText.text = chip.text()
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    inner class EditViewHolder(
        binding: FrameRootBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.root.setOnClickListener {
                // A click that races a list update is dropped: NO_POSITION, or an index past the
                // current list, reports nothing.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val currentList = this@JoinConditionListAdapter.currentList
                    if (position < currentList.size) {
                        conditionListener.onItemSelected(position)
                    }
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            // The cast only checks the item type; this row shows no item data.
            item as JoinConditionListItem.Chip.ConditionChip
        }
    }
    companion object {
        /**
         * Selected chips get a filled circle tinted gray800 with bold gray0 text. Unselected chips
         * get a gray400 border with regular gray600 text. Every branch sets all four properties,
         * because recycled holders keep the previous row's look.
         */
        private fun applySelectionStyle(
            adapter: JoinConditionListAdapter,
            binding: JoinConditionSelectableChipBinding,
            selected: Boolean
        ) {
            if (selected) {
                binding.rootCopy.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_circle
                )
                val gray800 = ContextCompat.getColor(binding.root.context, R.color.gray800)
                binding.rootCopy.backgroundTintList = ColorStateList.valueOf(gray800)
                // The text appearance is applied before the color, so the explicit gray0 wins over
                // any color the style carries.
                binding.nameText.setTextAppearance(R.style.TextAppearance_BodySmallBold)
                binding.nameText.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.gray0)
                )
            } else {
                binding.rootCopy.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_circle_border_gray400
                )
                // The tint is cleared so a recycled, formerly selected chip does not keep gray800
                // over its border drawable.
                binding.rootCopy.backgroundTintList = null
                // The appearance again comes first, so that gray600 overrides the style's text
                // color.
                binding.nameText.setTextAppearance(R.style.TextAppearance_BodySmallRegular)
                binding.nameText.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.gray600)
                )
            }
        }
    }
}
