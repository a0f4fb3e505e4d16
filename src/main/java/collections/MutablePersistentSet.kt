/*
 * addItem and remove each return a PersistentOrderedSet; addItem takes a Recomposer.c_2, not E.
 */
package collections

import androidx.compose.runtime.Recomposer
import persistent.orderedset.PersistentOrderedSet

public interface  MutablePersistentSet<out E> : ImmutableSet<E> {


    fun addItem(element: Recomposer.c_2): PersistentOrderedSet<E>

    fun remove(element: @UnsafeVariance E): PersistentOrderedSet<E>
}
