package ads2

/**
 * Written from its callers: an ad that a loader delivered (a native simple ad or a banner view).
 * No caller reads a member through this type.
 */
interface LoadableAd
