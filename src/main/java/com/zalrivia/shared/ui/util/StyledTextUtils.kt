package com.zalrivia.shared.ui.util

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import text.stripHtmlBreaks
import java.util.regex.Pattern

fun String.buildStyledText(
    vararg styledTextOptions: StyledTextOption
): SpannableStringBuilder {

    // Creates a SpannableStringBuilder from the preprocessed template
    val text = SpannableStringBuilder(this.stripHtmlBreaks())
    val matches = mutableListOf<MatchData>()

    // Collect styled regions for each style index (e.g., <s1>...</s1>, <s2>...</s2>)
    for ((index, styledTextOption) in styledTextOptions.withIndex()) {
        // The tag number is the option's position plus one. The lazy group stops at the first
        // closing tag, and "." does not cross line breaks. All matching runs before any edit, so
        // every range is in original-text positions.
        val matcher = Pattern.compile("<s${index + 1}>(.*?)</s${index + 1}>").matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            // matcher.end() is exclusive, so range.last holds the exclusive end of the closing
            // tag.
            val end = matcher.end()
            val capturedText = matcher.group(1) ?: break

            // Store the match with its range, content, and style
            matches.add(MatchData(start..end, capturedText, styledTextOption))
        }
    }

    // Sort matches by their end position ascending so the accumulated shift applies to later matches
    if (matches.size > 1) {
        matches.sortWith(compareBy { it.range.last })
    }

    // Tracks how much the total string shifts after replacing each matching substring
    var numOfAdjustmentNeeded = 0

    // Apply a spans to each matched region
    matches.forEach { match ->
        val start = match.range.first - numOfAdjustmentNeeded
        // Example: in "a<s1>bc</s1>" the match is 1..12. It is replaced by "bc" at 1..3, and the
        // shift grows by 11 - 2 = 9.
        val end = match.range.last - numOfAdjustmentNeeded
        val clean: String = match.text

        // Replace tags with clean text (removes <sN>...</sN>)
        text.replace(start, end, clean)

        // Apply ClickableSpan to the cleaned text range
        text.setSpan(
            object : ClickableSpan() {
                // The span is clickable even when onClick is null. The click then does nothing,
                // and only the styling shows.
                override fun onClick(widget: View) {
                    match.option.onClick?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = match.option.textColor

                    // Decode and apply style from bitmask (BOLD, UNDERLINE)
                    var remainingStyle = match.option.style
                    // The larger weight is tested first, so 3 sets UNDERLINE, then BOLD, and 2
                    // sets UNDERLINE only.
                    val iterable = enumValues<Style>().reversed()
                    for (value in iterable) {
                        if (remainingStyle >= value.attrValue) {
                            remainingStyle -= value.attrValue
                            when (value) {
                                Style.BOLD -> {
                                    ds.typeface = Typeface.DEFAULT_BOLD
                                }

                                Style.UNDERLINE -> {
                                    ds.isUnderlineText = true
                                }
                            }
                        }
                    }
                }
            },
            start, // Start index of clean (non-HTML) text
            start + clean.length, // End index of clean text
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE // Disallow span to grow on edits
        )

        // Account for shift caused by replacing <s1>...</s1> with clean.length
        val lengthBefore = end - start
        numOfAdjustmentNeeded += lengthBefore - clean.length
    }

    // Return the modified SpannableStringBuilder
    return text
}

object StyledTextUtils {
    @JvmStatic
    fun buildStyledText(text: String, vararg styledTextOptions: StyledTextOption): SpannableStringBuilder =
        text.buildStyledText(*styledTextOptions)
}
