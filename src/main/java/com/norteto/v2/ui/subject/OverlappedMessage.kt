/*
 * Maps a subject to its name for use as message text.
 */
package com.norteto.v2.ui.subject

import com.norteto.v2.domain.model.SubjectModel

val OverlappedMessage: (SubjectModel) -> CharSequence = { it.name }
