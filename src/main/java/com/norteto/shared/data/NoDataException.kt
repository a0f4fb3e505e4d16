/*
 * Exception with no message or cause, identified only by its type.
 */
package com.norteto.shared.data

class NoDataException : Exception()
