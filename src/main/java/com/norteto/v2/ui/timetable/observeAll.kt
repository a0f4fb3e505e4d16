/*
 * Launches three collectors as separate coroutines in the given scope, so one suspending never
 * blocks the others.
 */
package com.norteto.v2.ui.timetable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun TimetableFragment.observeAll(scope: CoroutineScope) {
    scope.launch { observeFirst() }
    scope.launch { observeSecond() }
    scope.launch { observeUnSelectedTabs()
    }
}
