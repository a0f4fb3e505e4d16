/*
 * Declares an exception type that carries no message or cause.
 */
package com.norteto.data.core

class NoDataException : Exception()
