package f6

/** Written from its callers (HttpHeaders): a value that can be written out as a map. */
interface MapConvertible<V> {
    fun toMap(): Map<String, V>
}
