/*
 * Names a one-argument function type from P to R, adding no members.
 */
package lock

import kotlin.jvm.functions.Function1

interface CachedFunction<P, R> : Function1<P, R>
