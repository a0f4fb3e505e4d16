package com.naver.ads.network

import app.deferred.CancellationToken
import app.deferred.Task
import app.deferred.OnCompleteListener
import app.network.request.Request
import app.network.request.Response
import app.network.request.ResponseCallback
import app.network.response.TaggedRequest
import com.naver.ads.deferred.DeferredExecutors
import common.execute
import com.naver.ads.network.raw.HttpRequestProperties
import java.util.concurrent.CountDownLatch

/**
 * Sends one request of the ad SDK and turns the answer's body into T; written from its callers
 * (the ad call, init, tracking and error-log callers). There is no ad server to reach: the
 * connection fails and the caller's failure path runs.
 */
abstract class BaseCaller<T>(
    private val requestFactory: Request.Factory,
    private val cancellationToken: CancellationToken?,
    private val tags: Map<*, *>,
) {
    /** Where the request stands; FINISHED once it has answered or failed. */
    @Volatile
    @JvmField
    var state: CallerState = CallerState.IDLE

    /** Turns the answer's body into the result; null when the body holds none. */
    @Throws(Exception::class)
    abstract fun parse(body: String): T?

    fun execute(): Response<T> = execute(null)

    /**
     * Sends the request on the calling thread; the callback hears onRequest before it goes out.
     * An unreachable server throws its IOException, an answer outside 200..399 a RequestException
     * and an unreadable body an UnmarshallException.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(callback: ResponseCallback<T>?): Response<T> {
        state = CallerState.RUNNING
        try {
            val request = requestFactory.create(cancellationToken)
            val properties = await(request.getResult())
            val tagged = TaggedRequest(cancellationToken, properties, tags as Map<Any, Any>)
            callback?.onRequest(tagged)
            val response = tagged.execute(0)
            val body = String(response.readBody(), Charsets.UTF_8)
            val result = try {
                parse(body)
            } catch (e: Exception) {
                throw UnmarshallException(e)
            }
            return Response(result as T, response)
        } finally {
            state = CallerState.FINISHED
        }
    }

    /**
     * Sends the request off the calling thread and reports the outcome to the callback on the
     * main thread (onResponse or onError) instead of throwing.
     */
    fun enqueue(callback: ResponseCallback<T>) {
        DeferredExecutors.backgroundExecutor.value.execute {
            val main = DeferredExecutors.callbackExecutor.value
            try {
                val response = execute(callback)
                main.execute { callback.onResponse(this, response) }
            } catch (e: Exception) {
                main.execute { callback.onError(this, e) }
            }
        }
    }

    private fun await(task: Task<HttpRequestProperties>): HttpRequestProperties {
        if (!task.isComplete) {
            val latch = CountDownLatch(1)
            task.addOnCompleteListener(OnCompleteListener { latch.countDown() }, DeferredExecutors.immediateExecutor())
            latch.await()
        }
        task.exception?.let { throw it }
        return task.result
    }

    companion object {
        /**
         * Runs the caller on the calling thread and hands the outcome to the callback; returns the
         * response, or null when the request failed.
         */
        @JvmStatic
        fun <T> executeAndReport(caller: BaseCaller<T>, callback: ResponseCallback<T>): Response<T>? =
            try {
                caller.execute(callback).also { callback.onResponse(caller, it) }
            } catch (e: Exception) {
                callback.onError(caller, e)
                null
            }
    }
}
