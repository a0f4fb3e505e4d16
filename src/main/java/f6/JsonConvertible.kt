package f6

import org.json.JSONObject

/** Written from its callers (HttpHeaders): a value that can be written out as JSON. */
interface JsonConvertible {
    fun toJsonObject(): JSONObject
}
