package app.deferred

/**
 * A token a request or task holds to learn of cancellation; written from its callers (the ad SDK's
 * CancellationTokenImpl implements it, the holders only pass it along).
 */
interface CancellationToken
