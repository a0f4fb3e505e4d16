/*
 * Keeps an immutable set in insertion order. A hash map stores a Links record for each element,
 * naming its previous and next element. first and last hold the two ends of this chain, and
 * Sentinel marks a missing neighbour. Adding appends to the tail, removing splices the neighbours
 * together, and each change returns a new set built from the updated map. Iteration walks from
 * first along the links.
 */
package persistent.orderedset

import collections.MutablePersistentSet
import kotlin.collections.g_2
import persistent.common.Sentinel
import persistent.hashmap.PersistentHashMap

public class PersistentOrderedSet<E> internal constructor(
  private val first: Any?,
  private val last: Any?,
  private val map: PersistentHashMap<E, Links>,
) : g_2<E>(), MutablePersistentSet<E> {
  @Suppress("UNCHECKED_CAST")
  override fun addItem(element: E): PersistentOrderedSet<E> {
    // An element that is already present keeps its position, and the set is returned unchanged.
    if (contains(element)) {
      return this
    }
    return if (isEmpty()) {
      PersistentOrderedSet(
        element,
        element,
        map.put(element, Links()),
      )
    } else {
      // For example, adding c to [a, b] makes b's next c, and gives c prev b and next Sentinel.
      val lastLinks = map[last as E] as Links
      PersistentOrderedSet(
        first,
        element,
        map.put(last as E, Links(lastLinks.prev, element)).put(element, Links(last, Sentinel)),
      )
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun removeItem(element: E): PersistentOrderedSet<E> {
    val currentLinks = map.get(element) ?: return this
    var newMap = map
    // Removes the element from the root node by its hash, using 0 for null. A null root means the
    // map is now empty.
    val newRoot = map.root.remove(element?.hashCode() ?: 0, 0, element)
    if (map.root !== newRoot) {
      newMap = if (newRoot == null) PersistentHashMap.empty() else PersistentHashMap(newRoot, map.size - 1)
    }

    val prevKey = currentLinks.prev
    val nextKey = currentLinks.next
    if (prevKey !== Sentinel) {
      val prevLinks = newMap[prevKey as E] as Links
      newMap = newMap.put(prevKey as E, Links(prevLinks.prev, nextKey))
    }
    if (nextKey !== Sentinel) {
      val nextLinks = newMap[nextKey as E] as Links
      newMap = newMap.put(nextKey as E, Links(prevKey, nextLinks.next))
    }
    // Removing the head or tail moves that end inward. Removing the only element leaves both ends
    // as Sentinel.
    val newFirst = if (prevKey !== Sentinel) first else nextKey
    val newLast = if (nextKey !== Sentinel) last else prevKey

    return PersistentOrderedSet(newFirst, newLast, newMap)
  }

  override fun iterator(): Iterator<E> = OrderedSetIterator(first, map)

  public override val size: Int
    get() = map.size

  override fun contains(element: E): Boolean = map.containsKey(element)

  internal companion object {
    val EMPTY: PersistentOrderedSet<Nothing> = PersistentOrderedSet(
      Sentinel,
      Sentinel,
      PersistentHashMap.empty(),
    )
  }
}
