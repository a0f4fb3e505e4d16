/*
 * Renders the board list as a multi-type RecyclerView list. createViewHolder maps each ViewType to
 * a holder and inflates a fresh binding for every type except AD. All inner holders share the
 * adapter's listener and read items through getItem. Each click handler looks up the item at the
 * holder's position when tapped and forwards it to the matching BoardListListener method. Margin
 * and divider rows carry no click handling, and the search header only calls onHeaderClick.
 */
package com.zalrivia.everytime.ui.board

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.zalrivia.everytime.data.model.Boards
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.board.BoardListItem.ViewType
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import app.databinding.ListItemBoardChannelBinding
import app.databinding.ListItemBoardCustomBinding
import app.databinding.ListItemBoardDefaultBinding
import app.databinding.ListItemBoardSearchBinding
import databinding.ListItemMargin12dpBinding
import app.databinding.SectionComponentBinding
import res.R
import app.text.TextPatterns

/**
 * adHolder is handed back for AD rows instead of inflating a view; listener receives every row
 * click raised by the inner holders.
 */
class BoardListAdapter(
    val adHolder: CommunityBoardAdViewHolder<BoardListItem>,
    val listener: BoardListListener
) : MultiTypeListAdapter<BoardListItem, ViewType>(BoardListAdapterKeySelector, null) {

    /**
     * One callback per clickable row kind; onChannelClick also gets the adapter position read at
     * the moment of the tap.
     */
    interface BoardListListener {
        fun onHeaderClick()
        fun onDefaultItemClick(item: BoardListItem.MenuItem)
        fun onBoardClick(board: Boards.BoardList.Board)
        fun onBoardPinClick(board: BoardListItem.CustomItem)
        fun onChannelClick(channel: BoardListItem.Channel, position: Int)
    }

    inner class SearchViewHolder(binding: ListItemBoardSearchBinding) : VoidViewHolder(binding) {
        init {
            binding.root.setOnClickListener {
                listener.onHeaderClick()
            }
        }
    }

    inner class DefaultBoardViewHolder(
        private val binding: ListItemBoardDefaultBinding
    ) : BindingViewHolder<BoardListItem.MenuItem>(binding) {

        init {
            binding.root.setOnClickListener {
                // The item is fetched by position when clicked, not captured at bind, so a row
                // that moved since binding reports its current item. The as? cast ignores the
                // click if that item is not a MenuItem.
                getBindingPositionOrNull()?.let { position ->
                    (getItem(position) as? BoardListItem.MenuItem)?.let { item ->
                        listener.onDefaultItemClick(item)
                    }
                }
            }
        }

        override fun bind(item: BoardListItem.MenuItem) {
            binding.title.apply {
                // Only the start drawable is set, from item.iconRes; passing 0 clears the other
                // three.
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                setText(item.title)
            }
        }
    }

    inner class CustomBoardViewHolder(
        private val binding: ListItemBoardCustomBinding
    ) : BindingViewHolder<BoardListItem.CustomItem>(binding) {

        init {
            binding.root.setOnClickListener {
                getBindingPositionOrNull()?.let { position ->
                    (getItem(position) as? BoardListItem.CustomItem)?.let { item ->
                        listener.onBoardClick(item.board)
                    }
                }
            }

            // The pin has its own listener. Tapping it reports onBoardPinClick with the whole
            // CustomItem, while the rest of the row reports onBoardClick with only item.board.
            binding.ivPin.setOnClickListener {
                getBindingPositionOrNull()?.let { position ->
                    (getItem(position) as? BoardListItem.CustomItem)?.let { item ->
                        listener.onBoardPinClick(item)
                    }
                }
            }
        }

        override fun bind(item: BoardListItem.CustomItem) {
            val board = item.board
            binding.apply {
                tvBoardName.run {
                    text = TextPatterns.stripHtmlBreaks(board.name)
                }

                tvBoardDescription.run {
                    // When info is empty, the old text is left in place but the view is set to
                    // GONE, so a recycled row never shows another board's description.
                    val hasDesc = board.info.isNotEmpty()
                    if (hasDesc) text = TextPatterns.stripHtmlBreaks(board.info)
                    isVisible = hasDesc
                }

                // Resource 0 clears the end drawable, so a recycled row that once showed the new
                // mark loses it when board.isNew is false.
                val icnNewBoard = if (board.isNew) R.drawable.icn_e_new_red700 else 0
                tvBoardName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icnNewBoard, 0)
                ivPin.setImageResource(
                    if (item.pinned) R.drawable.icn_mcr_board_pin_on
                    else R.drawable.icn_mcr_board_pin_off)
            }
        }
    }

    inner class ChannelViewHolder(
        private val binding: ListItemBoardChannelBinding
    ) : BindingViewHolder<BoardListItem.Channel>(binding) {

        init {
            binding.container.setOnClickListener {
                // The position passed on is the one read at tap time, for example 3 if the channel
                // sits at index 3 at that moment.
                getBindingPositionOrNull()?.let { position ->
                    (getItem(position) as? BoardListItem.Channel)?.let { channel ->
                        listener.onChannelClick(channel, position)
                    }
                }
            }
        }

        override fun bind(item: BoardListItem.Channel) {
            binding.run {
                tvChannelName.text = item.name
                // The description is hidden but keeps its space while collapsed
                tvChannelDesctiption.isInvisible = item.collapsed
                // The description text is assigned whether or not the item is collapsed, so the
                // hidden view never keeps a previous channel's text.
                tvChannelDesctiption.text = item.description
                ivExpand.setImageResource(
                    if (item.collapsed) R.drawable.icn_16_arrow_up
                    else R.drawable.icn_16_arrow_down)
            }
        }
    }

    override fun createViewHolder(
        viewType: ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        // The when has no else, so it covers every ViewType. DIVIDER inflates through
        // SectionComponentBinding.inflateBottom instead of the three-argument inflate the other
        // types use.
        return when(viewType) {
            ViewType.DEFAULT -> DefaultBoardViewHolder(
                ListItemBoardDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewType.CUSTOM -> CustomBoardViewHolder(
                ListItemBoardCustomBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewType.CHANNEL -> ChannelViewHolder(
                ListItemBoardChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewType.MARGIN -> VoidViewHolder(
                ListItemMargin12dpBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ViewType.SEARCH -> SearchViewHolder(
                ListItemBoardSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The same adHolder object is returned for each AD request; no new view is created.
            ViewType.AD -> adHolder
            ViewType.DIVIDER -> VoidViewHolder(
                SectionComponentBinding.inflateBottom(LayoutInflater.from(parent.context), parent))
        }
    }

}
