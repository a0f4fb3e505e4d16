package ads2

/**
 * Written from its callers: the media of a native ad (its implementation, ads.MediaDataImpl,
 * holds the media type, aspect ratio and video controller). No caller reads a member through this
 * type.
 */
interface MediaData
