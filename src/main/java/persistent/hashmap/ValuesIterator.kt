/*
 * Returns the value stored just after the current key, then moves index past the pair.
 */
package persistent.hashmap

internal class ValuesIterator<K, V> : BaseIterator<K, V, V>() {
  override fun next(): V {
    val p = this.index
    val n = this.buffer
    this.index = p + 2
    return n[p + 1] as V
  }
}
