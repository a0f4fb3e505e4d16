package com.norteto.campuspick.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.R

/**
 * Binding of cp_fragment_list: a pull-to-refresh list with an empty text, used by the campus
 * pick tab, the community menu board and the community list screens. Field names follow the
 * layout's view ids (srlList: the refresh layout, rvList: the list).
 */
class CPFragmentListBinding(
    private val rootView: View,
    val ivHomeToolbarElevation: ImageView,
    val srlList: SwipeRefreshLayout,
    val rvList: RecyclerView,
    val tvEmpty: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CPFragmentListBinding {
            val root = inflater.inflate(R.layout.cp_fragment_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): CPFragmentListBinding = CPFragmentListBinding(
            view,
            view.findViewById(R.id.ivHomeToolbarElevation),
            view.findViewById(R.id.srlList),
            view.findViewById(R.id.rvList),
            view.findViewById(R.id.tvEmpty),
        )
    }
}
