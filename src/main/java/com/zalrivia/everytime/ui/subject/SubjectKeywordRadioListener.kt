/*
 * Keeps the activity's selectedKeywordType in step with the checked radio button.
 */
package com.zalrivia.everytime.ui.subject

import android.widget.RadioGroup
import app.res2.R
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.KeywordType

class SubjectKeywordRadioListener(val activity: SubjectKeywordFilterActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Only the place, professor and code ids map to their own types. Any other id, including
        // -1 when the group is cleared, selects NAME.
        this.activity.selectedKeywordType = when {
            checkedId == R.id.radio_subject_place -> KeywordType.PLACE
            checkedId == R.id.radio_subject_professor -> KeywordType.PROFESSOR
            checkedId == R.id.radio_subject_code -> KeywordType.CODE
            else -> KeywordType.NAME
        }
    }
}
