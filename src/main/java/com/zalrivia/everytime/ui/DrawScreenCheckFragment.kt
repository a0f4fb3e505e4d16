/*
 * Gives a base fragment that calls setUp once, on its first resume. While the fragment is resumed,
 * a one-second tick calls refreshContent: right away the first time, then once 60 seconds have
 * passed or whenever refreshPending is set. onPause cancels the tick job and onResume starts a new
 * one.
 */
package com.zalrivia.everytime.ui

import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.ui.base.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class DrawScreenCheckFragment: BaseFragment() {

    var hasStarted = false
    var collectJob: Job?= null
    var lastRefreshTime = 0L
    /**
     * Setting this true makes the next tick refresh, within about a second, and clear the flag.
     */
    var refreshPending = false

    override fun onPause() {
        super.onPause()
        collectJob?.cancel()
        collectJob = null
    }

    override fun onResume() {
        super.onResume()
        if(!hasStarted){
            hasStarted = true
            setUp()
        }

        // ticks every second; content is refreshed at most once a minute unless a refresh is pending
        collectJob = flow{
            while(true){
                emit(Unit)
                delay(1000)
            }
        }.onEach {
            val currentTime = System.currentTimeMillis()
            // lastRefreshTime survives pauses. Example: resuming 30 seconds after a refresh waits
            // about 30 more ticks before refreshing again.
            if(lastRefreshTime == 0L || currentTime - lastRefreshTime >= 60000L || refreshPending){
                refreshPending = false
                lastRefreshTime = currentTime
                refreshContent()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    abstract fun setUp()

    abstract fun refreshContent()

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
