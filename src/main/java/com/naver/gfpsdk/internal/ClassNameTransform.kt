/*
 * Maps an adapter class to its fully qualified JVM class name.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.provider.GfpAdAdapter

internal val ClassNameTransform: (Class<GfpAdAdapter>) -> CharSequence = { clazz: Class<GfpAdAdapter> ->
    clazz.name
}
