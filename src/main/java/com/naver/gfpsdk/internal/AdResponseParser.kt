/*
 * Turns an ad JSON object into an Ad, reading each field with the opt accessors so missing keys
 * give defaults (empty string, false, 0) rather than errors. Any exception while building,
 * including one from the nested adInfo or eventTracking parsers, yields null. Because it is a
 * function object, it can be passed wherever a JSONObject-to-Ad mapping is expected.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

object AdResponseParser : ((JSONObject) -> Ad?) {
    override operator fun invoke(jsonObject: JSONObject): Ad? {
        return try {
            Ad(
                encrypted = jsonObject.optString("encrypted"),
                connectionType = jsonObject.optString("connectionType"),
                adProviderName = jsonObject.optString("adProviderName"),
                adInfo = AdInfo.Parser.parse(jsonObject.optJSONObject("adInfo")),
                eventTracking = EventTracking.EventTrackingParser.parse(jsonObject.optJSONObject("eventTracking")),
                creativeType = jsonObject.optString("creativeType"),
                renderType = jsonObject.optString("renderType"),
                layoutType = jsonObject.optString("layoutType"),
                videoOutput = jsonObject.optString("videoOutput"),
                vastSkippable = jsonObject.optBoolean("vastSkippable"),
                vastMaxRedirect = jsonObject.optInt("vastMaxRedirect"),
            )
        } catch (error: Throwable) {
            null
        }
    }
}
