package t6

/**
 * Written from its callers: the model a video ad view group renders (a ResolvedAd or a
 * ResolvedCompanion). The callers only use it as a type bound, so any model fits.
 */
typealias TrackingProvider = Any
