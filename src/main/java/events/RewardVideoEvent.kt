/*
 * Fieldless singleton events for a video ad's controls; because the class is sealed, a when over
 * them can list every case without an else branch.
 */
package events

import uielement.AdEventProvider

/** Written from its callers: the user's actions on a video ad's controls. */
sealed class RewardVideoEvent : AdEventProvider {
    /**
     * Each case is one shared object, so events compare by identity.
     */
    object Click : RewardVideoEvent()
    object Clicked : RewardVideoEvent()
    object Close : RewardVideoEvent()
    object CloseClicked : RewardVideoEvent()
    object CtaClicked : RewardVideoEvent()
    object SkipClicked : RewardVideoEvent()
    object MuteClicked : RewardVideoEvent()
    object UnmuteClicked : RewardVideoEvent()
    object ToggledOn : RewardVideoEvent()
    object ToggledOff : RewardVideoEvent()
    object Play : RewardVideoEvent()
    object Pause : RewardVideoEvent()
    object Mute : RewardVideoEvent()
    object Unmute : RewardVideoEvent()
    object Rewind : RewardVideoEvent()
}
