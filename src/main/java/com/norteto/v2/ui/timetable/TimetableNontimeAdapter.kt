/*
 * Shows a timetable's nontime entries as RecyclerView rows, each with a name text and a place
 * text. When the adapter is attached, it builds its ColorPicker and submits the nontimes list.
 * onCreateViewHolder then builds a two-text binding for each row, and bind fills it in. Rows are
 * told apart by id through NontimeIdSelector, and the text and background colours come from
 * colorIndex.
 */
package com.norteto.v2.ui.timetable

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.TwoTextBinding
import com.norteto.v2.data.model.SubjectDetails
import com.norteto.v2.data.model.Timetables.Timetable
import com.norteto.v2.util.ColorPicker
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import listeners.ItemClickListener
import uiutils.UiUtils

@SuppressLint("NotifyDataSetChanged")
class TimetableNontimeAdapter(
    val timetable: Timetable,
    var subjectDetails: SubjectDetails?,
    var colorIndex: Int,
    val onNontimeClick: (Timetable.Nontime) -> Unit,
) : BaseListAdapter<Timetable.Nontime>(NontimeIdSelector, null) {

  lateinit var timetableColorPicker: ColorPicker

  /**
   * Read once from timetable when the adapter is constructed; this is the list submitted on
   * attach.
   */
  val nontimes: ArrayList<Timetable.Nontime> = timetable.nontimes

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    timetableColorPicker = ColorPicker(timetable, colorIndex, recyclerView.context)
    submitList(nontimes)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = androidx.compose.foundation.v_2.c(parent, 2131559041, parent, false)
    // missingId tracks the lookup in progress, so the exception names the name view's ID when that
    // view is absent, and the place view's ID when only the place view is absent.
    var missingId = 2131363203
    val nameView = UiUtils.findChildViewById(2131363203, view) as TextView?
    if (nameView != null) {
      missingId = 2131363225
      val placeView = UiUtils.findChildViewById(2131363225, view) as TextView?
      if (placeView != null) {
        val layout = view as RelativeLayout
        val binding = TwoTextBinding(layout, nameView, placeView, 3)
        return NontimeViewHolder(binding)
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  inner class NontimeViewHolder(val binding: TwoTextBinding) :
      BaseViewHolder<Timetable.Nontime>(binding) {
    init {
      itemView.setOnClickListener(ItemClickListener(6, this, this@TimetableNontimeAdapter))
    }

    override fun bind(item: Timetable.Nontime) {
      with(binding) {
        val nameView = firstText as TextView
        // subjectDetails and colorIndex are read at bind time, so changes to them show only on
        // rows bound afterwards. The name falls back to item.name when subjectDetails is null or
        // getSubjectName returns null.
        nameView.text = subjectDetails?.getSubjectName(item.id, item.name) ?: item.name
        nameView.setTextColor(ColorPicker.textColor(colorIndex))

        val placeView = secondText as TextView
        placeView.text = item.place
        placeView.setTextColor(ColorPicker.textColor(colorIndex))

        val rootView: View = root as RelativeLayout
        // Fails with an uninitialized-property error when the adapter was never attached.
        timetableColorPicker
        rootView.setBackgroundResource(ColorPicker.backgroundResource(colorIndex))
      }
    }
  }
}
