package model

// Written from their callers: the click elements of a VAST creative as the parser's data classes
// (com.naver.ads.internal.video.IconClicksImpl, VideoClicks) implement them.

/** <IconClicks>. */
interface IconClicks {
    val iconClickThrough: String?
    val iconClickTrackings: List<String>
}

/** <VideoClicks>. */
interface VideoClicksModel {
    val clickThrough: String?
    val clickTrackings: List<String>
    val customClicks: List<String>
}
