package collections

import persistent.hashmap.PersistentHashMapBuilder

public interface ImmutableMap2<K, out V> : Map<K, V> {
    /**
     * Returns a builder of this map.
     */
    public fun builder(): PersistentHashMapBuilder<K, @UnsafeVariance V>
}
