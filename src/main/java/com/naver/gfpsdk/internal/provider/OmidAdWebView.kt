/*
 * Ad web view that routes link navigation and tracks the ad with OMID. Touches feed a gesture
 * detector that records single taps, and shouldOverrideUrlLoading treats an unsupported scheme as
 * a click only if a tap came first. startTracking builds a visibility tracker, starts its ad
 * session and publishes the loaded event. trackImpression then publishes the impression once per
 * tracker. destroyInternal finishes the session and, if it was the last active one, stops the
 * shared OMID observers. startTracking and trackImpression do nothing unless OmidManager.activated
 * is true, and trackImpression needs a tracker that startTracking started.
 */
package com.naver.gfpsdk.internal.provider

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import com.iab.omid.library.navercorp.adsession.AdSessionContextType
import com.iab.omid.library.navercorp.adsession.CreativeType
import com.iab.omid.library.navercorp.adsession.ImpressionType
import com.iab.omid.library.navercorp.adsession.Owner
import com.naver.ads.NasLogger
import com.naver.ads.webview.AdWebView
import ads.OmidManager
import omid.OmidVisibilityTracker
import omidinternal.AppStateTracker
import omidinternal.OmidScriptRunner
import omidinternal.OmidSessionManager
import omidinternal.SessionRegistry
import omidsdk.OmidSdkState
import omidwalker.CleanupRunnable
import omidwalker.ViewTreeWalker
import omsdk.OmAdSession as OmSdkAdSession
import omsdk.OmSdkSessionConfiguration
import omsdk.OmSdkSessionContext
import app.keyinput.Preconditions
import adwebview.AdWebViewRenderingOptions

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class OmidAdWebView(context: Context, renderingOptions: AdWebViewRenderingOptions) :
    AdWebView(context, renderingOptions) {

    /**
     * Turning off the user-gesture requirement lets media in the page play without a tap.
     */
    init {
        settings.mediaPlaybackRequiresUserGesture = false
        // The listener returns false, so the web view still handles every touch itself; the
        // detector only watches for taps.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                // When a gesture ends, any earlier disallow request is lifted so that ancestors
                // can intercept the next gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                -> parent?.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }

    /**
     * Set by a single tap and cleared only when an unsupported-scheme URL consumes it, so a
     * navigation counts as a click only if a tap came before it.
     */
    private var tapped = false
    /**
     * Null until startTracking builds a tracker, null again if building it throws
     * IllegalArgumentException, and cleared in destroyInternal.
     */
    var omidTracker: OmidVisibilityTracker? = null

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tapped = true
            return super.onSingleTapUp(e)
        }
    }

    /**
     * With long press off, a long hold is not turned into a long press and can still end in
     * onSingleTapUp.
     */
    private val gestureDetector = GestureDetector(context, gestureListener).apply {
        setIsLongpressEnabled(false)
    }

    /**
     * Returns true, which blocks the web view's own navigation, in every case except data URLs;
     * blank URLs are blocked without any other action. Example: a URL whose scheme maps to
     * NOT_SUPPORTED, with tapped true, goes to clickHandler and reports onAdClicked only if the
     * handler returns true; with tapped false it is blocked silently.
     */
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return true
        }
        val uri = Uri.parse(url)
        when (AdCommandScheme.fromKey(uri.scheme)) {
            // Command schemes go to the listener as the parsed Uri whether or not a tap came
            // first.
            AdCommandScheme.MRAID,
            AdCommandScheme.GFP_TAG,
            AdCommandScheme.GLAD_MEDIATOR,
            AdCommandScheme.GLAD_AD_MUTE,
            -> adWebViewListener?.onCommand(uri)
            AdCommandScheme.DATA_URL -> return false
            AdCommandScheme.NOT_SUPPORTED -> {
                // The flag is cleared before the handler runs, so one tap gives at most one click
                // even when the handler declines it.
                if (tapped) {
                    tapped = false
                    if (clickHandler.handleClick(context, url)) {
                        adWebViewListener?.onAdClicked()
                    }
                }
            }
        }
        return true
    }

    /**
     * A repeat call only logs a duplicate, and a call on a tracker that was never started logs an
     * error. Otherwise the method checks the session, starts it if needed, publishes the
     * impression and marks both the session and the tracker, so the next call takes the duplicate
     * branch.
     */
    fun trackImpression() {
        omidTracker?.takeIf { OmidManager.activated }?.let { tracker ->
            if (tracker.isImpressionOccurred) {
                NasLogger.debug("OmidVisibilityTracker", "[OMID] Duplication Impression")
            } else if (!tracker.isStarted) {
                NasLogger.e("OmidVisibilityTracker", "[OMID] Not Started, But Impression Occurred")
            } else {
                tracker.adEvents?.let { adEvents ->
                    val adSession = adEvents.adSession as OmSdkAdSession
                    // A finished session, or one whose impression owner is not NATIVE, throws
                    // instead of publishing.
                    val finished = adSession.isFinished
                    if (finished) {
                        throw IllegalStateException("AdSession is finished")
                    }
                    if (Owner.NATIVE != adSession.configuration.impressionOwner) {
                        throw IllegalStateException("Impression event is not expected from the Native AdSession")
                    }
                    if (!adSession.isStarted || finished) {
                        // An exception from start is swallowed. The isStarted check below then
                        // skips publishing, yet the tracker is still marked as having had its
                        // impression.
                        try {
                            adSession.start()
                        } catch (e: Exception) {
                            // A failed start only skips the impression event below.
                        }
                    }
                    if (adSession.isStarted && !adSession.isFinished) {
                        if (adSession.isImpressionOccurred) {
                            throw IllegalStateException("Impression event can only be sent once")
                        }
                        val publisher = adSession.statePublisher
                        // The impression goes out through the publishImpressionEvent script method
                        // and is then recorded on the session, so a second publish throws.
                        OmidScriptRunner.instance.callJsMethod(publisher.h(), "publishImpressionEvent", publisher.a)
                        adSession.isImpressionOccurred = true
                    }
                }
                tracker.isImpressionOccurred = true
                NasLogger.debug("OmidVisibilityTracker", "[OMID] Impression - id: " + tracker.adSession?.adSessionId)
            }
        }
    }

    /**
     * Builds an HTML display tracker for this view with viewable impressions owned by NATIVE. If
     * the tracker has a session, that session is started. The loaded event is then published once.
     * Each broken session rule throws IllegalStateException instead of returning.
     */
    fun startTracking() {
        NasLogger.debug(LOG_TAG, "[OMID] version: 1.4.10-Navercorp, isActivated: " + OmidSdkState.instance.isActivated)
        if (OmidManager.activated) {
            var createdTracker: OmidVisibilityTracker? = null
            // Only an IllegalArgumentException during creation is caught and turned into a null
            // tracker; any other exception propagates.
            val tracker: OmidVisibilityTracker? = try {
                val partner = OmidManager.partner
                Preconditions.checkNotNull(partner, "Partner is null")
                val sessionContext = OmSdkSessionContext(partner, this, AdSessionContextType.HTML)
                val configuration = OmSdkSessionConfiguration.create(
                    CreativeType.HTML_DISPLAY,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NONE,
                )
                NasLogger.debug("OmidVisibilityTracker", "[OMID] getHtmlDisplayTracker")
                OmidVisibilityTracker(configuration, sessionContext, this)
            } catch (e: IllegalArgumentException) {
                NasLogger.e("OmidVisibilityTracker", "[OMID] Fail to create HtmlDisplayTracker - " + e.message)
                null
            }
            if (tracker != null) {
                val adSession = tracker.adSession
                if (adSession != null) {
                    // isStarted is set only when a session exists; trackImpression and
                    // destroyInternal both depend on this flag.
                    adSession.start()
                    tracker.isStarted = true
                    NasLogger.debug("OmidVisibilityTracker", "[OMID] Start to track - id: " + tracker.adSession?.adSessionId)
                }
                val adEvents = tracker.adEvents
                if (adEvents != null) {
                    // The loaded event needs a session that is started, unfinished and owned by
                    // NATIVE, and it may be sent only once; each broken rule throws.
                    val session = adEvents.adSession as OmSdkAdSession
                    if (!session.isStarted) {
                        throw IllegalStateException("AdSession is not started")
                    }
                    if (session.isFinished) {
                        throw IllegalStateException("AdSession is finished")
                    }
                    if (Owner.NATIVE != session.configuration.impressionOwner) {
                        throw IllegalStateException("Impression event is not expected from the Native AdSession")
                    }
                    if (session.isLoadedOccurred) {
                        throw IllegalStateException("Loaded event can only be sent once")
                    }
                    val publisher = session.statePublisher
                    OmidScriptRunner.instance.callJsMethod(publisher.h(), "publishLoadedEvent", null, publisher.a)
                    session.isLoadedOccurred = true
                }
                NasLogger.debug("OmidVisibilityTracker", "[OMID] Load - id: " + tracker.adSession?.adSessionId)
                // omidTracker is assigned only after the loaded event, so an exception thrown
                // above leaves it as it was before the call.
                createdTracker = tracker
            }
            omidTracker = createdTracker
        }
    }

    /**
     * Clears OMID state before the base web view is torn down. For a started tracker with a live
     * session, it clears obstructions and the view reference, marks the session finished, sends
     * finishSession and removes the session from the registry. The tracker's fields are reset
     * whether or not it was started.
     */
    override fun destroyInternal() {
        omidTracker?.let { tracker ->
            if (tracker.isStarted) {
                val adSession = tracker.adSession
                if (adSession != null && !adSession.isFinished) {
                    adSession.obstructions.clear()
                    if (!adSession.isFinished) {
                        adSession.adViewHolder.reference.clear()
                    }
                    adSession.isFinished = true
                    val publisher = adSession.statePublisher
                    OmidScriptRunner.instance.callJsMethod(publisher.h(), "finishSession", publisher.a)
                    val registry = SessionRegistry.instance
                    // The active count is read before removal, so cleanup runs only when the count
                    // goes from some to none. Example: with one active session, hadActiveSessions
                    // is true and the list ends empty, so cleanup runs; with none active
                    // beforehand, it is skipped.
                    val hadActiveSessions = registry.activeAdSessions.size > 0
                    registry.adSessions.remove(adSession)
                    val activeAdSessions = registry.activeAdSessions
                    activeAdSessions.remove(adSession)
                    // The last active session going away stops the shared OMID observers.
                    if (hadActiveSessions && activeAdSessions.size <= 0) {
                        val sessionManager = OmidSessionManager.getInstance()
                        val walker = ViewTreeWalker.instance
                        val backgroundHandler = ViewTreeWalker.backgroundHandler
                        // Removing the pending walker runnable and dropping the background handler
                        // stops the repeated tree walks; app-state and volume observation are
                        // switched off after it.
                        if (backgroundHandler != null) {
                            backgroundHandler.removeCallbacks(ViewTreeWalker.walkerRunnable)
                            ViewTreeWalker.backgroundHandler = null
                        }
                        walker.listeners.clear()
                        ViewTreeWalker.mainHandler.post(CleanupRunnable(walker))
                        val appState = AppStateTracker.state
                        appState.isObserving = false
                        appState.listener = null
                        val volumeObserver = sessionManager.volumeObserver
                        volumeObserver.context.contentResolver.unregisterContentObserver(volumeObserver)
                    }
                    // The publisher is detached only after its last use above, since finishSession
                    // was sent through it.
                    adSession.statePublisher.f()
                    adSession.statePublisher = null
                }
            }
            // Reset even for a tracker that never started, so that later calls see no session.
            tracker.adSession = null
            tracker.adEvents = null
            tracker.isStarted = false
            tracker.isImpressionOccurred = false
            NasLogger.debug("OmidVisibilityTracker", "[OMID] Finish tracking")
        }
        omidTracker = null

        super.destroyInternal()
    }

    companion object {
        private val LOG_TAG = "i1"
    }
}
