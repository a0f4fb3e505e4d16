/*
 * Wraps a class descriptor so that equality and hashing follow that descriptor, and gives its
 * default type as the type.
 */
package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.b_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassDescriptorWrapper(classDescriptor: b_2)
    : ClassDescriptorHolder {
    @JvmField
    var otherClassDescriptor: ClassDescriptor? = null

    override val classDescriptor: ClassDescriptor = classDescriptor

    /**
     * Only another ClassDescriptorWrapper with an equal descriptor is equal; otherClassDescriptor
     * is ignored, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean =
        classDescriptor == (other as? ClassDescriptorWrapper)?.classDescriptor

    override fun getType(): KotlinType = classDescriptor.defaultType

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
