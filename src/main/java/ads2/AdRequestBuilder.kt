/*
 * Reads each targeting value from AdRequestParams once, at construction, into fields; buildRequest
 * then passes them in a fixed order to AdRequestInfo with an empty hash map, a new
 * UserAgentFactory and null.
 */
package ads2

import app.ads.AdRequestParams
import ads.AdRequestInfo
import useragent.UserAgentFactory
import com.naver.gfpsdk.GenderType

class AdRequestBuilder(val properties: AdRequestParams) {
    val userId: String? = properties.getId()
    var gender: GenderType? = properties.getGender()
    var age: Int? = properties.getAge()
    var region: String? = properties.getLocale()
    var city: String? = properties.getCategory()
    /**
     * A mutable copy, so edits here leave the source map unchanged.
     */
    val customParameters = properties.getCustomTargeting().toMutableMap()
    val hasConsent: Boolean? = properties.getTestMode()
    val childDirected: Boolean? = properties.getBlocking()

    fun buildRequest(): AdRequestInfo = AdRequestInfo(
        userId,
        gender,
        age,
        region,
        city,
        hashMapOf(),
        UserAgentFactory(),
        customParameters,
        hasConsent,
        childDirected,
        null,
    )
}
