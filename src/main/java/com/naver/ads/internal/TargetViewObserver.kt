package com.naver.ads.internal

import android.view.View
import app.errorlog.BaseFilter
import viewability.ViewabilityTracker

/**
 * Attaches a viewability tracker for view, built with observerHost's options, to each context it
 * is invoked with.
 */
internal class TargetViewObserver(
    private val view: View,
    private val observerHost: MarkupResource
) : (BaseFilter) -> Unit {
    override fun invoke(observerContext: BaseFilter) {
        bindTargetView(observerContext)
    }

    private fun bindTargetView(observerContext: BaseFilter) {
        // Create a viewability tracker for the target view
        val viewabilityTracker =
            ViewabilityTracker.from(
                view,
                observerHost.viewabilityOptions
            )
        // Register the tracker with the observer context and keep a reference to it
        observerContext.addTracker(viewabilityTracker)
        // The tracker is both registered and kept on the context, so it can be reached directly
        // later.
        observerContext.viewabilityTracker = viewabilityTracker
    }
}
