/*
 * Turns the init server's response body into the SDK's init response: the body becomes a
 * JSONObject that InitializationResponseParser reads, and parse returns its result; the rest of
 * the call comes from BaseCaller.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.naver.ads.network.BaseCaller;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.deferred.CancellationToken;
import app.network.request.AdCall;

public final class InitializationCaller extends BaseCaller {

    @Keep
    public InitializationCaller(AdCall.Factory adCallFactory, CancellationToken cancellationToken, Map<String, String> adCallInfoComments) {
        super(adCallFactory, cancellationToken, adCallInfoComments);
    }

    @Nullable
    @Override
    public final Object parse(String body) throws JSONException {
        // Body text that is not a JSON object throws JSONException here, and parse passes it on
        // rather than returning null.
        JSONObject jsonObject = new JSONObject(body);
        return InitializationResponse.InitializationResponseParser.INSTANCE.parse(jsonObject);
    }
}
