package validation

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Written from its callers: argument and state checks of the ad SDK. */
@OptIn(ExperimentalContracts::class)
object Assertions {
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?, message: String): T {
        contract { returns() implies (value != null) }
        return value ?: throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun <T : Any> assertNotNull(value: T?, message: String): T {
        contract { returns() implies (value != null) }
        return value ?: throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun checkGreaterThan(value: Int, minimum: Int, message: String) {
        if (value <= minimum) throw IllegalArgumentException(message)
    }

    /** The User-Agent the SDK sends: the system's HTTP agent. */
    @JvmStatic
    fun userAgent(): String = System.getProperty("http.agent").orEmpty()
}

/** Written from its callers: fails with the message when a required value is missing. */
@OptIn(ExperimentalContracts::class)
fun <T : Any> checkRequired(value: T?, message: String): T {
    contract { returns() implies (value != null) }
    return value ?: throw IllegalArgumentException(message)
}
