package com.norteto.v2.ui.adapter

import com.norteto.v2.data.model.Home

/**
 * Daily card key selector: id, type and time combined.
 */
internal object DailyCardKeySelector : (Home.DailyCards.DailyCard) -> Any? {
    /**
     * The key changes when id, type or timeInt changes.
     */
    override fun invoke(it: Home.DailyCards.DailyCard) = "${it.id}${it.type}${it.timeInt}"
}
