/*
 * Gson type token that keeps HashMap<Long, String> as the full generic type for deserialization.
 */
package com.zalrivia.everytime.app

import com.google.gson.reflect.TypeToken
import java.util.HashMap

internal class LongStringMapType : TypeToken<HashMap<Long, String>>()
