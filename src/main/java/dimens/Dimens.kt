package dimens

import util.dpToPx

/** This many dp in pixels. */
fun Int.fromDpToPx(): Int = dpToPx()
