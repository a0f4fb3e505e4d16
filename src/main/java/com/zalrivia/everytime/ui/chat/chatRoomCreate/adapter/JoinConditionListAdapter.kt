/*
 * Renders the join-condition options for creating a chat room as chips, section headings and
 * line-break spacers. In createViewHolder, each item's view type picks one holder class. Its bind
 * casts the item to the single subtype that holder expects, so an item with a mismatched view type
 * throws ClassCastException. Clicks are wired once per holder in init and go to one of the three
 * listener interfaces passed to the constructor. Where a click needs data, it reads the id or type
 * that the latest bind stored in the holder. Selectable chips share applySelectionStyle, which
 * sets every style property in both branches so recycled views carry nothing over.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.flexbox.FlexboxLayoutManager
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

class JoinConditionListAdapter(
    val enrollmentListener: EnrollmentSelectionListener,
    val actionListener: ChipActionListener,
    val conditionListener: JoinConditionActionListener,
) : MultiTypeListAdapter<JoinConditionListItem, JoinConditionListItem.ViewType>(
    // Key that identifies an item across list updates
    { item -> item.key() },
    null
){

    // Called by the other-enrollment chips with the enrollment type their holder last bound.
    interface EnrollmentSelectionListener {
        fun onEnrollmentSelected(type: EnrollmentType)
    }

    // First comes from the enter-year "everyone" chip and the other enter-year delete icon. Second
    // comes from the user enter-year chip. Third comes from the enter-year edit chip.
    interface ChipActionListener {
        fun onEnterYearEveryoneClicked()
        fun onUserEnterYearClicked()
        fun onEditEnterYearClicked()
    }

    // The dept init row calls onEditClicked. User dept chips call onItemSelected and other-dept
    // delete icons onRemoveClicked, both with the dept id. The dept edit chip calls
    // onEditDeptConditionClicked, and the dept section's "everyone" chip calls onAllDeptClicked.
    interface JoinConditionActionListener {
        fun onEditClicked()
        fun onAllDeptClicked()
        fun onItemSelected(id: Int)
        fun onRemoveClicked(id: Int)
        fun onEditDeptConditionClicked()
    }

    // Builds one holder per view type. The when is an exhaustive expression over ViewType, so a
    // new constant fails to compile until it gets a branch here. Only HEADER inflates with
    // attachToParent false; the rest use the two-argument inflate.
    override fun createViewHolder(
        viewType: JoinConditionListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when(viewType) {
            JoinConditionListItem.ViewType.USER_DEPT -> {
                UserDeptViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.OTHER_DEPT -> {
                OtherDeptViewHolder(JoinConditionDeletableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.USER_ENTER_YEAR -> {
                UserEnterYearViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.OTHER_ENTER_YEAR -> {
                OtherEnterYearViewHolder(JoinConditionDeletableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.OTHER_ENROLLMENT -> {
                OtherEnrollmentViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.EVERYONE -> {
                EveryoneViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.USER_ENROLLMENT ->{
                UserEnrollmentViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }
            JoinConditionListItem.ViewType.TITLE -> {
                TitleViewHolder(
                    FrameRootBinding(FrameLayout(parent.context).apply {
                        // A 1px tall, full-width spacer. Under a FlexboxLayoutManager a
                        // match-parent item takes a whole flex line, so the chips after it start
                        // on a new line, below the 24dp the item decoration gives TITLE rows.
                        layoutParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    }))
            }
            JoinConditionListItem.ViewType.HEADER -> {
                HeaderViewHolder(ListItemChatRoomJoinConditionTitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false))
            }
            JoinConditionListItem.ViewType.EDIT -> {
                EditViewHolder(JoinConditionSelectableChipBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent))
            }

            JoinConditionListItem.ViewType.DEPT_INIT -> {
                DeptInitViewHolder(JoinConditionSelectableChipBinding.inflate(LayoutInflater.from(parent.context),
                    parent))
            }

        }
    }

    // Shows the user's own enrollment chip. The cast fails unless the item is
    // EnrollmentChip.Selected; the chip is always drawn selected and has no click handler, so
    // tapping it does nothing.
    inner class UserEnrollmentViewHolder(val binding: JoinConditionSelectableChipBinding): BindingViewHolder<JoinConditionListItem>(binding) {
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnrollmentChip.Selected
            binding.nameText.text = chip.text(binding.root.context)
            applySelectionStyle(this@JoinConditionListAdapter, binding, true)
        }
    }

    // Binds no data; its view is the spacer built in createViewHolder.
    inner class TitleViewHolder(binding: ViewBinding): VoidViewHolder(binding)

    inner class OtherEnrollmentViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        /**
         * Set by bind and read by the click listener, so a recycled holder reports its current
         * item's enrollment; a click before any bind is ignored.
         */
        private var enrollmentType: EnrollmentType? = null
        init {
            binding.apply {
                root.setOnClickListener {
                    enrollmentType?.let { enrollmentListener.onEnrollmentSelected(it) }
                }
            }
        }
        /**
         * Expects an EnrollmentChip.Item; the chip's own selected flag picks the style.
         */
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnrollmentChip.Item
            enrollmentType = chip.enrollmentType
            binding.apply {
                nameText.text = chip.text(root.context)
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    // Section heading; the item decoration puts 24dp above it when it is first in the list and
    // 48dp otherwise.
    inner class HeaderViewHolder(val binding: ListItemChatRoomJoinConditionTitleBinding): BindingViewHolder<JoinConditionListItem>(binding) {
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.TitleItem
            binding.tvTitle.setText(chip.title)
        }
    }

    // Static placeholder chip. Its text and click are set once at creation and nothing per item is
    // bound, so every DEPT_INIT row looks alike and calls onEditClicked.
    inner class DeptInitViewHolder(
        binding: JoinConditionSelectableChipBinding
    ): VoidViewHolder(binding){
        init {
            binding.nameText.setText(R.string.no_department)
            binding.root.setOnClickListener {
                conditionListener.onEditClicked()
            }
        }
    }
    inner class UserDeptViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        /**
         * Dept id of the last bound SelectableDeptChip, passed by the click to onItemSelected; it
         * is null until the first bind, so earlier clicks do nothing.
         */
        private var deptId: Int? = null
        init {
            binding.apply {
                root.setOnClickListener {
                    deptId?.let { conditionListener.onItemSelected(it) }
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.DeptChip.SelectableDeptChip
            deptId = chip.id
            binding.apply {
                nameText.text = chip.name
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    // Deletable dept chip: only the delete icon is clickable. No selection style is applied,
    // because applySelectionStyle takes only the selectable chip binding.
    inner class OtherDeptViewHolder(
        val binding: JoinConditionDeletableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        /**
         * Holds the bound chip's id for onRemoveClicked; clicks before any bind are dropped.
         */
        private var deptId: Int? = null
        init {
            binding.apply {
                deleteIcon.setOnClickListener {
                    deptId?.let { conditionListener.onRemoveClicked(it) }
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.DeptChip.SchoolDeptItemChip
            deptId = chip.id
            binding.apply {
                nameText.text = chip.name
            }
        }
    }

    inner class UserEnterYearViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        /**
         * The click does not depend on the bound item, so no state is stored. formatEnterYears
         * turns the chip's enterYears() into its label.
         */
        init {
            binding.apply {
                root.setOnClickListener {
                    actionListener.onUserEnterYearClicked()
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnterYearChip.Year
            binding.apply {
                nameText.text = JoinConditionTexts.formatEnterYears(chip.enterYears(), root.context)
                applySelectionStyle(this@JoinConditionListAdapter, binding, chip.selected)
            }
        }
    }

    inner class OtherEnterYearViewHolder(
        val binding: JoinConditionDeletableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.apply {
                // Deleting the range reports onEnterYearEveryoneClicked, the same event as
                // choosing everyone in that section.
                deleteIcon.setOnClickListener {
                    actionListener.onEnterYearEveryoneClicked()
                }
            }
        }
        /**
         * Expects an EnterYearChip.Range; no selection style is applied, since the delete icon is
         * its only control.
         */
        override fun bind(item: JoinConditionListItem) {
            val chip = item as JoinConditionListItem.Chip.EnterYearChip.Range
            binding.apply {
                nameText.text = JoinConditionTexts.formatEnterYears(chip.enterYears(), root.context)
            }
        }
    }

    inner class EveryoneViewHolder(
        val binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        /**
         * Section of the bound item, refreshed on each bind so the shared click listener routes to
         * the right callback.
         */
        private var isDept = false
        init {
            binding.apply {
                // "Everyone" of the dept section resets the dept chips; of the enter-year section, the years.
                root.setOnClickListener {
                    if (isDept) conditionListener.onAllDeptClicked() else actionListener.onEnterYearEveryoneClicked()
                }
            }
        }
        override fun bind(item: JoinConditionListItem) {
            isDept = item is JoinConditionListItem.Chip.DeptChip.AllDeptChip
            // Any item that is not an AllDeptChip must be an EnterYearChip.Unspecified, or the
            // cast throws; EVERYONE rows are valid only for these two.
            val selected = when (item) {
                is JoinConditionListItem.Chip.DeptChip.AllDeptChip -> item.selected
                else -> (item as JoinConditionListItem.Chip.EnterYearChip.Unspecified).selected
            }
            binding.apply {
                nameText.setText(R.string.everyone)
                applySelectionStyle(this@JoinConditionListAdapter, binding, selected)
            }
        }
    }

    inner class EditViewHolder(
        binding: JoinConditionSelectableChipBinding
    ) : BindingViewHolder<JoinConditionListItem>(binding) {
        init {
            binding.nameText.setText(R.string.chat_condition_edit)
            binding.root.setOnClickListener {
                // Looked up at click time rather than bind time so the item matches the list after
                // updates. NO_POSITION, as while the row is being removed, and an index past the
                // list end both drop the click.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val currentList = this@JoinConditionListAdapter.currentList
                    if (position < currentList.size) {
                        // The enter-year edit chip opens the year sheet, the dept one the dept page.
                        if (currentList[position] is JoinConditionListItem.Chip.ConditionChip.ConditionItemChip) {
                            actionListener.onEditEnterYearClicked()
                        } else {
                            conditionListener.onEditDeptConditionClicked()
                        }
                    }
                }
            }
        }
        /**
         * Binds nothing to the views; the cast only checks that an EDIT row holds a ConditionChip,
         * throwing ClassCastException otherwise.
         */
        override fun bind(item: JoinConditionListItem) {
            item as JoinConditionListItem.Chip.ConditionChip
        }
    }
    companion object {
        /**
         * Restyles a selectable chip; both branches set the same four properties, so a recycled
         * holder keeps none of its previous look.
         */
        private fun applySelectionStyle(
            adapter: JoinConditionListAdapter,
            binding: JoinConditionSelectableChipBinding,
            selected: Boolean
        ) {
            if (selected) {
                // Selected: a filled circle tinted gray800 with bold gray0 text.
                binding.rootCopy.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_circle
                )
                val gray800 = ContextCompat.getColor(binding.root.context, R.color.gray800)
                binding.rootCopy.backgroundTintList = ColorStateList.valueOf(gray800)
                // The color is set after the text appearance so it overrides any color the style
                // supplies.
                binding.nameText.setTextAppearance(R.style.TextAppearance_BodySmallBold)
                binding.nameText.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.gray0)
                )
            } else {
                // Unselected: a gray400 bordered circle with regular gray600 text.
                binding.rootCopy.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_circle_border_gray400
                )
                // Clearing the tint lets the bordered drawable show its own colors; without it, a
                // holder that was once selected would keep the gray800 tint.
                binding.rootCopy.backgroundTintList = null
                binding.nameText.setTextAppearance(R.style.TextAppearance_BodySmallRegular)
                binding.nameText.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.gray600)
                )
            }
        }
    }
}
