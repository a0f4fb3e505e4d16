/*
 * Builds the optional SDK configuration from a response's config object and keeps it Parcelable so
 * it can be passed between Android components.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class Config(
    val sdkInitLastUpdateMillis: Long,
    val viewableImpConfig: ViewableImpConfig?,
    val adChoice: Int,
    val autoPlayConfig: AutoPlayConfig?
) : Parcelable {

    object Factory {

        /**
         * Returns null for null input or any parse failure. A bad imp object clears only
         * viewableImpConfig, and a missing adChoice yields -1, not 0.
         */
        fun fromJson(json: JSONObject?): Config? {
            return runCatching {
                if (json == null) return null
                Config(
                    sdkInitLastUpdateMillis = json.optLong("sdkInitLastUpdateMillis"),
                    viewableImpConfig = json.optJSONObject("imp")?.let { imp ->
                        runCatching {
                            ViewableImpConfig(imp.optDouble("ratio", 0.0), imp.optLong("ms"))
                        }.getOrNull()
                    },
                    adChoice = json.optInt("adChoice", -1),
                    autoPlayConfig = AutoPlayConfig.JsonParser.parse(json.optJSONObject("autoPlay"))
                )
            }.getOrNull()
        }
    }
}
