/*
 * Renders media ads into a media view and decides whether playback should run, based on how much
 * of the view is visible, an optional mute-feedback view's status and audio focus. The behaviour
 * is set through an observation condition. render paints the background, then, for any condition
 * other than Unconditional, starts viewability tracking and listens to the mute view. Tracker
 * updates, mute-view status changes, audio focus events and condition changes all go through
 * updateObservation and then evaluatePlayback. That step uses the atomic pendingPause,
 * pendingResume and audioFocusLost flags to call the restore, onResume, onPause and
 * onPlayingChanged hooks, which subclasses override.
 */
package com.naver.gfpsdk.internal.provider

import ads.Callbacks
import ads.video.player.AudioFocusManager
import app.errorlog.ChangeFilter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import validation.Validate
import com.naver.ads.internal.ViewabilityTracker
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.provider.MediaRenderingOptions.MediaBackgroundType
import viewability.DeviceEvent
import viewability.ViewObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 미디어 뷰를 렌더링하는 경우에 대한 Base Provider입니다.
 *
 * 재생 가시성 범위를 제어할 수 있는 [ObservationConditionProvider]와 [AutoPlayConfig]를 가져와서 사용할 수 있습니다.
 */
open class BaseRichMediaProvider : BaseProvider<MediaRenderingOptions> {

    /**
     * Turns the publisher's auto-play behaviour and config into a provider. A
     * NullAutoPlayBehaviorProvider gives a provider that is re-resolved on every read; any other
     * provider is resolved once, here.
     */
    internal constructor(
        resolvedAd: ResolvedAd2,
        autoPlayBehaviorProvider: GfpNativeVideoOptions.AutoPlayBehaviorProvider,
        autoPlayConfig: AutoPlayConfig
    ) : this(
        resolvedAd,
        createObservationConditionProvider(autoPlayBehaviorProvider, autoPlayConfig)
    )

    /**
     * The default Unconditional condition means render never starts viewability tracking or
     * mute-view listening, so none of the playback hooks below are driven by visibility.
     */
    internal constructor(
        resolvedAd: ResolvedAd2,
        observationConditionProvider: ObservationConditionProvider = ResolvedObservationCondition.Unconditional
    ) : super(resolvedAd) {
        this.observationConditionProvider = observationConditionProvider
    }

    /**
     * Read only through observationCondition, so each access calls resolve() again and may give a
     * different result for a dynamic provider.
     */
    private val observationConditionProvider: ObservationConditionProvider
    private var viewabilityTracker: ViewObserver? = null

    /**
     * Weak, so this provider does not keep the mute view alive; destroy uses it to unregister
     * statusCallback if the view still exists.
     */
    private var adMuteViewRef: WeakReference<NativeAdMuteView>? = null

    private var mediaView: NdaMediaView? = null

    /**
     * True while the mute view's status is anything but IDLE. While true, viewability updates are
     * recorded but do not drive playback.
     */
    private var isActive = false

    /**
     * 재개 대기 상태를 나타냅니다.
     */
    internal val pendingResume = AtomicBoolean(false)

    /**
     * 가시성 조건에 의해 일시 중지된 상태를 나타냅니다.
     */
    internal val pendingPause = AtomicBoolean(false)

    /**
     * 오디오 포커스를 잃은 상태를 나타냅니다.
     */
    internal val audioFocusLost = AtomicBoolean(false)

    /**
     * Latest viewability snapshot from the tracker. changeCondition, audio-focus regain and the
     * mute view returning to IDLE replay it through updateObservation. destroy resets it to this
     * empty value.
     */
    private var observationEntry: DeviceEvent = DeviceEvent(null, 0.0, 0, false, false, false, false)

    /**
     * [Callbacks]를 반환합니다.
     */
    protected open val callbacks: Callbacks?
        get() = null

    /**
     * [AdMuteView]의 상태가 IDLE이 아닌지 여부를 반환합니다.
     */
    protected val isPlaybackPaused: Boolean
        get() = isActive

    /**
     * 현재시간을 반환합니다.
     */
    internal open val playbackPosition: Float
        get() = -1.0f

    /**
     * Media 배경 blur 이미지를 반환합니다.
     */
    protected open val blurBackground: Drawable?
        get() = null

    /**
     * 처리하고 있는 미디어 유형을 반환합니다. (비디오 or 이미지)
     */
    open val mediaType: GfpMediaType
        get() = GfpMediaType.UNKNOWN

    /**
     * 미디어의 가로/세로 비율을 반환합니다. 알 수 없으면 -1 입니다.
     */
    open val aspectRatio: Float
        get() = -1f

    /**
     * [ObservationConditionProvider]에서 결정된 [ResolvedObservationCondition]를 반환합니다.
     */
    public val observationCondition: ResolvedObservationCondition
        get() = observationConditionProvider.resolve()

    /**
     * [AudioFocusManager]를 반환합니다.
     */
    protected open val audioFocusManager: AudioFocusManager?
        get() = null

    /**
     * 재생을 복원할 때 호출됩니다.
     */
    internal open fun restore(forcePlayWhenReady: Boolean? = null) {}

    /**
     * SDK가 자동 재생을 제어하는지 여부를 반환합니다. (Never 와 Unconditional 조건에서는 아닙니다)
     */
    internal fun isAutoPlayControlledBySdk(): Boolean =
        observationCondition != ResolvedObservationCondition.Never &&
            observationCondition != ResolvedObservationCondition.Unconditional

    /**
     * 렌더링이 끝난 뒤 호출됩니다. 가시성 관찰은 render 에서 이미 시작되므로 기본 동작은 없습니다.
     */
    protected open fun onRenderingCompleted() {}

    /**
     * 재생 중 상태에서 호출됩니다.
     */
    internal open fun onResume() {}

    /**
     * 일시 중지 상태에서 호출됩니다.
     */
    internal open fun onPause() {}

    /**
     * [ObservationConditionProvider]의 결과에 따라 재생 결과를 반영을 알려줍니다.
     */
    internal open fun onPlayingChanged(isPlayWhenReady: Boolean) {}

    /**
     * 자동 재생 동작이 변경될 때 호출됩니다.
     */
    internal open fun onConditionChanged(
        old: GfpNativeVideoOptions.AutoPlayBehavior,
        new: GfpNativeVideoOptions.AutoPlayBehavior
    ) {}

    /**
     * Kept as a field so the same instance that render registers can be removed in destroy.
     */
    private val statusCallback = NativeAdMuteView.StatusChangeCallback { status -> handleStatus(status) }

    /**
     * Teardown order: tracking stops and state resets before the empty snapshot is replayed. With
     * the mute view cleared and the ratio at 0, that replay evaluates playback as not visible.
     */
    override fun destroy() {
        super.destroy()
        releaseObservation()
        observationEntry = DeviceEvent(null, 0.0, 0, false, false, false, false)
        isActive = false
        adMuteViewRef?.get()?.removeStatusChangeCallback(statusCallback)
        adMuteViewRef = null
        mediaView?.removeAllViews()
        mediaView = null
        updateObservation(observationEntry)
        // A visibility pause still pending at destroy turns into a pending resume. A later
        // evaluation can then resume instead of restoring.
        if (pendingPause.compareAndSet(true, false)) {
            pendingResume.set(true)
        }
        disableAudioFocus()
    }

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        adRendererCallback: AdRenderer.RenderCallback
    ) {
        // The base render runs first; the media view is then cleared of any earlier blur before
        // the background for this render is chosen.
        super.render(context, renderingOptions, adRendererCallback)
        mediaView = renderingOptions.mediaView.also { mediaView ->
            mediaView.clearBlur()
            when (renderingOptions.mediaBackgroundType) {
                MediaBackgroundType.BLUR -> {
                    // BLUR falls back to a plain black background when the subclass supplies no
                    // blur drawable.
                    blurBackground?.let { mediaView.showBlur(it) } ?: mediaView.setBackgroundColor(Color.BLACK)
                }
                MediaBackgroundType.BLACK -> {
                    mediaView.setBackgroundColor(Color.BLACK)
                }
                MediaBackgroundType.NONE -> {
                    mediaView.setBackgroundColor(Color.TRANSPARENT)
                }
                else -> {
                    // no op
                }
            }
        }

        // Only conditions that the SDK observes need tracking. Unconditional leaves playback
        // entirely to the subclass.
        if (observationCondition != ResolvedObservationCondition.Unconditional) {
            mediaView?.observeViewability()
            renderingOptions.adMuteView?.apply {
                // Applies the mute view's current status right away, so isActive is correct before
                // any status-change callback arrives.
                handleStatus(status)
                addStatusChangeCallback(statusCallback)
                adMuteViewRef = WeakReference(this)
            }
        }
    }

    /**
     * 가시성 관찰을 해제합니다.
     */
    protected fun releaseObservation() {
        viewabilityTracker?.stop()
        viewabilityTracker = null
    }

    /**
     * Tells the subclass about the new behaviour, then re-runs the last snapshot against the
     * condition as resolved now, unless the mute view is active.
     */
    public fun changeCondition(
        old: GfpNativeVideoOptions.AutoPlayBehavior,
        new: GfpNativeVideoOptions.AutoPlayBehavior
    ) {
        onConditionChanged(old, new)
        if (!isActive) {
            updateObservation(observationEntry)
        }
    }

    /**
     * 오디오 포커스 동작을 중지합니다.
     */
    public fun disableAudioFocus() {
        audioFocusManager?.disable()
    }

    /**
     * 오디오 포커스 동작을 시작합니다.
     */
    public fun enableAudioFocus() {
        // Loss marks focus as lost and reports not playing. While audioFocusLost is set,
        // evaluatePlayback will not report playing through its pendingResume path.
        audioFocusManager?.enable(object : AudioFocusManager.AudioFocusCallbacks {
            override fun onAudioFocusLoss() {
                audioFocusLost.set(true)
                onPlayingChanged(false)
            }

            override fun onAudioFocusNone() {
                // Only the first "none" after a loss counts. It arms pendingResume and
                // re-evaluates the stored snapshot if the mute view is idle.
                if (audioFocusLost.compareAndSet(true, false)) {
                    pendingResume.set(true)
                    if (!isPlaybackPaused) {
                        updateObservation(observationEntry)
                    }
                }
            }
        })
    }

    /**
     * A non-IDLE status runs evaluatePlayback with all inputs false, the same path as an
     * out-of-view, unblocked snapshot. Returning to IDLE clears the pending resume under Never or
     * Unconditional and replays the stored snapshot under any other condition.
     */
    private fun handleStatus(status: FeedbackState) {
        isActive = status != FeedbackState.IDLE
        if (isActive) {
            evaluatePlayback(false, false, false)
        } else {
            if (observationCondition == ResolvedObservationCondition.Never || observationCondition == ResolvedObservationCondition.Unconditional) {
                pendingResume.set(false)
            } else {
                updateObservation(observationEntry)
            }
        }
    }

    /**
     * Maps a snapshot to shouldPlay for the current condition. For example, Percentage(50) with
     * visibleRatio 0.6 gives 60 >= 50, so playback is allowed, while 0.45 gives 45 and it is not.
     * Never falls to the else branch, so shouldPlay is false.
     */
    private fun updateObservation(entry: DeviceEvent) {
        val percentage = entry.visibleRatio * 100
        val shouldPlay: Boolean
        when (val condition = observationCondition) {
            is ResolvedObservationCondition.Percentage -> shouldPlay = percentage >= condition.threshold
            is ResolvedObservationCondition.Immediate -> shouldPlay = entry.isVisible
            is ResolvedObservationCondition.CenterVerticalLine -> shouldPlay = entry.isCenterVisible
            is ResolvedObservationCondition.Disabled -> shouldPlay = entry.isVisible && entry.isCenterVisible
            else -> shouldPlay = false
        }

        if (observationCondition != ResolvedObservationCondition.Unconditional) {
            evaluatePlayback(shouldPlay, entry.isBlocked, entry.isInactive)
        }
    }

    /**
     * Checked in order: Never always reports not playing unless covered. When visible, a
     * visibility pause is undone with restore(), or a pending resume with onResume(). When
     * blocked, playback pauses once. Otherwise a pending pause is restored with restore(false),
     * then a resume is armed and playing reported if focus was not lost, then not playing is
     * reported unless covered.
     */
    private fun evaluatePlayback(
        shouldPlay: Boolean,
        shouldPause: Boolean,
        isCovered: Boolean
    ) {
        // Fails if playback is evaluated under Unconditional.
        Validate.checkState("Failed check.", observationCondition != ResolvedObservationCondition.Unconditional)

        if (observationCondition == ResolvedObservationCondition.Never) {
            if (!isCovered) {
                onPlayingChanged(false)
            }
            return
        } else if (shouldPlay) {
            // compareAndSet means each pending flag is used only once: repeated visible snapshots
            // do not call restore or onResume again.
            if (pendingPause.compareAndSet(true, false)) {
                @Suppress("KotlinConstantConditions")
                audioFocusLost.set(false)
                restore()
            } else if (pendingResume.compareAndSet(true, false)) {
                @Suppress("KotlinConstantConditions")
                audioFocusLost.set(false)
                onResume()
            }
        } else if (shouldPause) {
            // Only the first blocked snapshot calls onPause; later ones leave pendingPause set and
            // do nothing.
            if (pendingPause.compareAndSet(false, true)) {
                onPause()
            }
        } else if (pendingPause.compareAndSet(true, false)) {
            @Suppress("KotlinConstantConditions")
            audioFocusLost.set(false)
            restore(false)
        } else if (!audioFocusLost.get() && pendingResume.compareAndSet(false, true)) {
            onPlayingChanged(true)
        } else if (!isCovered) {
            onPlayingChanged(false)
        }
    }

    /**
     * Each tracker change is stored as the latest snapshot. It drives playback only while the mute
     * view is idle; the stored value is updated after the evaluation.
     */
    private fun View.observeViewability() {
        val observerCallback = { _: DeviceEvent, current: DeviceEvent ->
            if (!isActive) {
                updateObservation(current)
            }
            observationEntry = current
        }
        // Replaces any earlier tracker reference without stopping it; releaseObservation stops and
        // clears only the current one.
        viewabilityTracker = ViewabilityTracker(this).apply {
            addCallback(ChangeFilter(true, observerCallback))
            start(false)
        }
    }

    /**
     *  처리된 미디어의 재생 가능 여부를 결정하는 정보를 제공합니다.
     */
    interface ObservationConditionProvider {
        /**
         * 최신값을 반환합니다.
         */
        fun resolve(): ResolvedObservationCondition
    }

    /**
     * [resolve]로 반환되는 상태를 나타냅니다.
     */
    interface ResolvedObservationCondition : ObservationConditionProvider {
        /**
         * 이 컴포넌트를 관찰하지 않는 상태를 나타냅니다.
         */
        object Unconditional : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return Unconditional
            }
        }

        /**
         * 재생을 하지 않는 상태를 나타냅니다.
         */
        object Never : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return Never
            }
        }

        /**
         * 처리된 미디어의 프레임 영역에 threshold 이상의 가시성을 가지고 범위 내에서 밖으로 나가는 경우 일시 중지하고, 들어오면 재생하는 상태를 나타냅니다.
         */
        class Percentage(val threshold: Int) : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return this
            }
        }

        /**
         * 가시성 범위 내에서 즉시 재생/일시 중지하는 상태를 나타냅니다.
         */
        object Immediate : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return Immediate
            }
        }

        /**
         * 중앙 세로선의 좌우 길이가 가시성 범위 내에 있는 경우 재생하고 범위 밖에 있는 경우 일시 중지하는 상태를 나타냅니다.
         */
        object CenterVerticalLine : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return CenterVerticalLine
            }
        }

        /**
         * 미디어의 프레임 영역이 가시성 범위 내에 있는 경우 재생하고 범위 밖에 있는 경우 일시 중지하며 중앙 세로선의 좌우 길이가 가시성 범위 내에 있는 경우 재생하고 범위 밖에 있는 경우 일시 중지하는 상태를 나타냅니다.
         */
        object Disabled : ResolvedObservationCondition {
            override fun resolve(): ResolvedObservationCondition {
                return Disabled
            }
        }
    }

    /**
     * 동적 자동 재생 동작에 대한 [ObservationConditionProvider]입니다.
     */
    class DynamicAutoPlayCondition(
        val dynamicAutoPlayBehavior: GfpNativeVideoOptions.NullAutoPlayBehaviorProvider,
        private val autoPlayConfig: AutoPlayConfig
    ) : ObservationConditionProvider {

        /**
         * Resolved on every call with the provider's current behaviour.
         */
        override fun resolve(): ResolvedObservationCondition {
            return resolveCondition(dynamicAutoPlayBehavior.autoPlayBehavior, autoPlayConfig)
        }
    }

    companion object {
        /**
         * Providers that are not NullAutoPlayBehaviorProvider are resolved once here; a
         * ResolvedObservationCondition is its own provider.
         */
        private fun createObservationConditionProvider(
            autoPlayBehaviorProvider: GfpNativeVideoOptions.AutoPlayBehaviorProvider,
            autoPlayConfig: AutoPlayConfig
        ): ObservationConditionProvider {
            return when (autoPlayBehaviorProvider) {
                is GfpNativeVideoOptions.NullAutoPlayBehaviorProvider -> DynamicAutoPlayCondition(autoPlayBehaviorProvider, autoPlayConfig)
                else -> {
                    resolveCondition(autoPlayBehaviorProvider.autoPlayBehavior, autoPlayConfig)
                }
            }
        }

        /**
         * The Never behaviour always wins. Any other behaviour, including null, is chosen by the
         * config's control type: DEFAULT needs at least 50% visible, and CENTER_VERTICAL_LINE_MET
         * uses the center-visible flag.
         */
        private fun resolveCondition(
            autoPlayBehavior: GfpNativeVideoOptions.AutoPlayBehavior?,
            autoPlayConfig: AutoPlayConfig
        ): ResolvedObservationCondition {
            if (autoPlayBehavior == GfpNativeVideoOptions.AutoPlayBehavior.Never) {
                return ResolvedObservationCondition.Never
            }
            return when (autoPlayConfig.controlType) {
                AutoPlayConfig.ControlType.DEFAULT -> ResolvedObservationCondition.Percentage(50)
                AutoPlayConfig.ControlType.CENTER_VERTICAL_LINE_MET -> ResolvedObservationCondition.CenterVerticalLine
            }
        }
    }
}
