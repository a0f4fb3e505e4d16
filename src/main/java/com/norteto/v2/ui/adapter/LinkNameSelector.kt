/*
 * Identifies each link by its name alone, so links with equal names match.
 */
package com.norteto.v2.ui.adapter

import com.norteto.v2.data.model.Home

/**
 * Link name selector.
 */
internal object LinkNameSelector : (Home.Links.Link) -> Any? {
    override fun invoke(it: Home.Links.Link) = it.name
}
