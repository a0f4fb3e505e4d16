/*
 * Gson type token that keeps List<Int> as the full element type, which erasure would otherwise
 * lose.
 */
package com.zalrivia.everytime.app

import com.google.gson.reflect.TypeToken

internal class IntegerListType : TypeToken<List<Int>>()
