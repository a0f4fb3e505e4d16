/*
 * Pairs a declaration descriptor with a receiver type, an optional context source and an owner
 * handed to TypeContext; its text leaves out the type.
 */
package app.typecontext

import app.context.ContextSource
import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: KotlinType,
    override val context: ContextSource?,
    owner: ContextOwner?
) : TypeContext(receiverType, owner), ContextHolder {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
