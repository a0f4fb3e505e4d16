/*
 * Declares a context owner that exposes a class descriptor.
 */
package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorHolder: ContextOwner {
    val classDescriptor:ClassDescriptor
}
