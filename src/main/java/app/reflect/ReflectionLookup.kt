/*
 * Maps a Kotlin property or function to its Java Field or Method through p_2, returning null
 * whenever a step yields nothing.
 */
package app.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.p_2

public object ReflectionLookup {
    public fun getBackingField(property: KProperty<*>): Field? {
        val kPropertyImpl = p_2.c(property)

        if (kPropertyImpl != null) {
            val fieldOrMethodOrNull = kPropertyImpl.V()
            // A nullable hard cast: null passes through, and a non-Field value throws
            // ClassCastException.
            return fieldOrMethodOrNull as Field?
        }

        return null
    }

    public fun getJavaMethod(getter: KFunction<*>): Method? {
        val functionImpl = p_2.a(getter)
        val memberOrNull = functionImpl?.e()?.b()

        // A safe cast, so any member that is not a Method gives null.
        return memberOrNull as? Method
    }
}
