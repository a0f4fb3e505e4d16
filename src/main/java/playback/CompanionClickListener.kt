package playback

import ads.video.player.AdsRenderingOptions
import android.view.View
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import events.CompanionEvent
import events.EventDispatcher

/**
 * Written from its callers: a click on a companion image. Kind 0 (the only kind used) reports the
 * click; the session controller then opens the click-through page with the options' click handler.
 */
internal class CompanionClickListener(
    private val adsRenderingOptions: AdsRenderingOptions,
    private val kind: Int,
    private val resolvedCompanion: ResolvedCompanion,
    private val viewGroup: UiElementViewGroup<*>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventDispatcher.dispatch(viewGroup, CompanionEvent.Clicked(resolvedCompanion))
    }
}
