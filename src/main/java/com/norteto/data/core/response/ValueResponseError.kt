/*
 * An exception that carries a ValueResponse and sets no message or cause.
 */
package com.norteto.data.core.response

class ValueResponseError(val response: ValueResponse): Exception()
