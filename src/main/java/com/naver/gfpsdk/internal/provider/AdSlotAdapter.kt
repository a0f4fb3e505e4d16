/*
 * Adapts a list of ResolvedAdForTemplate items to slot views in a RecyclerView. Each item's
 * template supplies its view type, onCreateViewHolder maps that type back to a SlotType, and the
 * SlotType builds a holder carrying the shared config, max base height and render callback.
 * onBindViewHolder then passes the item and the click handler to that holder.
 */
package com.naver.gfpsdk.internal.provider

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ads2.RichMediaConfig
import com.naver.gfpsdk.internal.provider.AdRenderer.RenderCallback
import com.naver.gfpsdk.internal.provider.nativead.template.slot.SlotType
import click.ClickHandler
import validation.Validate

class AdSlotAdapter(
    private val clickHandler: ClickHandler,
    private val nativeAdOptions: RichMediaConfig,
    private val maxBaseHeight: Float,
    private val callback: RenderCallback
) : ListAdapter<ResolvedAdForTemplate, SlotViewHolder>(
    DiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val slotType = SlotType.fromViewType(viewType)
        Validate.checkNotNull(slotType)
        // The !! throws NullPointerException when fromViewType has no SlotType for the given view
        // type.
        return slotType!!.createViewHolder(
            parent,
            nativeAdOptions,
            maxBaseHeight,
            callback
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Every item must carry a slotNativeTemplate; a null one throws here, before any holder is
        // created.
        return getItem(position).slotNativeTemplate!!.viewType
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val resolvedAdForTemplate = getItem(position)
        holder.bind(resolvedAdForTemplate, clickHandler)
    }

    object DiffCallback : DiffUtil.ItemCallback<ResolvedAdForTemplate>() {
        override fun areItemsTheSame(
            oldItem: ResolvedAdForTemplate,
            newItem: ResolvedAdForTemplate
        ): Boolean {
            // Identity uses ==, so any difference that equals detects makes DiffUtil treat the
            // item as removed and inserted rather than changed.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ResolvedAdForTemplate,
            newItem: ResolvedAdForTemplate
        ): Boolean {
            // Only reached for items already judged the same, so with == this always returns true.
            return oldItem == newItem
        }
    }
}
