package json

import org.json.JSONException
import org.json.JSONObject

/** Reads a push message's "data" field (a JSON object as text). */
object JsonUtils {
    /** The object in [text]; empty when the text is missing or not a JSON object. */
    @JvmStatic
    fun wrap(text: String?): JSONObject =
        if (text.isNullOrEmpty()) JSONObject()
        else try {
            JSONObject(text)
        } catch (e: JSONException) {
            JSONObject()
        }
}
