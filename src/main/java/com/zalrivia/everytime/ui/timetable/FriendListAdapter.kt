/*
 * Shows each friend as a row of name and favourite star, and narrows the rows by a search query.
 * The star reports the row's item and adapter position to the listener. SearchFilter reads
 * getCurrentList on every query rather than the rows now shown, so each search starts over from
 * that list; the matches are then submitted to the adapter and reported to the listener.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.R
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

/**
 * The friend list of the timetable tab's bottom sheet: favourites first, then by name (FriendModel's
 * order). [getCurrentList] gives the full list the search filters.
 */
class FriendListAdapter(
    val listener: FriendActionListener,
    private val getCurrentList: () -> List<FriendModel>,
) : BaseListAdapter<FriendModel>({ it.friend.identifier }, null), Filterable {

    interface FriendActionListener {
        fun onFavoriteButtonClicked(friend: FriendModel, position: Int)
        fun onSearchChanged(query: String)
        fun onListChanged(dataList: MutableList<FriendModel>)
        fun onFriendClick(friend: FriendModel, position: Int)
    }

    // Inflates the row layout and finds the name and star views by id, throwing with the missing
    // view's resource name if one is absent; the ViewBinding lambda just returns the inflated view
    // as its root.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_friend, parent, false)
        val name = view.findViewById<TextView>(R.id.tvFriendName)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvFriendName))
        val favorite = view.findViewById<ImageView>(R.id.ivFavorite)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivFavorite))
        return FriendViewHolder(ViewBinding { view }, name, favorite)
    }

    inner class FriendViewHolder(
        binding: ViewBinding,
        val name: TextView,
        val favorite: ImageView,
    ) : BindingViewHolder<FriendModel>(binding) {
        init {
            binding.root.setOnClickListener(ListItemClickListener(this, this@FriendListAdapter, 0))
            favorite.setOnClickListener {
                // The position is read at click time, and a click while it is NO_POSITION is
                // ignored, so currentList is never indexed with -1.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onFavoriteButtonClicked(currentList[position], position)
                }
            }
        }

        /**
         * Both the selected state and the star drawable follow item.favorite: yellow for
         * favourites, gray otherwise.
         */
        override fun bind(item: FriendModel) {
            name.text = item.friend.name
            favorite.isSelected = item.favorite
            favorite.setImageResource(if (item.favorite) R.drawable.icn_s_star_yellow700 else R.drawable.icn_s_star_gray500)
        }
    }

    /** Matches the name, or the initial consonants of its Hangul syllables, against the query. */
    override fun getFilter(): Filter = SearchFilter()

    inner class SearchFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null query or one of only spaces becomes empty, and an empty query keeps the whole
            // list; names match ignoring case, while the initials must contain the query exactly.
            val query = constraint?.toString()?.trim().orEmpty()
            val all = getCurrentList()
            val found = if (query.isEmpty()) all else all.filter { model ->
                model.friend.name.contains(query, ignoreCase = true) || initials(model).contains(query)
            }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Results that are missing or not a list become an empty list. The copy is mutable
            // because onListChanged takes a MutableList, and that same instance is also the one
            // passed to submitList.
            val list = (results?.values as? List<FriendModel>)?.toMutableList() ?: mutableListOf()
            listener.onSearchChanged(constraint?.toString().orEmpty())
            submitList(list)
            listener.onListChanged(list)
        }

        // hangugToEngName holds, per character, the "U+XXXX" code points of its jamo (the first
        // being the compatibility form of the initial consonant).
        private fun initials(model: FriendModel): String = model.hangugToEngName.joinToString("") { ch ->
            val first = (ch as? List<*>)?.firstOrNull()?.toString() ?: return@joinToString ""
            // The code point is parsed as hexadecimal, so "U+3131" gives 0x3131, the character ㄱ;
            // an entry that is not a list, is empty, or does not parse adds nothing to the
            // initials.
            first.removePrefix("U+").toIntOrNull(16)?.let { String(Character.toChars(it)) } ?: ""
        }
    }
}
