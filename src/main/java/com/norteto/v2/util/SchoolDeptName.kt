/*
 * Function object that labels a SchoolDept with its name, unchanged.
 */
package com.norteto.v2.util

import com.norteto.data.chat.model.SchoolDept

internal object SchoolDeptName : (SchoolDept) -> CharSequence {
    override fun invoke(value: SchoolDept): CharSequence {
        return value.name
    }
}
