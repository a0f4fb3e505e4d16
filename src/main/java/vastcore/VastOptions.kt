package vastcore

/** Written from its callers: the limits a VAST load runs under. */
interface VastOptions {
    val maxRedirects: Int
    val vastLoadTimeout: Long
}
