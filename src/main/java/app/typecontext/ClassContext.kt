/*
 * Pairs a class descriptor with a receiver type and an optional context source, and passes a null
 * owner to TypeContext.
 */
package app.typecontext

import app.context.ContextSource
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val context: ContextSource?
) : TypeContext(receiverType, null), ContextHolder {
    override fun toString(): String {
        return "${getType()}: Ctx { $classDescriptor }"
    }
}
