/*
 * Yields entries from a buffer of alternating keys and values, and ties each entry to the builder.
 */
package persistent.hashmap

internal class EntriesIterator<K, V>(
  private val parentIterator: PersistentHashMapBuilder<K, V>,
) : BaseIterator<K, V, Map.Entry<K, V>>() {
  @Suppress("UNCHECKED_CAST")
  override fun next(): Map.Entry<K, V> {
    val p = this.index
    val n = this.buffer
    // For example, index 4 reads slots 4 and 5, then moves on to 6.
    val key = n[p] as K
    val value = n[p + 1] as V
    this.index = p + 2
    return MapEntry(parentIterator, key, value)
  }
}
