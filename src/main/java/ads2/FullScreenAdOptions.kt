package ads2

/** Options of an interstitial ad request; none are read yet (written from its callers). */
class InterstitialAdOptions

/** Options of a rewarded ad request; none are read yet (written from its callers). */
class RewardedAdOptions

/** The reward a rewarded ad grants when completed: an amount of a type. */
data class RewardItem @JvmOverloads constructor(val type: String = "", val amount: Int = 0)

/** What a loaded video ad reports about itself (QoE info); no member is read yet. */
class VideoAdInfo
