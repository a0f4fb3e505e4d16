/*
 * Turns an enrollment type into its localized label by looking up the matching string resource
 * through the given context.
 */
package com.zalrivia.everytime.util

import android.content.Context
import com.norteto.data.core.EnrollmentType
import res.R

internal class EnrollmentTypeTextMapper(private val context: Context) : Function1<EnrollmentType, CharSequence> {
    override fun invoke(type: EnrollmentType): CharSequence {
        // The when is exhaustive over the enum, so adding a type stops compilation until a label
        // is mapped here.
        return context.getString(
            when (type) {
                EnrollmentType.UNVERIFIED -> R.string.unverified
                EnrollmentType.ADMITTED -> R.string.admitted
                EnrollmentType.ENROLLED -> R.string.enrolled
                EnrollmentType.GRADUATED -> R.string.graduated
            }
        )
    }
}
