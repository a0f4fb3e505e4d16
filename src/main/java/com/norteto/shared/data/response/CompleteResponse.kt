/*
 * For replies without a payload: getResult throws with the status unless it is "success".
 */
package com.norteto.shared.data.response

class CompleteResponse(private val status: String) {

	fun getResult() {
		if (status != "success") {
			throw Exception(status)
		}
	}

}
