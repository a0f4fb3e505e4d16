package graphics

import android.graphics.Color

/** Parses a color string such as "#RRGGBB" or "#AARRGGBB"; throws IllegalArgumentException otherwise. */
fun String.stringToColorInt(): Int = Color.parseColor(this)
