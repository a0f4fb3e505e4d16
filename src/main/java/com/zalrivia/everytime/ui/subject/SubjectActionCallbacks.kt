/*
 * Callbacks through which a host learns of a subject choice, an index choice, a checked toggle or
 * a cancel.
 */
package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.model.SubjectModel

interface SubjectActionCallbacks {
    fun onSubjectSelected(subject: SubjectModel?)
    fun onIndexSelected(index: Int)
    fun onToggled(isChecked: Boolean)
    fun onCancel()
}
