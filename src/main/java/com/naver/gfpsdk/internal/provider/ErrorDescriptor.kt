/*
 * Pairs a numeric error code with its message.
 */
package com.naver.gfpsdk.internal.provider

interface ErrorDescriptor {
    val errorCode: Int
    val message: String
}
