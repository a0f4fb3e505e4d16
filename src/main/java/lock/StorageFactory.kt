/*
 * Declares factories that return the storage manager's cache, lazy-value and memoized-function
 * types. The file-level `Suppress` lets this file reference those internal types and `EmptyList`,
 * which would otherwise be invisible. Each factory receives its computation as a `Function0` or
 * `Function1`. The recursive variant also takes handlers for recursive calls and for
 * post-computation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lock

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

interface StorageFactory {
    fun createCache(): LockBasedStorageManager.c_2

    fun createLazyValueWithDefault(
        computable: Function0<*>,
        defaultValue: EmptyList,
    ): kotlin.reflect.jvm.internal.impl.storage.a_2

    fun createOptionalLazyValue(computable: Function0<*>): LockBasedStorageManager.h_2

    fun createValueCache(): LockBasedStorageManager.b_2

    fun createMemoizedFunction(compute: Function1<*, *>): LockBasedStorageManager.j_2

    fun createMemoizedFunctionWithNullableValues(compute: Function1<*, *>): LockBasedStorageManager.k_2

    fun createLazyValue(computable: Function0<*>): LockBasedStorageManager.f_2

    fun createRecursiveMemoizedValue(
        computable: Function0<*>,
        onRecursiveCall: Function1<*, *>,
        postCompute: Function1<*, *>,
    ): kotlin.reflect.jvm.internal.impl.storage.b_2
}
