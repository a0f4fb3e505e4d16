package ads2

/** The non-linear (overlay) ad of a video ad, as AdVideoPlayerController hands it out; no caller reads a member of it. */
class NonLinearAdInfo
