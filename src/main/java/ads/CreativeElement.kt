package ads

/** The mutable part of a video ad request handed to a video adapter; no member is read yet. */
class CreativeElement

/** The parameters of a rewarded ad request handed to a rewarded adapter; no member is read yet. */
class RewardedRequestParams
