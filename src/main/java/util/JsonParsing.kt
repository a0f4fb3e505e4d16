package util

import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

/**
 * JSON list/map readers of the ad SDK code. A null array yields an empty list; items mapped to
 * null are dropped.
 */
fun <T> parseList(array: JSONArray?, unmarshaller: (JSONObject) -> T?): ArrayList<T> {
    val list = ArrayList<T>()
    if (array != null) {
        for (i in 0 until array.length()) {
            unmarshaller(array.getJSONObject(i))?.let { list.add(it) }
        }
    }
    return list
}

@JvmName("parseListExt")
fun <T> JSONArray?.parseList(unmarshaller: (JSONObject) -> T?): ArrayList<T> = parseList(this, unmarshaller)

fun JSONArray?.parseStringList(): ArrayList<String> {
    val list = ArrayList<String>()
    if (this != null) {
        for (i in 0 until length()) list.add(optString(i))
    }
    return list
}

/** Keys come back sorted. A null object yields an empty map. */
fun parseStringMap(obj: JSONObject?): TreeMap<String, String> {
    val map = TreeMap<String, String>()
    obj?.keys()?.forEach { key -> map[key] = obj.optString(key) }
    return map
}

/** Maps each object of the array; items mapped to null are dropped. A null array gives an empty list. */
fun <T> JSONArray?.toMutableList(transform: (JSONObject) -> T?): MutableList<T> = parseList(this, transform)
