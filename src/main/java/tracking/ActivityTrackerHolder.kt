package tracking

/**
 * Process-wide holder of the activity tracker that drives the passcode lock.
 */
class ActivityTrackerHolder private constructor() {
    var tracker: Any? = null

    companion object {
        private val instance = ActivityTrackerHolder()

        @JvmStatic
        fun getInstance(): ActivityTrackerHolder = instance

        @JvmStatic
        fun get(): ActivityTrackerHolder = instance
    }
}
