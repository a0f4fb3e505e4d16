/*
 * A RuntimeException that keeps the given throwable as its cause.
 */
package com.naver.ads.deferred

internal class RuntimeExecutionException(th: Throwable) : RuntimeException(th)
