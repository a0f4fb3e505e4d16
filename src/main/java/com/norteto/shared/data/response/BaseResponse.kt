/*
 * Wraps a server reply; reading result returns the payload only when status is "success",
 * otherwise throws.
 */
package com.norteto.shared.data.response

import com.norteto.shared.data.NoDataException

import y5.b_2

class BaseResponse<T : Any?>(
	val status: String,
	@b_2("result")
	private val _result: T?
) {

	val result: T
		get() {
			if (status == "success") {
				return _result ?: throw NoDataException()
			} else {
				throw Exception(status)
			}
		}

}
