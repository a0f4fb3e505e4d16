/*
 * Builds a non-progress tracker from a JSON object's url field, taking oneTime from the event
 * given at construction.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

class UrlJsonParser(private val event: TrackingEvent) : (JSONObject) -> NonProgressEventTracker {
    override fun invoke(json: JSONObject): NonProgressEventTracker {
        return NonProgressEventTracker(json.optString("url"), event.oneTime, false, "")
    }
}
