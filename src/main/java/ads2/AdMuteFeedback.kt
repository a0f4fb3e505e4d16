/*
 * Stores the url with every ${ADMUTE_REASON} placeholder replaced by muteReason.
 */
package ads2

class AdMuteFeedback(url: String, val reasonId: Int, muteReason: String, title: String?) {
    val url: String = url.replace("\${ADMUTE_REASON}", muteReason)
}
