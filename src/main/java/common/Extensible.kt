package common

/**
 * Written from its callers: marks a VAST element that may carry <Extensions>; no caller reads a
 * member through this type.
 */
interface Extensible
