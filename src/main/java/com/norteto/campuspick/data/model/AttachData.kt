/*
 * Holds an attachment id with a changeable caption, empty by default.
 */
package com.norteto.campuspick.data.model

data class AttachData(val id: Long, var caption: String? = "")
