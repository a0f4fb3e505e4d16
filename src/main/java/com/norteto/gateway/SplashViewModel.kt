package com.norteto.gateway

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.ad.AdRepository
import com.norteto.data.ad.model.SplashAd
import com.norteto.data.ad.model.SplashAdInfo
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.NoDataException
import com.norteto.data.core.Result
import com.norteto.data.core.handle
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.AllTimetable
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SplashViewModel(
    val authRepository: AuthRepository,
    private val timetableRepository: TimetableRepository,
    private val adRepository: AdRepository,
    private val appInfo: EverytimeAppInfo
) :
    ViewModel() {

    private val splashAdFlow = MutableStateFlow<UiState<SplashAd>>(UiState.Loading)

    val uiState = splashAdFlow.asStateFlow()

    // Replays its event: it is sent during the splash's onCreate, before the collector subscribes.
    private val navigationEvents = MutableSharedFlow<Unit>(replay = 1)
    val navigationFlow = navigationEvents.asSharedFlow()
    var splashState: SplashState
        private set

    /**
     * Stays LoadFailed until showSplashScreen finishes without a timetable error.
     */
    init {
        splashState = SplashState.LoadFailed
    }

    /**
     * Both fetches start before the auth check so they overlap it. coroutineScope still waits for
     * the timetable fetch even when its result goes unused.
     */
    suspend fun showSplashScreen(isDarkMode: Boolean) {
        lastDarkMode = isDarkMode
        coroutineScope {
            val splashAdDeferred = async {
                adRepository.getSplashAd(isDarkMode)
            }
            val timetableDeferred = async {
                timetableRepository.getAllTimetable(false)
            }

            appInfo.setAdvertisingId()

            val authResult = authRepository.isAuthorized()
            var timetableResult: Result<AllTimetable>? = null

            if (authResult) {
                // Replayed to the splash's collector, which subscribes after this runs.
                navigationEvents.emit(Unit)
                if (appInfo.timetables == null)
                    timetableResult = timetableDeferred.await()
            }

            val adResult: Result<SplashAdInfo> = splashAdDeferred.await()

            // timetableResult stays null when logged out or when timetables already exist, so only
            // a failed fetch gives LoadFailed. The ad state is then an error, so the splash goes on
            // to its retry dialog.
            if (timetableResult is Result.Error) {
                splashState = SplashState.LoadFailed
                splashAdFlow.value = UiState.Error(NoDataException())
            } else {
                splashState = if (authResult) {
                    SplashState.LoggedIn
                } else {
                    SplashState.LoggedOut
                }
                // A successful response without everytimeAd is reported as an error too: the splash
                // goes on from either.
                adResult.handle({ info ->
                    splashAdFlow.value = info.everytimeAd?.let { ad -> UiState.Success(ad) }
                        ?: UiState.Error(NoDataException())
                }, {
                    splashAdFlow.value = UiState.Error(NoDataException())
                })
            }
        }
    }

    private var lastDarkMode = false

    /** Runs the start-up loads again after a failure. */
    fun retryLoad() {
        viewModelScope.launch { showSplashScreen(lastDarkMode) }
    }

    /**
     * Withdraws the ad privacy choice; no consent service is present, so only onRevoked runs.
     */
    fun revokePrivacyConsent(activity: java.lang.ref.WeakReference<android.app.Activity>, isDarkMode: Boolean, onRevoked: () -> Unit) {
        onRevoked()
    }

    fun splashAdLoaded(identifier: String) {
        // Reporting runs in viewModelScope, so it is cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            adRepository.adLoaded("et_splash", identifier)
        }
    }

    interface SplashState {
        object LoggedIn : SplashState
        object LoggedOut : SplashState
        object LoadFailed : SplashState
    }
}
