/*
 * Combines several member providers into one by forwarding every call to each delegate in list
 * order. The add methods hand the same caller-owned result list to every delegate, so entries pile
 * up grouped by delegate order. The get methods concatenate each delegate's returned list into a
 * fresh ArrayList. Nothing is de-duplicated: if two delegates yield the same member, it appears
 * twice. With no delegates, add calls change nothing and get calls return empty lists.
 */
package app.java.scope

import app.descriptor.FunctionDescriptorBase
import app.name.Name
import kotlin.collections.builders.ListBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2

internal class CompositeMemberProvider(
    private val delegates: List<ClassMemberProvider>,
) : ClassMemberProvider {
    override fun addFunctionsByName(
        c: c_2,
        thisDescriptor: FunctionDescriptorBase,
        name: Name,
        result: ArrayList<Any?>,
    ) {
        // Each delegate sees the entries already appended by the delegates before it.
        for (delegate in delegates) {
            delegate.addFunctionsByName(c, thisDescriptor, name, result)
        }
    }

    override fun getFunctions(
        c: c_2,
        thisDescriptor: d_2,
    ): ArrayList<Any?> =
        delegates.flatMapTo(ArrayList()) {
            // flatMapTo copies each delegate's list into the new ArrayList, so the result never
            // aliases a delegate's own list.
            it.getFunctions(c, thisDescriptor)
        }

    override fun getFunctionsFromDescriptor(
        c: c_2,
        thisDescriptor: FunctionDescriptorBase,
    ): ArrayList<Any?> =
        delegates.flatMapTo(ArrayList()) {
            it.getFunctionsFromDescriptor(c, thisDescriptor)
        }

    override fun addPropertiesByName(
        c: c_2,
        thisDescriptor: d_2,
        name: Name,
        result: ArrayList<Any?>,
    ) {
        for (delegate in delegates) {
            delegate.addPropertiesByName(c, thisDescriptor, name, result)
        }
    }

    override fun getProperties(
        c: c_2,
        thisDescriptor: d_2,
    ): ArrayList<Any?> =
        delegates.flatMapTo(ArrayList()) {
            it.getProperties(c, thisDescriptor)
        }

    override fun addNestedClasses(
        c: c_2,
        thisDescriptor: d_2,
        result: ArrayList<Any?>,
    ) {
        for (delegate in delegates) {
            delegate.addNestedClasses(c, thisDescriptor, result)
        }
    }

    override fun addNestedClassesByName(
        c: c_2,
        thisDescriptor: d_2,
        name: Name,
        result: ListBuilder<Any?>,
    ) {
        for (delegate in delegates) {
            delegate.addNestedClassesByName(c, thisDescriptor, name, result)
        }
    }
}
