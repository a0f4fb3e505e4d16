package app.network.request

import app.deferred.CancellationToken

/**
 * A request of the ad SDK (ad call, init, tracking); written from its callers. Its factories build
 * it from the caller's cancellation token.
 */
abstract class AdCall : Request() {
    interface Factory : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): AdCall
    }

    interface AdCallFactory : Factory
}
