/*
 * Declares a context owner that exposes a receiver type.
 */
package app.typecontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeHolder : ContextOwner {
    val receiverType: KotlinType
}
