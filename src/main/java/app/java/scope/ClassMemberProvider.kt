/*
 * Describes a source of members for a class scope, through two styles of call. The add methods
 * append matches into a list the caller supplies. The get methods return a new list. EMPTY is a
 * composite with no delegates, so its add methods leave the result unchanged and its get methods
 * return empty lists.
 */
package app.java.scope

import app.descriptor.FunctionDescriptorBase
import app.name.Name
import kotlin.collections.builders.ListBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2

internal interface ClassMemberProvider {
    fun addFunctionsByName(
        c: c_2,
        thisDescriptor: FunctionDescriptorBase,
        name: Name,
        result: ArrayList<Any?>,
    )

    fun getFunctions(
        c: c_2,
        thisDescriptor: d_2,
    ): ArrayList<Any?>

    fun getFunctionsFromDescriptor(
        c: c_2,
        thisDescriptor: FunctionDescriptorBase,
    ): ArrayList<Any?>

    fun addPropertiesByName(
        c: c_2,
        thisDescriptor: d_2,
        name: Name,
        result: ArrayList<Any?>,
    )

    fun getProperties(
        c: c_2,
        thisDescriptor: d_2,
    ): ArrayList<Any?>

    fun addNestedClasses(
        c: c_2,
        thisDescriptor: d_2,
        result: ArrayList<Any?>,
    )

    /**
     * Unlike the other add methods, this one appends into a ListBuilder rather than an ArrayList.
     */
    fun addNestedClassesByName(
        c: c_2,
        thisDescriptor: d_2,
        name: Name,
        result: ListBuilder<Any?>,
    )

    companion object {
        val EMPTY: CompositeMemberProvider =
            CompositeMemberProvider(
                emptyList()
            )
    }
}
