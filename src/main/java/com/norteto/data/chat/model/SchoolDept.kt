/*
 * Id and name pair that is Parcelable, so it can be written into Android bundles.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchoolDept(
    val id: Int,
    val name: String
) : Parcelable
