/*
 * Holds one captured error event and converts it to and from JSON with upper-case keys. toJson and
 * ErrorEventJsonParser.parse mirror each other, so a log written out as JSON reads back into an
 * equal object. Being Parcelable, it can travel in a Parcel, and toString prints the same JSON
 * indented by two spaces.
 */
package com.naver.ads.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
internal data class ErrorEventLog(
    val nasUserId: String,
    val timestamp: Long,
    val projectName: String,
    val projectVersion: String,
    val extras: String,
    val neloUrl: String,
    val breadcrumbs: String,
    val stackTrace: String,
    val cause: String?,
    val message: String?
) : Parcelable {

    /**
     * This is a body property, so it is left out of equals, hashCode and the Parcel and is
     * recomputed from timestamp; milliseconds are cut to whole seconds, e.g. 12345678 gives
     * error_event_log_12345.json.
     */
    val fileName: String = "error_event_log_${timestamp.div(1000)}.json"

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("NAS_USER_ID", nasUserId)
            put("TIMESTAMP", timestamp)
            put("PROJECT_NAME", projectName)
            put("PROJECT_VERSION", projectVersion)
            put("EXTRAS", extras)
            put("NELO_URL", neloUrl)
            put("BREADCRUMBS", breadcrumbs)
            put("STACK_TRACE", stackTrace)
            // JSONObject.put with a null value removes the key, so a null cause or message is
            // absent from the JSON; parse reads an absent key back as null through isNull.
            put("CAUSE", cause)
            put("MESSAGE", message)
        }
    }

    override fun toString(): String =
        runCatching {
            val json = toJson()
            json.toString(2)
        }.getOrElse {
            "Error forming toString output."
        }

    object ErrorEventJsonParser {
        fun parse(json: JSONObject): ErrorEventLog {
            // getString and getLong throw JSONException when a required key is missing, so parse
            // fails rather than filling in defaults.
            val nasUserId = json.getString("NAS_USER_ID")
            val timestamp = json.getLong("TIMESTAMP")
            val projectName = json.getString("PROJECT_NAME")
            val projectVersion = json.getString("PROJECT_VERSION")
            val extras = json.getString("EXTRAS")
            val neloUrl = json.getString("NELO_URL")
            val breadcrumbs = json.getString("BREADCRUMBS")
            val stackTrace = json.getString("STACK_TRACE")
            val cause = if (json.isNull("CAUSE")) null else json.getString("CAUSE")
            val message = if (json.isNull("MESSAGE")) null else json.getString("MESSAGE")

            return ErrorEventLog(
                nasUserId,
                timestamp,
                projectName,
                projectVersion,
                extras,
                neloUrl,
                breadcrumbs,
                stackTrace,
                cause,
                message
            )
        }
    }
}
