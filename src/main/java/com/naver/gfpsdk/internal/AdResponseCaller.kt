/*
 * Parses an ad-call response body into an AdCallResponse. It reads each top-level JSON field and
 * hands nested objects and arrays to their own parsers. The class adds only this parse override to
 * BaseCaller and passes its constructor arguments straight through.
 */
package com.naver.gfpsdk.internal

import app.deferred.CancellationToken
import app.network.request.AdCall
import com.naver.ads.network.BaseCaller
import org.json.JSONObject
import util.parseList
import util.parseStringList

class AdResponseCaller(adCallFactory: AdCall.Factory, cancellationToken: CancellationToken, headers: Map<*, *>) : BaseCaller<AdCallResponse>(adCallFactory, cancellationToken, headers) {
    override fun parse(json: String): AdCallResponse? {
        // This is built outside runCatching, so a body that is not a JSON object throws
        // JSONException instead of returning null.
        val json = JSONObject(json)
        // An exception from any nested parser turns the whole response into null. Missing string
        // fields become empty and missing ints become 0 through the opt calls.
        return runCatching {
            AdCallResponse(
                requestId = json.optString("requestId"),
                head = Head.Companion.HeadParser.parse(json.optJSONObject("head")),
                eventTracking = EventTracking.EventTrackingParser.parse(json.optJSONObject("eventTracking")),
                adUnit = json.optString("adUnit"),
                ads = json.optJSONArray("ads").parseList(AdResponseParser),
                randomNumber = json.optInt("randomNumber"),
                adDuplicationKeys = json.optJSONArray("adDuplicationKeys").parseStringList(),
                advertiserDomains = json.optJSONArray("advertiserDomains").parseStringList(),
                videoSkipMin = json.optInt("videoSkipMin"),
                videoSkipAfter = json.optInt("videoSkipAfter"),
                config = Config.Factory.fromJson(json.optJSONObject("config"))
            )
        }.getOrNull()
    }
}
