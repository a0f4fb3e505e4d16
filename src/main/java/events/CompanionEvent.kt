/*
 * Sealed event type for a video ad's companion. Every case carries the companion, which may be
 * null, and as an AdEventProvider each case can be passed to EventDispatcher.dispatch.
 */
package events

import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.vast.ResolvedCompanion
import uielement.AdEventProvider

/** Written from its callers: what happened to a video ad's companion creative. */
sealed class CompanionEvent(val companion: ResolvedCompanion?) : AdEventProvider {
    class Selected(companion: ResolvedCompanion?) : CompanionEvent(companion)
    class Loaded(companion: ResolvedCompanion?) : CompanionEvent(companion)
    class Rendered(companion: ResolvedCompanion?) : CompanionEvent(companion)
    class Clicked(companion: ResolvedCompanion?) : CompanionEvent(companion)
    /**
     * The only case with extra data: the error code of the failed render.
     */
    class RenderError(companion: ResolvedCompanion?, val errorCode: VideoAdErrorCode) : CompanionEvent(companion)
    class Closed(companion: ResolvedCompanion?) : CompanionEvent(companion)
}
