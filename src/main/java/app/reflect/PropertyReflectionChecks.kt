/*
 * Reports whether a property's Java members are all accessible. It looks up the backing field and
 * getter through ReflectionLookup, plus the setter for mutable properties.
 */
package app.reflect

import kotlin.reflect.KMutableProperty
import kotlin.reflect.jvm.internal.KPropertyImpl

public object PropertyReflectionChecks {
    /**
     * Returns false at the first member that exists but has isAccessible false. A member that is
     * not found (null) does not count against access, so a property with no Java members yields
     * true.
     */
    public fun canAccessProperty(property: KPropertyImpl<*>): Boolean {
        if (property is KMutableProperty<*>) {
            val backingField = ReflectionLookup.getBackingField(property)
            if (backingField != null && !backingField.isAccessible) {
                return false
            }

            val getterMethod = ReflectionLookup.getJavaMethod(property.getter)
            if (getterMethod != null && !getterMethod.isAccessible) {
                return false
            }

            // For example, a var whose field and getter are accessible but whose setter is not
            // makes this return false.
            val setterMethod = ReflectionLookup.getJavaMethod((property as KMutableProperty<*>).setter)
            if (setterMethod != null && !setterMethod.isAccessible) {
                return false
            }
        } else {
            // Read-only properties have no setter, so only the field and getter are checked.
            val backingField = ReflectionLookup.getBackingField(property)
            if (backingField != null && !backingField.isAccessible) {
                return false
            }

            val getterMethod = ReflectionLookup.getJavaMethod(property.getter)
            if (getterMethod != null && !getterMethod.isAccessible) {
                return false
            }
        }

        return true
    }
}
