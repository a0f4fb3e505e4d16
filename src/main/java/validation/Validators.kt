@file:OptIn(ExperimentalContracts::class)

package validation

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Precondition checks of the ad SDK code, called under these names. A failed argument check throws
 * IllegalArgumentException, a failed state check IllegalStateException, a missing value
 * NullPointerException or IllegalArgumentException as noted.
 */
object Validate {
    @JvmStatic
    @JvmOverloads
    fun <T> checkNotNull(reference: T?, message: String = "Required value was null."): T =
        reference ?: throw NullPointerException(message)

    @JvmStatic
    fun checkNotBlank(value: String?, message: String): String {
        require(!value.isNullOrBlank()) { message }
        return value!!
    }

    @JvmStatic
    fun <T> checkNotEmpty(name: String, list: List<T>): List<T> {
        require(list.isNotEmpty()) { "$name must not be empty." }
        return list
    }

    @JvmStatic
    fun checkArgument(message: String, expression: Boolean) {
        require(expression) { message }
    }

    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        check(expression) { message }
    }

    @JvmStatic
    fun <T> requireNotNull(reference: T?, message: String): T =
        reference ?: throw IllegalArgumentException(message)
}

fun <T : Any> checkNotNull(value: T?, message: String): T {
    contract { returns() implies (value != null) }
    return value ?: throw IllegalStateException(message)
}

fun checkState(message: String, condition: Boolean) {
    check(condition) { message }
}

fun <T : Any> requireNotNull(value: T?): T {
    contract { returns() implies (value != null) }
    return value ?: throw IllegalArgumentException("Required value was null.")
}

fun <T : Any> T?.asNotNull(message: String = "Required value was null."): T =
    this ?: throw NullPointerException(message)

fun <T : Any> T?.requireNotNullValue(): T = this ?: throw IllegalArgumentException("Required value was null.")

fun <T : Any> requireNotNullWithMessage(value: T?, message: String): T {
    contract { returns() implies (value != null) }
    return value ?: throw IllegalArgumentException(message)
}

/** Returns value when it is greater than min. */
fun requireMinValue(value: Int, min: Int, message: String): Int {
    require(value > min) { message }
    return value
}

fun requireSuccess(message: String, success: Boolean) {
    check(success) { message }
}

/** Throws IllegalStateException when called on the main thread (blocking work such as a VAST load). */
fun ensureNotMainThread() {
    check(android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) { "Must not be called on the main thread." }
}

fun <T : Any> ensureNotNull(value: T?, message: String = "Required value was null."): T =
    value ?: throw IllegalStateException(message)
