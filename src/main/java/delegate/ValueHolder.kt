package delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Written from its callers: a delegated variable that starts empty (null) until set; value also reads it directly. */
class ValueHolder<T>(var value: T? = null) : ReadWriteProperty<Any?, T?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
