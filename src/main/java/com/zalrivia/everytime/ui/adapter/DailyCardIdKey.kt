/*
 * Builds a key by joining a daily card's id, type and timeInt with no separator.
 */
package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.data.model.Home

internal object DailyCardIdKey : (Home.DailyCards.DailyCard) -> Any? {
    override fun invoke(item: Home.DailyCards.DailyCard): Any? = "${item.id}${item.type}${item.timeInt}"
}
