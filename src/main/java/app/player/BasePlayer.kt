package app.player

/** Player-wide switches of the ad video player; set from the NDA provider options. */
object BasePlayer {
    /** Whether out-stream videos may use the on-disk video cache (a positive cache size was set). */
    @JvmStatic
    var isOutStreamCacheEnabled: Boolean = false
}
