/*
 * Callable that reads the cached initialization response JSON stored in shared preferences under
 * gfp_init_response and parses it. Missing preferences or a missing value pass null to the parser,
 * while malformed JSON throws JSONException out of call.
 */
package ads;

import com.naver.gfpsdk.internal.InitializationResponse;
import prefs.SharedPreferencesHolder;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public final class InitResponseReader implements Callable {
    @Override
    public final Object call() throws Exception {
        String jsonString = SharedPreferencesHolder.getPreferences() == null ? null : SharedPreferencesHolder.getPreferences().getString("gfp_init_response", null);
        Object response = InitializationResponse.InitializationResponseParser.INSTANCE.parse(jsonString == null ? null : new JSONObject(jsonString));

        return response;
    }
}
