/*
 * Seeds liveData and value from one initialState, cast unchecked to T.
 */
package app.state

import androidx.lifecycle.q_2
import com.esafirm.imagepicker.features.j_2

class LiveDataState<T>(initialState: j_2) {
    val liveData: q_2<T> = q_2(initialState as T)
    var value: T = initialState as T
}
