/*
 * Models the SDK initialization response and carries it through Android Parcels.
 * InitializationResponseParser builds an instance from a JSON object, using defaults for missing
 * fields and dropping provider entries that are malformed. The outer type and the nested Provider,
 * LogConfig and Error types each write their fields to a Parcel in a fixed order. Each Creator
 * reads them back in that same order, and a 0/1 int flag comes before every nullable part, so a
 * writer and its reader must change together. Equality and hashing cover every field, including
 * the nested ones.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

class InitializationResponse(
    val uid: String?,
    val providers: List<Provider>,
    val logConfig: LogConfig?,
    val error: Error?,
    val lastTimestamp: Long,
    val invalidRenderTypes: List<String>
) : Parcelable {
    /**
     * One provider from the response; additionalInfo maps each key to a list of strings and is
     * null when the JSON has no such object.
     */
    class Provider(
        val type: String,
        val initPlaceId: String,
        val additionalInfo: Map<String, List<String>>?
    ) : Parcelable {

        override fun toString(): String {
            return "Provider(type=$type, initPlaceId=$initPlaceId, additionalInfo=$additionalInfo)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Provider) return false

            if (type != other.type) return false
            if (initPlaceId != other.initPlaceId) return false
            if (additionalInfo != other.additionalInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + initPlaceId.hashCode()
            result = 31 * result + (additionalInfo?.hashCode() ?: 0)
            return result
        }

        /**
         * Layout: type, initPlaceId, a 0/1 flag, then, only when the flag is 1, the entry count
         * followed by a key and string list for each entry; ProviderCreator reads exactly this
         * sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(type)
                writeString(initPlaceId)
                if (additionalInfo == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(additionalInfo.size)
                    additionalInfo.forEach {
                        writeString(it.key)
                        writeStringList(it.value)
                    }
                }
            }
        }

        override fun describeContents() = 0

        class ProviderCreator : Parcelable.Creator<Provider> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Provider = parcel.run {
                val string = readString()!!
                val initPlaceId = readString()!!
                val hasAdditionalInfo = readInt() != 0
                val additionalInfo = if (hasAdditionalInfo) {
                    val size = readInt()
                    // LinkedHashMap keeps the entries in the order they were written; the
                    // unchecked cast below assumes the written keys and lists were non-null.
                    val map = LinkedHashMap<String?, List<String>?>(size)
                    repeat(size) {
                        val key = readString()
                        val value = createStringArrayList()
                        map[key] = value
                    }
                    map as Map<String, List<String>>
                } else null
                Provider(string, initPlaceId, additionalInfo)
            }

            override fun newArray(size: Int) = arrayOfNulls<Provider>(size)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = ProviderCreator()
        }
    }

    /**
     * Holds a single flag, written to the Parcel as int 1 or 0.
     */
    class LogConfig(val crashReportEnable: Boolean) : Parcelable {
        override fun toString(): String {
            return "LogConfig(crashReportEnable=$crashReportEnable)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LogConfig) return false

            return crashReportEnable == other.crashReportEnable
        }

        /**
         * Agrees with equals: true hashes to 1 and false to 0.
         */
        override fun hashCode(): Int = if (crashReportEnable) 1 else 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(if (crashReportEnable) 1 else 0)
            }
        }

        override fun describeContents() = 0

        class LogConfigCreator : Parcelable.Creator<LogConfig> {
            override fun createFromParcel(parcel: Parcel): LogConfig = parcel.run {
                val crashReportEnable = readInt() != 0
                LogConfig(crashReportEnable)
            }

            override fun newArray(size: Int) = arrayOfNulls<LogConfig>(size)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = LogConfigCreator()
        }
    }

    /**
     * Error details from the response, with code 0 and an empty message when the JSON lacks them
     * (see the parser).
     */
    class Error(
        val code: Int,
        val message: String
    ) : Parcelable {
        override fun toString(): String {
            return "Error(code=$code, message=$message)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (code != other.code) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code
            result = 31 * result + message.hashCode()
            return result
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(code)
                writeString(message)
            }
        }

        override fun describeContents() = 0

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error = parcel.run {
                // The code is read before the message, matching writeToParcel; arguments are
                // evaluated left to right.
                Error(readInt(), readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<Error>(size)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = ErrorCreator()
        }
    }

    /**
     * Providers are written inline through their own writeToParcel, with no class name, after
     * their count. For example, two providers, no logConfig and an error present give: uid, 2,
     * provider body, provider body, 0, 1, error body, timestamp, list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(uid)
            writeInt(providers.size)
            providers.forEach {
                it.writeToParcel(this, flags)
            }
            if (logConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                logConfig.writeToParcel(this, flags)
            }
            if (error == null) {
                writeInt(0)
            } else {
                writeInt(1)
                error.writeToParcel(this, flags)
            }
            writeLong(lastTimestamp)
            writeStringList(invalidRenderTypes)
        }
    }

    override fun describeContents() = 0

    /** Reads the fields back in the order writeToParcel wrote them, each flag before its child. */
    class InitializationResponseCreator : Parcelable.Creator<InitializationResponse> {
        override fun createFromParcel(parcel: Parcel): InitializationResponse = parcel.run {
            // Kotlin evaluates these arguments left to right, so each readInt flag is consumed
            // just before its child; List(readInt()) reads the count and then that many providers.
            InitializationResponse(
                readString(),
                List(readInt()) { Provider.CREATOR.createFromParcel(this) },
                if (readInt() == 0) null else LogConfig.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else Error.CREATOR.createFromParcel(this),
                readLong(),
                createStringArrayList()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<InitializationResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR = InitializationResponseCreator()
    }

    override fun toString(): String {
        return "InitializationResponse(uid=$uid, providers=$providers, logConfig=$logConfig, error=$error, lastTimestamp=$lastTimestamp, invalidRenderTypes=$invalidRenderTypes)"
    }

    object InitializationResponseParser {
        /**
         * A null input gives null, and an exception the inner guards do not catch makes the whole
         * parse return null.
         */
        fun parse(json: JSONObject?): InitializationResponse? = if (json == null) {
            null
        } else {
            runCatching {
                // optString returns "" when "uid" is missing, so parsed responses have a non-null
                // uid even though the field allows null.
                val uid = json.optString("uid")
                val jsonArray: JSONArray? = json.optJSONArray("providers")
                val providers: MutableList<Provider> = mutableListOf()
                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        // getJSONObject throws when an entry is not an object; this happens
                        // outside the per-entry runCatching, so such an entry fails the whole
                        // parse.
                        val providerJSONObject = jsonArray.getJSONObject(i)!!
                        // A provider entry that fails to parse is skipped.
                        runCatching {
                            // A missing type or initPlaceId becomes "", and the provider is still
                            // kept.
                            val type: String = providerJSONObject.optString("type")
                            val initPlaceId: String = providerJSONObject.optString("initPlaceId")
                            // getJSONArray throws when a key's value is not an array, which drops
                            // the whole provider. Elements are turned into strings, so
                            // {"k":["a",5]} becomes {k=[a, 5]}.
                            val additionalInfo = providerJSONObject.optJSONObject("additionalInfo")
                                ?.let { jsonObject ->
                                    jsonObject.keys()
                                        .asSequence()
                                        .associateWith { key ->
                                            jsonObject.getJSONArray(key)
                                                .let { jsonArray ->
                                                    List(jsonArray.length()) {
                                                        jsonArray.optString(it)!!
                                                    }
                                                }
                                        }
                                }
                            Provider(type, initPlaceId, additionalInfo)
                        }.getOrNull()?.let { provider ->
                            providers.add(provider)
                        }
                    }
                }
                // When "logConfig" is present but has no crashReportEnable, the flag defaults to
                // false; when it is missing or not an object, logConfig is null.
                val logConfig = json.optJSONObject("logConfig")?.let { jsonObject ->
                    runCatching {
                        LogConfig(jsonObject.optBoolean("crashReportEnable"))
                    }.getOrNull()
                }
                // When "error" is present, a missing code becomes 0 and a missing message becomes
                // "".
                val error = json.optJSONObject("error")?.let { jsonObject ->
                    runCatching {
                        Error(
                            jsonObject.optInt("code"),
                            jsonObject.optString("message")
                        )
                    }.getOrNull()
                }
                // Taken from "sdkInitLastUpdateMillis", and 0 when that key is missing or not
                // numeric.
                val lastTimestamp = json.optLong("sdkInitLastUpdateMillis", 0L)
                val invalidRenderTypes = mutableListOf<String>()
                // Stays an empty list when the key is missing; each element is turned into a
                // string.
                json.optJSONArray("invalidRenderTypes")?.let { jsonArray ->
                    for (i in 0 until jsonArray.length()) {
                        invalidRenderTypes.add(jsonArray.optString(i)!!)
                    }
                }
                InitializationResponse(uid, providers, logConfig, error, lastTimestamp, invalidRenderTypes)
            }.getOrNull()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializationResponse) return false

        if (uid != other.uid) return false
        if (providers != other.providers) return false
        if (logConfig != other.logConfig) return false
        if (error != other.error) return false
        if (lastTimestamp != other.lastTimestamp) return false
        if (invalidRenderTypes != other.invalidRenderTypes) return false

        return true
    }

    override fun hashCode(): Int {
        // For the nullable uid, logConfig and error, Kotlin's hashCode on a null receiver returns
        // 0, so no null check is needed.
        var result = uid.hashCode()
        result = 31 * result + providers.hashCode()
        result = 31 * result + logConfig.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + lastTimestamp.hashCode()
        result = 31 * result + invalidRenderTypes.hashCode()
        return result
    }
}
