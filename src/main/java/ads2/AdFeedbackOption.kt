/*
 * Models the three ad feedback choices as a sealed type: a privacy URL alone, a list of mute
 * feedbacks, or both. The two list-bearing cases expose their list through ItemsProvider.getItems,
 * and each overrides toString with a short label.
 */
package ads2

sealed interface AdFeedbackOption {
    data class PrivacyOption(val privacyUrl: String?) : AdFeedbackOption {
        override fun toString(): String = "Privacy(privacyUrl=$privacyUrl)"
    }

    data class AdMuteOption(val feedbacks: List<AdMuteFeedback>) : AdFeedbackOption, ItemsProvider {
        override fun getItems(): List<AdMuteFeedback> = feedbacks

        override fun toString(): String = "AdMute(adMuteFeedbacks=$feedbacks)"
    }

    data class OptOutOption(
        val privacyUrl: String?,
        val feedbacks: List<AdMuteFeedback>
    ) : AdFeedbackOption, ItemsProvider {
        override fun getItems(): List<AdMuteFeedback> = feedbacks

        override fun toString(): String = "OptOut(privacyUrl=$privacyUrl, adMuteFeedbacks=$feedbacks)"
    }
}
