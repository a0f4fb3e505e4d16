package com.naver.gfpsdk

import android.content.Context
import android.net.Uri
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.AdCallRequest
import app.deferred.DeferredUtils
import java.io.Serializable

/**
 * customParam, keywords and prebidParam are the builder's own collections, not copies, so adding
 * to the builder after build() also changes this instance.
 */
class AdParam private constructor(val builder: Builder) : Serializable {
    val adUnitId = builder.adUnitId

    val customParam: Map<String, String> = builder.customParam

    /**
     * 앱의 현재페이지(current page) url
     */
    internal val currentPageUrl: String? = builder.currentPageUrl

    /**
     * refererPageUrl의 실제 데이터 그릇이 되는 변수
     */
    internal val refererPageUrl: String? = builder.refererPageUrl

    val keywords: Set<String> = builder.keywords

    val prebidParam: Map<String, String> = builder.prebidParam

    /**
     * 광고 제외하고자 하는 광고의 식별자 리스트. (Ad Duplication Key)
     */
    val adDuplicationKeys: MutableSet<String> = LinkedHashSet()

    /**
     * 광고 제외하고자 하는 광고주의 리스트. (Blocked Advertiser Domain)
     */
    val advertiserDomains: MutableSet<String> = LinkedHashSet()

    /**
     * APS 광고 파라미터.
     */
    var apsParam: GfpApsAdParam? = builder.apsAdParam

    /**
     * 콘텐츠 관련 정보.
     */
    val contentInfo: GfpContentInfo? = builder.contentInfo

    val vsi: String? = builder.vsi

    val vri: String? = builder.vri

    val vcl: Long? = builder.vcl

    val vsd: Long? = builder.vsd

    val vrr: Int? = builder.vrr

    /**
     * @return 이 광고 파라미터의 값으로 채운 새 빌더
     */
    fun buildUpon(): Builder {
        // Only these fields are copied; prebidParam, apsParam, adDuplicationKeys and
        // advertiserDomains start empty or null in the new builder.
        val newBuilder = Builder()
            .setCustomParam(customParam)
            .setKeywords(keywords)

        // Null fields are skipped because the builder setters take non-null values, which leaves
        // them null in the new builder too.
        adUnitId?.let { newBuilder.setAdUnitId(it) }
        contentInfo?.let { newBuilder.setContentInfo(it) }
        currentPageUrl?.let { newBuilder.setCurrentPageUrl(it) }
        refererPageUrl?.let { newBuilder.setRefererPageUrl(it) }
        vsi?.let { newBuilder.setVsi(it) }
        vri?.let { newBuilder.setVri(it) }
        vcl?.let { newBuilder.setVcl(it) }
        vsd?.let { newBuilder.setVsd(it) }
        vrr?.let { newBuilder.setVrr(it) }

        return newBuilder
    }

    /**
     * 광고 요청 정보를 비동기로 가져오기 위해 사용되는 함수
     */
    fun fetchAdCallQuery(
        context: Context,
        callback: AdCallback
    ) {
        // Both callbacks are invoked from inside the runAsync block.
        DeferredUtils.runAsync {
            runCatching {
                AdCallRequest.AdRequestUrlBuilder.build(context, this@AdParam)
            }
                .onFailure { exception ->
                    NasLogger.w(
                        TAG,
                        "Fail to get AdCallUri(${exception.message})."
                    )
                    // Any exception thrown while building the URI is logged and reported here.
                    callback.onFailure()
                }
                .onSuccess { uri ->
                    if (uri.encodedQuery != null) {
                        // When the built URI has no encoded query, onFailure is called instead.
                        callback.onSuccess()
                    } else {
                        callback.onFailure()
                    }
                }
        }
    }

    /**
     * currentPageUrl attribute를 일반 String 혹은 URLEncoding된 String 형태로 제공한다.
     * @param isEncodingNeeded constructor 인자로 넘겨 받은 currentPageUrl이 encoding 되었는지 여부를 설정하지 않았을 경우
     * encoding을 할지 말지에 대해 결정하기 위한 값.
     * @return final url String
     */
    fun getCurrentPageUrl(isEncodingNeeded: Boolean): String {
        // A null URL yields EMPTY whatever the flag. With true the value is percent-encoded, so "a
        // b/c" becomes "a%20b%2Fc".
        return currentPageUrl?.let { pageUrl ->
            if (isEncodingNeeded) {
                getCurrentPageUrl()
            } else {
                pageUrl
            }
        } ?: EMPTY
    }

    /**
     * currentPageUrl attribute를 URLEncoding한 String 형태로 제공한다.
     * @return encoded string
     */
    fun getCurrentPageUrl(): String = currentPageUrl?.let {
        Uri.encode(it)
    } ?: EMPTY

    /**
     * refererPageUrl attribute를 일반 String 혹은 URLEncoding된 String 형태로 제공한다.
     * @param isEncodingNeeded constructor 인자로 넘겨 받은 refererPageUrl이 encoding 되었는지 여부를 설정하지 않았을 경우
     * encoding을 할지 말지에 대해 결정하기 위한 값.
     * @return final url String
     */
    fun getRefererPageUrl(isEncodingNeeded: Boolean): String {
        return refererPageUrl?.let { pageUrl ->
            if (isEncodingNeeded) {
                getRefererPageUrl()
            } else {
                pageUrl
            }
        } ?: EMPTY
    }

    /**
     * refererPageUrl attribute를 URLEncoding한 String 형태로 제공한다.
     * @return encoded string
     */
    fun getRefererPageUrl(): String = refererPageUrl?.let {
        Uri.encode(it)
    } ?: EMPTY

    val apsParameter: String
        get() = apsParam?.parameters ?: ""

    /**
     * Entries with a blank key or value are dropped and the rest are joined with commas, so {"k"
     * to "v", "a b" to "c"} gives "k:v,a%20b:c".
     */
    val prebidParameter: String
        get() = prebidParam.map {
            if (it.key.isBlank() || it.value.isBlank()) null
            else "${Uri.encode(it.key)}:${Uri.encode(it.value)}"
        }.fold("") { acc, item ->
            if (item == null) acc
            else if (acc.isBlank()) item
            else "$acc,$item"
        }

    internal val blockAdvertiser: String
        get() = if (advertiserDomains.isNotEmpty()) {
            // reduce takes the first domain as its seed unchanged and drops later blank ones, so
            // {"a", "", "b"} gives "a|b" and {"", "b"} gives "|b".
            advertiserDomains.reduce { acc, item ->
                if (item.isBlank()) acc else "$acc|$item"
            }
        } else {
            ""
        }

    internal val blockExtension: String
        get() = if (adDuplicationKeys.isNotEmpty()) {
            // Same joining as blockAdvertiser: the first key is kept as is and later blank keys
            // are dropped.
            adDuplicationKeys.reduce { acc, item ->
                if (item.isBlank()) acc else "$acc|$item"
            }
        } else {
            ""
        }

    /**
     * Each part is encoded on its own, so ("news", "sports", "1 2") gives
     * "st:news,sst:sports,si:1%202".
     */
    internal val serializedContentInfo: String
        get() = contentInfo?.let { info ->
            "st:${Uri.encode(info.sourceType)},sst:${Uri.encode(info.sourceSubType)},si:${Uri.encode(info.sourceId)}"
        } ?: ""

    class Builder : Serializable {
        /**
         * @see [AdParam.adUnitId]
         */
        internal var adUnitId: String? = null

        /**
         * @see [AdParam.customParam]
         */
        internal val customParam: MutableMap<String, String> = mutableMapOf()

        /**
         * @see [AdParam.getCurrentPageUrl]
         */
        internal var currentPageUrl: String? = null

        /**
         * @see [AdParam.getRefererPageUrl]
         */
        internal var refererPageUrl: String? = null

        /**
         * @see [AdParam.keywords]
         */
        internal val keywords: MutableSet<String> = mutableSetOf()
        internal val prebidParam: MutableMap<String, String> = mutableMapOf()

        /**
         * @see [AdParam.apsParam]
         */
        internal var apsAdParam: GfpApsAdParam? = null

        /**
         * @see [AdParam.contentInfo]
         */
        internal var contentInfo: GfpContentInfo? = null

        internal var vsi: String? = null

        internal var vri: String? = null

        internal var vcl: Long? = null

        internal var vsd: Long? = null

        internal var vrr: Int? = null

        fun setAdUnitId(adUnitId: String) = apply {
            this.adUnitId = adUnitId
        }

        /**
         * 해당페이지에 대해 key, value로 추가적인 정보를 설정할 수 있다. <p/>
         * setCustomParam을 사용하여 동일 key값으로 추가적인 정보를 입력할 경우 마지막으로 입력된 값이 적용된다.
         *
         * @param customParam 추가적인 정보
         * @return 입력된 값에 대해 처리된 builder
         */
        fun setCustomParam(customParam: Map<String, String>) = apply {
            customParam.forEach {
                // A map passed from Java can still hold nulls despite the Kotlin types. Such
                // entries are skipped, and the rest are added to the existing entries without
                // clearing them.
                if ((it.key != null) && (it.value != null)) {
                    addCustomParam(it.key, it.value)
                }
            }
        }

        fun addCustomParam(key: String, value: String) = apply {
            // Blank keys or values are ignored. A repeated key overwrites the earlier value.
            if (!key.isBlank() && !value.isBlank()) {
                customParam[key] = value
            }
        }

        /**
         * 앱의 현재페이지(current page) url을 설정한다.
         *
         * @return this
         */
        fun setCurrentPageUrl(currentPageUrl: String) = apply {
            this.currentPageUrl = currentPageUrl
        }

        /**
         * referer 페이지의 URL을 설정한다.
         *
         * @param refererPage referer 페이지 url
         * @return this
         */
        fun setRefererPageUrl(refererPage: String) = apply {
            this.refererPageUrl = refererPage
        }

        fun addKeyword(keyword: String) = apply {
            if (!keyword.isBlank()) {
                keywords.add(keyword)
            }
        }

        /**
         * Keywords are added to the existing set, not swapped in. Null and blank keywords are
         * skipped.
         */
        fun setKeywords(keywords: Set<String>) = apply {
            keywords.forEach { keyword ->
                keyword?.let { addKeyword(it) }
            }
        }

        fun addPrebidParam(
            key: String,
            value: String
        ) = apply {
            // Blank keys or values are ignored. A repeated key overwrites the earlier value.
            if (!key.isBlank() && !value.isBlank()) {
                prebidParam[key] = value
            }
        }

        /**
         * Entries are merged into the existing map, and entries holding nulls from Java callers
         * are skipped.
         */
        fun setPrebidParam(prebidParam: Map<String, String>) = apply {
            prebidParam.forEach { keyword ->
                (keyword.key to keyword.value).let { (key, value) ->
                    if (key != null && value != null) addPrebidParam(key, value)
                }
            }
        }

        fun setApsParam(gfpApsAdParam: GfpApsAdParam) = apply {
            apsAdParam = gfpApsAdParam
        }

        fun setContentInfo(contentInfo: GfpContentInfo) = apply {
            this.contentInfo = contentInfo
        }

        fun setVsi(vsi: String) = apply {
            this.vsi = vsi
        }

        fun setVri(vri: String) = apply {
            this.vri = vri
        }

        fun setVcl(vcl: Long) = apply {
            this.vcl = vcl
        }

        fun setVsd(vsd: Long) = apply {
            this.vsd = vsd
        }

        fun setVrr(vrr: Int) = apply {
            this.vrr = vrr
        }

        fun build(): AdParam = AdParam(this)
    }

    /**
     * 광고 요청 URI 생성 결과를 전달하는 callback 인터페이스
     */
    interface AdCallback {
        fun onSuccess()

        fun onFailure()
    }

    companion object {
        internal const val TAG = "AdParam"
        internal const val EMPTY = ""
    }
}
