package validation

/** Precondition checks called under this name. */
object ViewBindings {
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: String): T = reference ?: throw NullPointerException(message)

    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        check(expression) { message }
    }
}
