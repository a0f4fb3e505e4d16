/*
 * As a Dfs node handler, records the first descriptor accepted by predicate in the shared result
 * Ref, and once it is set tells the traversal through continueWith not to go on.
 */
package collect

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import traversal.Dfs

/** Short-circuiting collector returning the first [CallableMemberDescriptor] matching [predicate]. */
class FirstMatchCollector(
    val result: Ref.ObjectRef<CallableMemberDescriptor>,
    val predicate: (CallableMemberDescriptor) -> Boolean,
) : Dfs.NodeHandler<CallableMemberDescriptor, CallableMemberDescriptor?>() {

    override fun result(): CallableMemberDescriptor? = result.element

    override fun propagateNext(descriptor: CallableMemberDescriptor) {
        // Checking for null first keeps the earliest match and skips the predicate for every later
        // node.
        if (result.element == null && predicate(descriptor)) {
            result.element = descriptor
        }
    }

    override fun continueWith(current: CallableMemberDescriptor): Boolean =
        result.element == null
}
