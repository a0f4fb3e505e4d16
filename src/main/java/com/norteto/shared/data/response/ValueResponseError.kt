/*
 * Exception that carries the ValueResponse it was raised for.
 */
package com.norteto.shared.data.response

class ValueResponseError(val response: ValueResponse): Exception() { }
