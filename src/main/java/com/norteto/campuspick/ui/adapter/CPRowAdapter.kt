/*
 * Holds its rows in one mutable list and binds each row to cp_list_item_text, hiding a field when
 * it is empty. submit replaces the whole list and redraws it, while append adds rows at the end
 * and announces only the inserted range, so pages can be added without rebinding earlier rows.
 */
package com.norteto.campuspick.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.R

/**
 * A plain list of title/text rows (cp_list_item_text) used by the campus pick tab, the community
 * menu board and the community lists: each row runs its own click action.
 */
class CPRowAdapter : RecyclerView.Adapter<CPRowAdapter.RowViewHolder>() {

    /**
     * A null onClick leaves the row without a click listener.
     */
    class Row(val key: Any, val title: CharSequence?, val text: CharSequence?, val onClick: ((View) -> Unit)? = null)

    val rows = mutableListOf<Row>()

    fun submit(newRows: List<Row>) {
        rows.clear()
        rows.addAll(newRows)
        /**
         * A full refresh is signalled because the old and new lists may differ at any position.
         */
        notifyDataSetChanged()
    }

    fun append(moreRows: List<Row>) {
        // Captured before addAll, this is the index of the first new row: with 8 rows and 5 more,
        // the call below is notifyItemRangeInserted(8, 5).
        val start = rows.size
        rows.addAll(moreRows)
        notifyItemRangeInserted(start, moreRows.size)
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cp_list_item_text, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = rows[position]
        holder.title.text = row.title
        // An empty or null title is hidden, so a row can show body text only.
        holder.title.visibility = if (row.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.text.text = row.text
        holder.text.visibility = if (row.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Passing null clears a listener left over from another row bound earlier to this recycled
        // holder.
        holder.itemView.setOnClickListener(row.onClick?.let { click -> View.OnClickListener { click(it) } })
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once per holder, not on every bind.
         */
        val title: TextView = view.findViewById(R.id.tvTitle)
        val text: TextView = view.findViewById(R.id.tvText)
    }
}
