/*
 * Year and semester strings, passed between components as a Parcelable.
 */
package com.norteto.v2.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class YearAndSemester(
    val year: String,
    val semester: String
) : Parcelable
