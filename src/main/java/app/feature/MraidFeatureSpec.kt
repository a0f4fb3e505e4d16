package app.feature

/**
 * What an MRAID ad may use, as the MRAID bridge (app.mraid.MraidJavascriptBridge) is given it.
 * Written from that caller, which only keeps it.
 */
class MraidFeatureSpec
