package network.telemetry

import request.HttpCaller
import java.util.concurrent.Callable

/**
 * target is cast to a request caller, whose result is returned.
 */
internal class HeartbeatCallable(
	private val target: Any,
	private val type: Int
) : Callable<Any> {

	override fun call(): Any? {
		var result: Any? = null
		when (type) {
			else -> {
				val caller = target as HttpCaller
				result = caller.execute()
			}
		}
		return result
	}
}
