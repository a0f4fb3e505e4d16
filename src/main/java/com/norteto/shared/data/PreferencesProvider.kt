/*
 * Typed accessors over one private SharedPreferences file. Every write goes through commit, which
 * calls apply: changes are visible in memory at once and saved to disk asynchronously. Objects are
 * stored as XML strings through a Simple XML Persister and read back as a class given by the
 * caller.
 */
package com.norteto.shared.data

import android.content.Context
import android.content.SharedPreferences
import java.io.StringReader
import java.io.StringWriter
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

class PreferencesProvider(val context: Context) {
    private val preferences: SharedPreferences = this.context.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )
    private val serializer: Serializer = Persister()

    /**
     * Removes every key in this preferences file.
     */
    fun clear() {
        commit(preferences.edit().clear())
    }

    fun putString(key: String, value: String?) {
        commit(preferences.edit().putString(key, value))
    }

    fun putInt(key: String, value: Int) {
        commit(preferences.edit().putInt(key, value))
    }

    fun putBoolean(key: String, value: Boolean) {
        commit(preferences.edit().putBoolean(key, value))
    }

    fun putLong(key: String, value: Long) {
        commit(preferences.edit().putLong(key, value))
    }

    fun putStringSet(key: String, value: Set<String>) {
        commit(preferences.edit().putStringSet(key, value))
    }

    /**
     * If serialization throws or produces an empty string, the error is printed and any previous
     * value under the key stays.
     */
    fun putSerializable(key: String, value: Any?) {
        val stringWriter = StringWriter()

        try {
            serializer.write(value, stringWriter)
            val xmlString = stringWriter.toString()
            if (xmlString.isNotEmpty()) {
                commit(preferences.edit().putString(key, xmlString))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun remove(key: String) {
        commit(preferences.edit().remove(key))
    }

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * Missing keys give defaultValue, which is -1 unless the caller passes another.
     */
    fun getInt(key: String, defaultValue: Int = -1): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun getBoolean(key: String, value: Boolean = false): Boolean {
        return preferences.getBoolean(key, value)
    }

    /**
     * Fixed default of -1, so a stored -1 cannot be told apart from a missing key.
     */
    fun getLong(key: String): Long {
        return preferences.getLong(key, -1)
    }

    /**
     * A missing key yields an empty set. A set returned by SharedPreferences must not be modified
     * in place.
     */
    fun getStringSet(key: String): Set<String>? {
        return preferences.getStringSet(key, HashSet())
    }

    /**
     * Returns null when the key is missing or the stored XML cannot be read as clazz.
     */
    fun <T> getSerializable(key: String, clazz: Class<T>): T? {
        val xmlString = preferences.getString(key, null)
        var result: T? = null
        try {
            if (xmlString != null) {
                result = serializer.read(clazz, StringReader(xmlString))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Calls apply, not commit, so the caller neither waits for the disk write nor learns whether
     * it succeeded.
     */
    fun commit(editor: SharedPreferences.Editor) {
        editor.apply()
    }

    companion object {
        private const val PREF_NAME = "everytime-android"
    }
}
