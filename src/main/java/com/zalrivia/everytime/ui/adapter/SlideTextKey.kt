/*
 * Keys a slide by content.text; slides with identical text give equal keys.
 */
package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.data.model.Sections

internal object SlideTextKey : (Sections.Section.Slideset.Slide) -> Any? {
    override fun invoke(item: Sections.Section.Slideset.Slide): Any? = item.content.text
}
