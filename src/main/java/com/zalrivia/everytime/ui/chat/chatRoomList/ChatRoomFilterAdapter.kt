/*
 * Renders a row of chat room filter chips plus a clear chip and forwards their clicks to a
 * FilterCallback. The key lambda gives each Filter its id as its identity, and any other item is
 * its own identity. submitListWithTag works out which incoming items are not in the current list.
 * It hands them and the first visible position to a PendingScrollRunnable that goes along with
 * submitList. The LinearLayoutManager is captured only in onAttachedToRecyclerView, so the adapter
 * must be attached before submitListWithTag runs.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import databinding.ChipItemChatRoomFilterBinding
import databinding.ChipItemChatRoomFilterDeleteBinding
import res.R

/**
 * Keying Filter by id lets a chip whose selection or disabled state changes stay the same entry,
 * so it is rebound in place. DeleteItem and Item are compared as whole values.
 */
class ChatRoomFilterAdapter(internal val callback: FilterCallback) :
    MultiTypeListAdapter<ChatRoomFilterListItem, ChatRoomFilterListItem.ViewType>(
        { item ->
            when (item) {
                is ChatRoomFilterListItem.DeleteItem -> item
                is ChatRoomFilterListItem.Filter -> item.id
                is ChatRoomFilterListItem.Item -> item
            }
        },
        null
    ) {

    internal var recyclerView: RecyclerView? = null
    // Stays uninitialised until the adapter is attached, and calling submitListWithTag before then
    // throws UninitializedPropertyAccessException.
    private lateinit var layoutManager: LinearLayoutManager
    var filterEnabled: Boolean = true

    // Lazy, so a single listener instance is built and reused for every attach.
    private val filterScrollInterceptor = lazy {
        object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            /**
             * Returns false so the RecyclerView still handles the gesture itself. On every
             * ACTION_DOWN it asks the parent to stop intercepting, which keeps the drag on this
             * list rather than letting an enclosing scrollable take it.
             */
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = false.also {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }
    }

    override fun createViewHolder(
        viewType: ChatRoomFilterListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when (viewType) {
            ChatRoomFilterListItem.ViewType.DELETE -> {
                val binding = ChipItemChatRoomFilterDeleteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DeleteViewHolder(binding)
            }
            ChatRoomFilterListItem.ViewType.FILTER -> {
                val binding = ChipItemChatRoomFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FilterViewHolder(binding)
            }
        }
    }

    // A false snap is passed on as isInitialLoad = true. Null data submits null and an empty added
    // list.
    fun submitListWithTag(data: List<ChatRoomFilterListItem>?, snap: Boolean) {
        val pendingItem = data?.toMutableList() ?: mutableListOf()

        // Removes every incoming item equal to some current item, leaving only new ones. For
        // example, current [A, B] and data [B, C] leave [C]. Equality here is full item equality,
        // not the id key, so a Filter whose selection flipped counts as added.
        for (oldItem in currentList) {
            val iterator = pendingItem.iterator()
            while (iterator.hasNext()) {
                val newItem = iterator.next()
                if (oldItem == newItem) {
                    iterator.remove()
                }
            }
        }

        submitList(
            data,
            PendingScrollRunnable(
                addedList = pendingItem,
                startIndex = layoutManager.findFirstVisibleItemPosition(),
                isInitialLoad = !snap,
                filterAdapter = this
            )
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Throws ClassCastException if the RecyclerView uses any other kind of layout manager.
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Disable item animations
        recyclerView.itemAnimator = null
        // Intercept scrolling
        recyclerView.addOnItemTouchListener(filterScrollInterceptor.value)
    }

    inner class FilterViewHolder(private val binding: ChipItemChatRoomFilterBinding) :
        BindingViewHolder<ChatRoomFilterListItem>(binding) {

        init {
            binding.root.setOnClickListener {
                // The item is looked up when the click happens. getOrNull covers a -1 position
                // while a change is pending, and as? ignores items that are not Filter.
                val item = currentList.getOrNull(bindingAdapterPosition) as? ChatRoomFilterListItem.Filter
                if (item != null) {
                    callback.onFilterSelected(item)
                }
            }
        }
        override fun bind(item: ChatRoomFilterListItem) {
            // Binding this holder with a non-Filter item throws ClassCastException.
            item as ChatRoomFilterListItem.Filter

            val filterName = item.getName(binding.tvFilter.context)
            binding.tvFilter.apply {
                text = filterName
                isClickable = !item.isDisabled()
                // Disabled is checked first, so a chip that is both disabled and selected gets the
                // gray400 border look.
                when {
                    item.isDisabled() -> {
                        setTextAppearance(R.style.TextAppearance_BodySmallRegular)
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_circle_border_gray400
                        )
                        // Holders are recycled, so the tint has to be cleared here. Otherwise a
                        // holder last bound as selected would keep its gray800 tint.
                        backgroundTintList = null
                        setTextColor(resources.getColor(R.color.gray400, null))
                    }
                    item.isSelected -> {
                        setTextAppearance(R.style.TextAppearance_BodySmallBold)
                        background = ContextCompat.getDrawable(context, R.drawable.bg_circle)
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gray800, null))
                        setTextColor(resources.getColor(R.color.gray0, null))
                    }
                    else -> {
                        setTextAppearance(R.style.TextAppearance_BodySmallRegular)
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_circle_border_gray400
                        )
                        backgroundTintList = null
                        setTextColor(resources.getColor(R.color.gray600, null))
                    }
                }
            }
        }
    }

    inner class DeleteViewHolder(binding: ChipItemChatRoomFilterDeleteBinding) : VoidViewHolder(binding) {

        init {
            // Clears filters no matter where this chip sits in the list.
            binding.root.setOnClickListener {
                callback.onFilterCleared()
            }
        }
    }

    interface FilterCallback {
        fun onFilterSelected(item: ChatRoomFilterListItem.Filter)
        fun onFilterCleared()
    }

    companion object {
        @JvmStatic
        @SuppressLint("UseCompatTextViewDrawableApis")
        fun setChipTint(view: TextView, isSelected: Boolean) {
            view.run {
                val color = if (isSelected) {
                    resources.getColor(R.color.red700, null)
                } else {
                    resources.getColor(R.color.gray500, null)
                }
                compoundDrawableTintList = ColorStateList.valueOf(color)
            }
        }
    }
}
