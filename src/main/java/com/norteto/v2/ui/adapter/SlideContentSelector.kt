/*
 * Identifies each slide by its content text alone, so slides with equal text match.
 */
package com.norteto.v2.ui.adapter

import com.norteto.v2.data.model.Sections

/**
 * Slideset content selector.
 */
internal object SlideContentSelector : (Sections.Section.Slideset.Slide) -> Any? {
    override fun invoke(it: Sections.Section.Slideset.Slide) = it.content.text
}
