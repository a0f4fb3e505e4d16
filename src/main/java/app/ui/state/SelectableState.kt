/*
 * Holds an Int selection, wrapped in SelectedValue, in state made by
 * SharedPreferencesHolder.mutableStateOf with m0_2.a; getValue unwraps it.
 */
package app.ui.state

import androidx.compose.runtime.m0_2
import app.compose.SharedPreferencesHolder

class SelectableState(default: Int, val onChange: (SelectedValue) -> Boolean) : Selectable {
    private val state = SharedPreferencesHolder.mutableStateOf(
        SelectedValue(default),
        m0_2.a
    )

    override fun getValue(): Int = state.value.value
}
