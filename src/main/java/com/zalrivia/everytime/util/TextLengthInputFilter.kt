/*
 * Caps an edit text's content at its maxTextLength, counted in code points, so an emoji made of a
 * surrogate pair counts once.
 */
package com.zalrivia.everytime.util

import android.text.InputFilter
import android.text.Spanned

class TextLengthInputFilter(val editText: TextLengthLimitedEditText) : InputFilter {
    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        // Both lengths count code points, not UTF-16 chars.
        val destLength = dest.toString().codePointCount(0, dest.length)
        val sourceLen = source.toString().codePointCount(0, source.length)

        // The room left for the insertion is the limit minus what remains of dest after the
        // replaced range is removed. Example: a limit of 10 with 8 existing code points and
        // nothing replaced leaves room for 2.
        val keep = editText.maxTextLength - (destLength - dest.toString().codePointCount(dstart, dend))

        return when {
            // Returning empty rejects the insertion when there is no room, and returning null
            // accepts the source unchanged.
            keep <= 0 -> ""
            keep >= sourceLen -> null // keep original
            else -> {
                // Cuts the source after keep code points from start; for example, inserting xyz
                // with room for 2 gives xy.
                val endPoint = source.toString().offsetByCodePoints(start, keep)
                // A high surrogate just before the cut is dropped so that no half pair is
                // inserted. If it was the only char kept, nothing is inserted.
                if (Character.isHighSurrogate(source[endPoint - 1])) {
                    if (endPoint - 1 == start) {
                        return ""
                    }
                    source.subSequence(start, endPoint - 1)
                } else {
                    source.subSequence(start, endPoint)
                }
            }

        }
    }
}
