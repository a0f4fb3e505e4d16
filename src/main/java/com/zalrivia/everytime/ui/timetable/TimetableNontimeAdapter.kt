/*
 * Lists a timetable's nontime entries in a RecyclerView, with one row per entry showing its name
 * and place in colors chosen by colorIndex. The list is submitted only once the adapter is
 * attached, and a tap on a row reports that entry through onNontimeClick. The id selector passed
 * to BaseListAdapter tells entries apart by their id.
 */
package com.zalrivia.everytime.ui.timetable

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.data.model.Timetables.Timetable
import com.zalrivia.everytime.data.model.Timetables.Timetable.Nontime
import com.zalrivia.everytime.databinding.ListItemTimetableNontimeBinding
import com.zalrivia.everytime.util.SubjectColorAssigner
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

@SuppressLint("NotifyDataSetChanged")
class TimetableNontimeAdapter(
    val timetable: Timetable,
    var subjectDetails: SubjectDetails?,
    var colorIndex: Int,
    val onNontimeClick: (Nontime) -> Unit
) : BaseListAdapter<Nontime>({ it.id }, null) {

    // This is assigned only on attachment because it needs the RecyclerView's context, so reading
    // it before then throws UninitializedPropertyAccessException.
    lateinit var timetableColorPicker: SubjectColorAssigner
    // The entries are read once from the timetable at construction, and every attachment submits
    // this same list.
    val nontimes = timetable.nontimes

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        timetableColorPicker = SubjectColorAssigner(colorIndex, recyclerView.context, timetable)
        // Because submission happens here, no rows appear until the adapter is set on a
        // RecyclerView.
        submitList(nontimes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_timetable_nontime, parent, false)
        return NontimeViewHolder(ListItemTimetableNontimeBinding.bind(view))
    }

    inner class NontimeViewHolder(
        val binding: ListItemTimetableNontimeBinding
    ) : BindingViewHolder<Nontime>(binding) {
        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the holder is being removed or
                // rebound, so this check keeps currentList from being indexed with -1.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onNontimeClick(currentList[position])
                }
            }
        }

        override fun bind(item: Nontime) {
            with(binding) {
                // A name from subjectDetails is used when it is present and non-null; otherwise
                // the entry's own name is shown. Because subjectDetails and colorIndex are vars,
                // changes to them appear only when rows are bound again.
                tvName.text = subjectDetails?.getSubjectName(item.id, item.name) ?: item.name
                tvName.setTextColor(SubjectColorAssigner.getIndicatorTextColor(colorIndex))
                tvPlace.text = item.place
                tvPlace.setTextColor(SubjectColorAssigner.getIndicatorTextColor(colorIndex))
                // The row background drawable is also chosen by colorIndex, matching the text
                // color set above.
                root.setBackgroundResource(SubjectColorAssigner.getTextLineBottomDrawable(colorIndex))
            }
        }
    }
}
