/*
 * Uses a link's name as its key; links with the same name give equal keys.
 */
package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.data.model.Home

internal object LinkNameKey : (Home.Links.Link) -> Any? {
    override fun invoke(item: Home.Links.Link): Any? = item.name
}
