package text

import app.text.TextPatterns

/** The text with its HTML line breaks and tags taken out (TextPatterns.stripHtmlBreaks). */
fun String.stripHtmlBreaks(): String = TextPatterns.stripHtmlBreaks(this)
