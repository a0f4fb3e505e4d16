package util

import android.graphics.Color

/** Written from its callers: parses a color string such as "#RRGGBB"; null when it can't be parsed. */
fun String.toColorIntOrNull(): Int? = runCatching { Color.parseColor(this) }.getOrNull()
