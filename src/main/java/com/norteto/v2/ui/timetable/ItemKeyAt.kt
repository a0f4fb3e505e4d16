/*
 * Maps an index to contentType(items[index]), so an index outside items fails as List.get does.
 */
package com.norteto.v2.ui.timetable

import kotlin.jvm.internal.Lambda

class ItemKeyAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Lambda<Any?>(1),
    (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
