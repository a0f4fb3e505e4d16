package preconditions

/** Written from its callers: returns the value, or throws IllegalArgumentException when it is null. */
fun <T : Any> T?.requireNotNull(message: String): T = this ?: throw IllegalArgumentException(message)

/** Written from its callers: returns the value, or throws IllegalStateException when it is null. */
fun <T : Any> T?.checkNotNull(message: String = "Required value was null."): T = this ?: throw IllegalStateException(message)
