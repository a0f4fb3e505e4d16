/*
 * Keeps values in one private SharedPreferences file: primitives directly, hash maps and sets as
 * Gson JSON strings, and other objects as Simple XML strings. Every write goes through commit.
 * When a key is missing, the readers fall back to null, -1, false or an empty collection.
 */
package com.norteto.data.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import java.io.StringReader
import java.io.StringWriter
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

class PreferencesProvider(val context: Context) {
    private val serializer: Serializer = Persister()
    /**
     * Public along with gson and commit because the public inline reified functions below can only
     * reach public members.
     */
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
    val gson: Gson by lazy {
        // Numbers that land in untyped Any values come back as Long when integral and as Double
        // otherwise, instead of always as Double.
        GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create()
    }

    fun clear() {
        commit(preferences.edit().clear())
    }

    fun putString(key: String, value: String?) {
        commit(preferences.edit().putString(key, value))
    }

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun putInt(key: String, value: Int) {
        commit(preferences.edit().putInt(key, value))
    }

    fun getInt(key: String, defaultValue: Int = -1): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        commit(preferences.edit().putLong(key, value))
    }

    fun getLong(key: String): Long {
        return preferences.getLong(key, -1)
    }

    fun putBoolean(key: String, value: Boolean) {
        commit(preferences.edit().putBoolean(key, value))
    }

    fun getBoolean(key: String, value: Boolean = false): Boolean {
        return preferences.getBoolean(key, value)
    }

    fun putStringSet(key: String, value: Set<String>) {
        commit(preferences.edit().putStringSet(key, value))
    }

    fun getStringSet(key: String): Set<String>? {
        // A missing key yields a new empty set; a stored set is the instance SharedPreferences
        // holds, which must not be modified.
        return preferences.getStringSet(key, HashSet())
    }

    inline fun <reified K, reified V> putHashMap(key: String, value: HashMap<K, V>) {
        val json = gson.toJson(value)
        commit(preferences.edit().putString(key, json))
    }

    /**
     * Reified type arguments let the TypeToken capture the real K and V at each call site, so Gson
     * builds those types; malformed JSON throws to the caller.
     */
    inline fun <reified K, reified V> getHashMap(key: String): HashMap<K, V> {
        val json = preferences.getString(key, null)
        return if (json != null) {
            val type = object : TypeToken<HashMap<K, V>>() {}.type
            gson.fromJson(json, type)
        } else HashMap()
    }

    inline fun <reified T> getHashSet(key: String): HashSet<T> {
        val json = preferences.getString(key, null)
        return if (json != null) {
            val type = object : TypeToken<HashSet<T>>() {}.type
            gson.fromJson(json, type)
        } else HashSet()
    }

    inline fun <reified T> putHashSet(key: String, set: HashSet<T>) {
        val json = gson.toJson(set)
        commit(preferences.edit().putString(key, json))
    }

    /**
     * Write failures are only logged, leaving any earlier value under the key untouched, and an
     * empty serialization is not stored.
     */
    fun putSerializable(key: String, o: Any?) {
        val writer = StringWriter()
        try {
            serializer.write(o, writer)
            val value = writer.toString()
            if (value.isNotEmpty()) {
                commit(preferences.edit().putString(key, value))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null both when the key is missing and when the stored XML cannot be read as clazz.
     */
    fun <T> getSerializable(key: String, clazz: Class<T>): T? {
        val value = preferences.getString(key, null) ?: return null
        return try {
            serializer.read(clazz, StringReader(value))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun remove(key: String) {
        commit(preferences.edit().remove(key))
    }

    fun commit(editor: SharedPreferences.Editor) {
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        editor.apply()
    }

    companion object {
        private const val PREF_NAME = "everytime-android"
    }
}
