/*
 * Maps a school department to its name for display, returning the name unchanged.
 */
package com.zalrivia.everytime.util

import com.norteto.data.chat.model.SchoolDept

internal object SchoolDeptNameMapper : Function1<SchoolDept, CharSequence> {
    override fun invoke(dept: SchoolDept): CharSequence {
        return dept.name
    }
}
