/*
 * Holds a list of attachments that can mix any Attach variants.
 */
package com.zalrivia.everytime.data.model

data class Attaches(
    val attaches: List<Attach>
)
