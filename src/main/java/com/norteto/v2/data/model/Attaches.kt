/*
 * Groups attachments in one object, each of them one of the four Attach variants.
 */
package com.norteto.v2.data.model

data class Attaches(
    val attaches: List<Attach>
)
