/*
 * Names a zero-argument function type returning T, adding no members.
 */
package lock

import kotlin.jvm.functions.Function0

interface ThrowingSupplier<T> : Function0<T>
