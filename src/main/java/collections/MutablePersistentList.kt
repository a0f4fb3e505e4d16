/*
 * Extends ImmutableList2 with change operations that each return a MutablePersistentList as their
 * result, plus builder() for a PersistentVectorBuilder.
 */
package collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

public interface MutablePersistentList<E> : ImmutableList2<E> {

    /**
     * Returns a builder of this list.
     */
    public fun builder(): PersistentVectorBuilder<E>

    public fun removeAt(index: Int): MutablePersistentList<E>

    public fun add(index: Int, element: E): MutablePersistentList<E>

    public fun add(element: E): MutablePersistentList<E>

    public fun addAll(elements: Collection<E>): MutablePersistentList<E>

    /**
     * Removes the elements for which predicate returns true.
     */
    public fun removeWhere(predicate: (E) -> Boolean): MutablePersistentList<E>

    public fun remove(element: E): MutablePersistentList<E>

    public fun removeAll(elements: Collection<E>): MutablePersistentList<E>

    public operator fun set(index: Int, element: E): MutablePersistentList<E>
}
