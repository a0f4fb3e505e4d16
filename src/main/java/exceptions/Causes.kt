package exceptions

/** Written from its callers: unwraps wrappers of the given type and returns the first throwable that is not one. */
fun Throwable.findCause(wrapperType: Class<out Throwable>): Throwable {
    var current = this
    while (wrapperType.isInstance(current)) {
        current = current.cause ?: break
    }
    return current
}
