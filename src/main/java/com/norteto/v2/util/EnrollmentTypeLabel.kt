/*
 * Maps each EnrollmentType to its localized label through the given Context, so it can be passed
 * wherever an (EnrollmentType) -> CharSequence function is expected.
 */
package com.norteto.v2.util

import android.content.Context

import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.R

internal class EnrollmentTypeLabel(private val context: Context) : (EnrollmentType) -> CharSequence {

    override fun invoke(value: EnrollmentType): CharSequence {
        // As an expression, this when must cover all four constants, so a new enum value fails
        // compilation here until it gets a label.
        return when (value) {
            EnrollmentType.UNVERIFIED -> context.getString(R.string.levellink_unverified)
            EnrollmentType.ADMITTED -> context.getString(R.string.levellink_admitted)
            EnrollmentType.ENROLLED -> context.getString(R.string.levellink_enrolled)
            EnrollmentType.GRADUATED -> context.getString(R.string.levellink_graduated)
        }
    }
}
