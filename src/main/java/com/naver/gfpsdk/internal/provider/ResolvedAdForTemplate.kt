/*
 * A resolved ad tied to a slot template, with a height derived from that template; getMaxHeight
 * finds the tallest slot height in a collection.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.internal.provider.nativead.template.slot.SlotType

interface ResolvedAdForTemplate : ResolvedAd2 {

    val slotNativeTemplate: SlotType?

    fun getSlotHeight(context: Context): Float

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int

    companion object {
        fun Collection<ResolvedAdForTemplate>.getMaxHeight(context: Context): Float {
            // Heights 1.5 and 2.0 give 2.0; an empty collection gives 0f.
            return map { it.getSlotHeight(context) }.maxOrNull() ?: 0.0f
        }
    }
}
