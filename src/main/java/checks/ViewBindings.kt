package checks

/** Precondition checks called under this name. */
object ViewBindings {
    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        check(expression) { message }
    }
}
