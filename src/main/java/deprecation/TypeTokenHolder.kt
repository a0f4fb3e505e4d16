/*
 * Holds one shared anonymous a_3 object over g_2, exposed as a static field through JvmField.
 */
package deprecation

import kotlin.reflect.jvm.internal.impl.load.java.g_2

object TypeTokenHolder {
    @JvmField
    val typeToken = object : kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<g_2> {}
}
