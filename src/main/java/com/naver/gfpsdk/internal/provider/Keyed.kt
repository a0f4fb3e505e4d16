/*
 * Declares a type that exposes a single string key.
 */
package com.naver.gfpsdk.internal.provider

interface Keyed {
    val key: String
}
