package com.norteto.v2.ui.timetable

import kotlin.jvm.internal.Lambda

// Every semester row shares the same (null) content type.
object NullContentType : Lambda<Nothing?>(1),
    Function1<Any?, Nothing?> {
  /**
   * The item is ignored, so any argument, null included, gives null.
   */
  override fun invoke(item: Any?): Nothing? = null
}
