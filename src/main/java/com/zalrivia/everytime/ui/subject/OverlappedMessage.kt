package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.model.SubjectModel

/** Maps a subject to its name for the overlapped-subjects message. */
internal object OverlappedMessage : (SubjectModel) -> CharSequence {
    /**
     * Only the name is used, so subjects sharing a name read identically.
     */
    override fun invoke(from: SubjectModel): CharSequence = from.name
}
