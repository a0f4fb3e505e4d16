/*
 * Returns the key at the current buffer index, then skips past its paired value.
 */
package persistent.hashmap

internal class KeysIterator<K, V> : BaseIterator<K, V, K>() {
  override fun next(): K {
    val n = this.buffer
    val p = this.index
    return n[p].also { this.index = p + 2 } as K
  }
}
