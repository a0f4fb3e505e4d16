/*
 * Base class for ad adapters that tracks each request's lifecycle and reports it. A string state
 * moves through REQUESTED, LOADED and RENDERED, and any other state name clears the stored
 * timestamps. Every state change and log line is added to an in-memory list, sent to
 * InternalGfpSdk.logEvent and passed to adapterLogListener. internalRequestAd records REQUESTED,
 * runs preRequestAd, arms a main-looper timeout and calls doRequestAd, and adError routes failures
 * to adLoadError or adStartError by the current state. A viewability tracker drives the
 * onAttached, onImpress1px and onActiveView hooks and, when enabled, extra visible-impression
 * events.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpBannerAdSize
import ads.EventListener
import ads.NamedEvent
import ads.RequestErrorEvent
import ads.TimedEvent
import ads2.Callback
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.naver.ads.NasLogger
import com.naver.ads.internal.ViewabilityTrackerImpl
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.ActiveViewImpressionType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.CreativeType2 as CreativeType
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.TrackingEvent
import conditions.AttachedCondition
import conditions.VisibilityCondition
import click.ClickHandler
import util.HandlerTimer
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import viewability.ViewabilityTracker

/**
 * 소재별 AdAdapter 의 기반이 되는 추상 클래스입니다.
 */
abstract class GfpAdAdapter(
    val context: Context,
    val adParam: AdParam,
    val ad: Ad,
    val eventReporter: TrackingDispatcher,
    val extraParameters: Bundle
) {

    companion object {
        private const val LOG_TAG = "GfpAdAdapter"

        const val FULL_VISIBLE_RATIO = 1.0
        const val ONE_SECOND_MILLIS = 1000L

        /**
         * Bundle key read in init. When it is present, its parcelable replaces the default
         * activeViewImpressionType.
         */
        internal const val ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type"
        internal const val ADCALL_RES_TIME = "adcall_response_time"

        internal const val GFP_NO = "gfp_no"
        internal const val VIDEO_SKIP_AFTER = "video_skip_after"
        internal const val VIDEO_SKIP_MIN = "video_skip_min"
        internal const val VIDEO_ADCHOICE = "video_adchoice"
        internal const val VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config"
    }

    /**
     * Runs handleLoadTimeout on the main looper. saveMajorStateLog cancels it on LOADED and on any
     * state other than REQUESTED or RENDERED, and stopAllAction cancels it too.
     */
    protected val timeoutAction: HandlerTimer

    protected lateinit var adInfo: AdInfo
    var adapterLogListener: EventListener? = null

    private var viewObserver: ViewabilityTracker? = null

    /**
     * Starts as DESTROYED, so isActive is false and adError dispatches no error until another
     * state is recorded.
     */
    private var state: String = "DESTROYED"
    /**
     * Holds every named and error event in order, and nothing in this class clears it.
     */
    private val stateLogList = ArrayList<TimedEvent>()

    /**
     * Request, load and render times in epoch millis. saveMajorStateLog sets them and resets all
     * three to null on any other state, and the elapsed-time getters below read them.
     */
    private var requestTimeMillis: Long? = null
    private var loadedTimeMillis: Long? = null
    private var renderedTimeMillis: Long? = null

    /**
     * Falls back to the SDK-wide handler while no adapter-specific one is set, so assigning null
     * restores the default.
     */
    open var clickHandler: ClickHandler? = null
        get() = field ?: InternalGfpSdk.sdkProperties.clickHandler

    /**
     * Its visible ratio and time are copied into the active-view condition only when
     * startViewObserver builds a tracker, so a later change takes effect only after
     * stopViewObserver.
     */
    var activeViewImpressionType: ActiveViewImpressionType

    /**
     * Passed to the tracker's start, and copied onto an existing tracker on every
     * startViewObserver call.
     */
    var activateObservingOnBackground = false

    protected abstract fun doRequestAd()
    protected abstract fun adLoadError(e: GfpError)
    protected abstract fun adStartError(e: GfpError)

    init {
        activeViewImpressionType = ActiveViewImpressionType.DEFAULT
        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            // Android 13 added the class-typed getParcelable, and older versions use the
            // deprecated overload. The !! makes a key holding null fail construction.
            activeViewImpressionType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE, ActiveViewImpressionType::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                extraParameters.getParcelable<ActiveViewImpressionType>(ACTIVE_VIEW_IMP_TYPE)!!
            }
        }
        timeoutAction = HandlerTimer(Handler(Looper.getMainLooper()))
    }

    //region open fun

    open val userShowInterestListener: Callback?
        get() = null

    open val adapterState: String
        get() = state

    /**
     * DESTROYED is logged first, which clears the timestamps and the timeout and makes isActive
     * false. The listener is dropped last, so it still receives that event.
     */
    open fun destroy() {
        saveMajorStateLog("DESTROYED")
        if (viewObserver != null) {
            stopViewObserver()
        }
        adapterLogListener = null
    }

    open fun saveMajorStateLog(stateName: String) {
        state = stateName

        val curTimeMillis = System.currentTimeMillis()

        // Example: REQUESTED at 1,000 and LOADED at 1,250 leave ackImpressionTimeMillis at 250.
        // RENDERED only stamps its time and leaves the timeout running.
        when (stateName) {
            "REQUESTED" -> requestTimeMillis = curTimeMillis
            "LOADED" -> {
                loadedTimeMillis = curTimeMillis
                timeoutAction.cancel()
            }

            "RENDERED" -> renderedTimeMillis = curTimeMillis
            else -> {
                // Any other name, DESTROYED included, restarts timing from scratch and cancels a
                // pending timeout.
                requestTimeMillis = null
                loadedTimeMillis = null
                renderedTimeMillis = null
                timeoutAction.cancel()
            }
        }

        // The breadcrumb, list entry and listener call all use the same name, so LOADED becomes
        // the event adapter.loaded.
        addBreadcrumb(stateName)
        val event = NamedEvent(stateName, javaClass.simpleName)
        stateLogList += event
        adapterLogListener?.onEvent(event)
    }

    open fun onActiveView() {
    }

    open fun onAttached() {
    }

    open fun onImpress1px() {
    }

    /**
     * When true, startViewObserver adds the 100% conditions to a newly built tracker, and
     * notifyImpress1px also fires V_IMP_1PX.
     */
    open fun hasAdditionalImpressionEvents(): Boolean {
        return false
    }

    open fun stopAllAction() {
        // adError calls this before dispatching, so handling any error cancels a pending load
        // timeout.
        timeoutAction.cancel()
    }

    open fun saveStateLog(log: String) {
        // Unlike saveMajorStateLog, this leaves the state and the timestamps unchanged.
        val event = NamedEvent(log, javaClass.simpleName)
        stateLogList += event
        addBreadcrumb(log)
        adapterLogListener?.onEvent(event)
    }

    open val adProviderName: String
        get() = ad.adProviderName

    open fun saveErrorStatusLog(log: String, gfpError: GfpError) {
        val adapterName = javaClass.simpleName
        // Carries the error, so the listener and the breadcrumb both get its code, sub-code and
        // message.
        val requestErrorEvent = RequestErrorEvent(log, adapterName, gfpError)
        stateLogList += requestErrorEvent
        addBreadcrumb(log, gfpError)
        adapterLogListener?.onEvent(requestErrorEvent)
    }

    //endregion open fun

    //region protected fun

    /**
     * 소재 별 '광고 요청 전에' 선행 처리가 필요한 공통 필드 값 또는 추가적인 값들을 처리하는 함수입니다.
     */
    protected open fun preRequestAd() {
        // Throws IllegalStateException when the ad has no AdInfo, and internalRequestAd turns that
        // into a LOAD_PARAM_ERROR. Overrides must still assign adInfo, because internalRequestAd
        // reads its timeout next.
        adInfo = checkNotNull(ad.adInfo) { "AdInfo is null." }
    }

    /**
     * 해당 소재에 대한 이벤트 로그 메시지를 생성하는 함수입니다.
     * @param message 이벤트 메시지를 설정합니다.
     * @return 생성한 이벤트 로그 메시지를 설정합니다.
     */
    protected open fun createEventLogMessage(message: String): String =
        "%s(isActive=%b): %s ".format(adapterName, isActive, message)

    //endregion protected fun

    //region private fun

    protected val isActive: Boolean
        get() = state != "DESTROYED"

    /**
     * Uses the runtime simple class name, so each subclass reports its own name in logs and
     * breadcrumbs.
     */
    val adapterName: String
        get() = javaClass.simpleName

    //endregion private fun

    //region final fun

    /**
     * 요청 상태를 기록하고, 타임아웃이 설정되어 있으면 타이머를 시작한 뒤 광고를 요청합니다.
     */
    fun internalRequestAd() {
        // REQUESTED is recorded first so that a preRequestAd failure, routed through adError,
        // reaches adLoadError instead of being dropped.
        saveMajorStateLog("REQUESTED")
        try {
            preRequestAd()
        } catch (e: Exception) {
            // The exception message may be null. The request stops here, without arming the timer
            // or calling doRequestAd.
            adError(GfpError.create(GfpErrorType.LOAD_PARAM_ERROR, "GFP_RECEIVED_INVALID_PROPERTY", e.message))
            return
        }
        val timeoutMillis = adInfo.timeout
        // A timeout of zero or less arms no timer, so this class enforces no load timeout.
        if (timeoutMillis > 0) {
            timeoutAction.schedule(timeoutMillis) {
                handleLoadTimeout()
            }
        }

        // Called after the timer is armed, so a load that finishes at once can still cancel the
        // timer by recording LOADED.
        doRequestAd()
    }

    fun adError(e: GfpError) {
        NasLogger.warn(
            LOG_TAG,
            "adError: code[%d] subCode[%s] message[%s]",
            e.errorCode,
            e.errorSubCode,
            e.errorMessage
        )

        // 진행 중인 타이머 작업을 모두 중지한다.
        stopAllAction()

        // adError does not change the state itself, so repeated errors while REQUESTED each reach
        // adLoadError. Errors in DESTROYED or any unlisted state are logged and dropped.
        when (adapterState) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", e)
                adLoadError(e)
            }

            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", e)
                adStartError(e)
            }

            else -> {}
        }
    }

    // region nas log 에 대응되는 경우, fields 에 기본정보 세팅을 요청한다.
    fun addBreadcrumb(log: String) {
        addBreadcrumb(log, null)
    }

    fun addBreadcrumb(log: String, gfpError: GfpError?) {
        // Every breadcrumb gets the same base fields, and error fields are added only when an
        // error is passed. Locale.ROOT keeps the lowercased event name independent of the device
        // language.
        val fields = HashMap<String, Any?>()
        fields["adUnitId"] = adParam.adUnitId
        fields["adProviderName"] = ad.adProviderName
        fields["creativeType"] = ad.creativeType
        fields["renderType"] = ad.renderType
        fields["adapter"] = adapterName

        if (gfpError != null) {
            fields["errorCode"] = gfpError.errorCode
            fields["errorSubCode"] = gfpError.errorSubCode
            fields["errorMessage"] = gfpError.errorMessage
        }
        // message 이벤트 로그 메시지를 기록합니다.
        InternalGfpSdk.logEvent("adapter.%s".format(log.lowercase(Locale.ROOT)), fields)
    }
    //endregion nas log 에 대응되는 경우, fields 에 기본정보 세팅을 요청한다.

    open val startErrorTimeMillis: Long
        get() {
            // Milliseconds since RENDERED, or 0 when the ad was not rendered or after a reset.
            return if (renderedTimeMillis != null) {
                System.currentTimeMillis() - renderedTimeMillis!!
            } else {
                0
            }
        }

    open val loadErrorTimeMillis: Long
        get() {
            // Milliseconds since REQUESTED, or 0 when no request time is held.
            return if (requestTimeMillis != null) {
                System.currentTimeMillis() - requestTimeMillis!!
            } else {
                0
            }
        }

    open val ackImpressionTimeMillis: Long
        get() {
            // Load latency, LOADED minus REQUESTED, or 0 unless both are set.
            return if (loadedTimeMillis != null && requestTimeMillis != null) {
                loadedTimeMillis!! - requestTimeMillis!!
            } else {
                0
            }
        }
    // endregion

    //region viewObserver
    /**
     * 대상 뷰의 노출 상태를 관찰합니다.
     * 이미 관찰 중이면 대상 뷰만 교체하고 관찰을 이어갑니다.
     *
     * @param view 보여질 화면을 설정합니다.
     */
    @JvmOverloads
    fun startViewObserver(view: View?) {
        // A tracker is built once and later calls reuse it. Both branches throw on a null view.
        val currentViewObserver = viewObserver
        if (currentViewObserver == null) {
            // Each condition callback goes through a private notify method, which logs and then
            // calls the overridable hook.
            val newViewObserver = ViewabilityTrackerImpl(view!!).apply {
                // 뷰가 붙었을 때 onAttached 를 호출합니다.
                addCondition(
                    AttachedCondition(false) { _, _ ->
                        notifyAttached()
                    }
                )
                // 1px 이 노출되었을 때 onImpress1px 를 호출합니다.
                addCondition(
                    VisibilityCondition(1, 0L) { _, _ ->
                        notifyImpress1px()
                    }
                )
                // activeViewImpressionType 의 비율과 시간을 만족하면 onActiveView 를 호출합니다.
                addCondition(
                    VisibilityCondition(
                        activeViewImpressionType.visibleRatio,
                        activeViewImpressionType.visibleTimeMillis
                    ) { _, _ ->
                        notifyActiveView()
                    }
                )
            }

            viewObserver = newViewObserver

            // Decided once, at creation, so a tracker built while this returned false never gets
            // the 100% conditions.
            if (hasAdditionalImpressionEvents()) {
                val additionalViewObserver = viewObserver!!
                // 전체가 노출되었을 때 V_IMP_100 을 전송합니다.
                (additionalViewObserver as? ViewabilityTrackerImpl)?.addCondition(
                    VisibilityCondition(FULL_VISIBLE_RATIO, 0L) { _, _ ->
                        notifyImpress100()
                    }
                )
                // 전체가 1초 동안 노출되었을 때 V_IMP_100P 를 전송합니다.
                (additionalViewObserver as? ViewabilityTrackerImpl)?.addCondition(
                    VisibilityCondition(FULL_VISIBLE_RATIO, ONE_SECOND_MILLIS) { _, _ ->
                        notifyImpress100p()
                    }
                )
            }

            userShowInterestListener
            viewObserver!!.start(activateObservingOnBackground)
        } else {
            // 대상 뷰가 바뀐 경우에만 관찰 기록을 초기화합니다.
            val tracker = currentViewObserver as ViewabilityTrackerImpl
            val changedTargetView = view!!
            // Copied so that a changed setting applies to the reused tracker.
            tracker.activateObservingOnBackground = activateObservingOnBackground
            // The target swap, the entry reset and the restart all happen under the tracker's
            // lock.
            synchronized(tracker.lock) {
                // A different view, or a reference already cleared by garbage collection, discards
                // the recorded entries. The same view keeps them.
                if (tracker.targetViewRef.get() != changedTargetView) {
                    tracker.targetViewRef = WeakReference(changedTargetView)
                    tracker.observedEntries.clear()
                }
                tracker.start(activateObservingOnBackground)
            }
        }
    }

    fun pauseViewObserver() {
        // Keeps the tracker and its conditions, and a later startViewObserver reuses and restarts
        // it.
        viewObserver?.setActive(false)
    }

    fun stopViewObserver() {
        viewObserver?.stop()
        // Clearing the field makes the next startViewObserver build a fresh tracker with the
        // current settings.
        viewObserver = null
    }

    private fun notifyAttached() {
        NasLogger.info(LOG_TAG, "ViewObserver: onAttached")
        onAttached()
    }

    private fun notifyImpress1px() {
        NasLogger.info(LOG_TAG, "ViewObserver: onImpress1px")
        onImpress1px()
        // Checked on each call, unlike the condition setup, so V_IMP_1PX follows the current
        // value.
        if (hasAdditionalImpressionEvents()) {
            fireVImp1px()
        }
    }

    private fun notifyActiveView() {
        NasLogger.info(LOG_TAG, "ViewObserver: onActiveView")
        onActiveView()
    }

    private fun notifyImpress100() {
        fireVImp100()
    }

    private fun notifyImpress100p() {
        fireVImp100p()
    }
    //endregion viewObserver

    //region timeoutAction
    /**
     * 타임 아웃 되었을 때 로드 에러를 호출합니다.
     */
    private fun handleLoadTimeout() {
        // Reached only when the timer runs out before LOADED or another cancelling state. The
        // error goes through adError, so while the state is REQUESTED it ends in adLoadError.
        val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
        var errorMessage = String.format("%s failed to respond in a timely manner.", adapterName)
        var eventType: EventTrackingStatType? = EventTrackingStatType.TIMEOUT
        if (errorMessage == null) {
            errorMessage = errorType.defaultErrorMessage
        }
        if (eventType == null) {
            eventType = EventTrackingStatType.ERROR
        }
        val error = GfpError("GFP_ADAPTER_LOAD_TIMEOUT", errorType, errorMessage, eventType)
        adError(error)
    }
    //endregion

    fun fireVImp1px() {
        NasLogger.info(
            LOG_TAG,
            createEventLogMessage("fireVImp1pxEvent")
        )
        // After destroy nothing is recorded or dispatched, though the info log above still runs.
        // The queries always use the NATIVE creative type.
        if (isActive) {
            saveStateLog("OCCURRED_V_IMP_1PX")
            eventReporter.dispatch(
                TrackingEvent.V_IMP_1PX,
                EventReporterQueries(CreativeType.NATIVE).toMap()
            )
        }
    }

    fun fireVImp100() {
        NasLogger.info(
            LOG_TAG,
            createEventLogMessage("fireVImp100Event")
        )
        // Same guard and NATIVE queries as fireVImp1px, triggered by the full-visibility
        // condition.
        if (isActive) {
            saveStateLog("OCCURRED_V_IMP_100")
            eventReporter.dispatch(
                TrackingEvent.V_IMP_100,
                EventReporterQueries(CreativeType.NATIVE).toMap()
            )
        }
    }

    fun fireVImp100p() {
        NasLogger.info(
            LOG_TAG,
            createEventLogMessage("fireVImp100pEvent")
        )
        // Triggered by the condition for full visibility held ONE_SECOND_MILLIS.
        if (isActive) {
            saveStateLog("OCCURRED_V_IMP_100P")
            eventReporter.dispatch(
                TrackingEvent.V_IMP_100P,
                EventReporterQueries(CreativeType.NATIVE).toMap()
            )
        }
    }
}

// What each kind of adapter tells its mediator (the ads2 bridges implement these). Written from
// the adapters' calls and the bridges' implementations.

interface BannerAdapterListener {
    fun onAdClicked(adapter: GfpBannerAdAdapter)
    fun onAdImpression(adapter: GfpBannerAdAdapter)
    /**
     * The view and size are nullable here, while the combined listener's banner overload takes a
     * non-null size.
     */
    fun onAdLoaded(adapter: GfpBannerAdAdapter, adView: View?, adSize: GfpBannerAdSize?)
    fun onAdMetaChanged(adapter: GfpBannerAdAdapter, adMeta: Map<String, String?>)
    fun onAdMuted(adapter: GfpBannerAdAdapter)
    fun onAdSizeChanged(adapter: GfpBannerAdAdapter, adSize: GfpBannerAdSize?)
    fun onLoadError(adapter: GfpBannerAdAdapter, error: GfpError)
    fun onStartError(adapter: GfpBannerAdAdapter, error: GfpError)
}

interface CombinedAdapterListener {
    fun onAdClicked(adapter: GfpCombinedAdAdapter)
    fun onAdImpression(adapter: GfpCombinedAdAdapter)
    /**
     * Two onAdLoaded overloads: this one for a banner view, and the next for a native ad exposed
     * through NativeNormalApi.
     */
    fun onAdLoaded(adapter: GfpCombinedAdAdapter, adView: View?, adSize: GfpBannerAdSize)
    fun onAdLoaded(adapter: GfpCombinedAdAdapter, api: NativeNormalApi)
    fun onLoadError(adapter: GfpCombinedAdAdapter, error: GfpError)
    fun onStartError(adapter: GfpCombinedAdAdapter, error: GfpError)
}

interface NativeSimpleAdapterListener {
    fun onAdLoaded(adapter: GfpNativeSimpleAdAdapter, nativeSimpleApi: NativeSimpleApi)
    fun onLoadError(adapter: GfpNativeSimpleAdAdapter, error: GfpError)
    fun onStartError(adapter: GfpNativeSimpleAdAdapter, error: GfpError)
    fun onAdImpression(adapter: GfpNativeSimpleAdAdapter)
    fun onAdClicked(adapter: GfpNativeSimpleAdAdapter)
    fun onAdMuted(adapter: GfpNativeSimpleAdAdapter)
}

interface VideoAdapterListener {
    fun onLoadError(adapter: GfpVideoAdAdapter, error: GfpError)
    fun onStartError(adapter: GfpVideoAdAdapter, error: GfpError)
    fun onAdLoaded(adapter: GfpVideoAdAdapter)
    fun onAdStarted(adapter: GfpVideoAdAdapter)
    fun onAdSkipped(adapter: GfpVideoAdAdapter)
    fun onAdPaused(adapter: GfpVideoAdAdapter)
    fun onAdResumed(adapter: GfpVideoAdAdapter)
    fun onAdCompleted(adapter: GfpVideoAdAdapter)
    fun onAdClicked(adapter: GfpVideoAdAdapter)
}

interface InterstitialAdapterListener {
    fun onAdLoaded(adapter: GfpInterstitialAdAdapter)
    /**
     * Failures are split into onAdFailedToLoad and onAdFailedToShow rather than onLoadError and
     * onStartError.
     */
    fun onAdFailedToLoad(adapter: GfpInterstitialAdAdapter, error: GfpError)
    fun onAdStarted(adapter: GfpInterstitialAdAdapter)
    fun onAdFailedToShow(adapter: GfpInterstitialAdAdapter, error: GfpError)
    fun onAdClicked(adapter: GfpInterstitialAdAdapter)
    fun onAdClosed(adapter: GfpInterstitialAdAdapter)
}
