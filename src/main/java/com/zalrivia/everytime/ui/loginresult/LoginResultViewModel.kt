/*
 * Runs a one-shot approval of an app auth code and exposes its progress as a StateFlow. The state
 * starts at Idle, and confirmAppAuthLogin moves it to Loading and then to Success or Failed
 * depending on the repository result. The code is supplied through assisted injection, and
 * provideFactory wraps the assisted factory in a ViewModelProvider.Factory so the ViewModel
 * framework can build the ViewModel with that code.
 */
package com.zalrivia.everytime.ui.loginresult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.loginresult.LoginResultState.Failed
import com.zalrivia.everytime.ui.loginresult.LoginResultState.Idle
import com.zalrivia.everytime.ui.loginresult.LoginResultState.Loading
import com.zalrivia.everytime.ui.loginresult.LoginResultState.Success
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class LoginResultViewModel @AssistedInject constructor(
    @Assisted private val appAuthCode: String,
    private val authRepository: AuthRepository,
) : ViewModel() {
    /**
     * Idle is the initial value, so the not-requested content shows until confirmAppAuthLogin is
     * called.
     */
    private val mutableState = MutableStateFlow<LoginResultState>(Idle)
    val state: StateFlow<LoginResultState> = mutableState.asStateFlow()

    /**
     * Each call launches a separate coroutine in viewModelScope, so repeated calls can overlap and
     * whichever finishes last sets the final state.
     */
    fun confirmAppAuthLogin() {
        viewModelScope.launch {
            mutableState.value = Loading
            try {
                // A timeout or any other exception is reported as a failed login.
                withTimeout(7000L) {
                    authRepository.approveAppAuth(appAuthCode).handle(
                        onSuccess = { mutableState.value = Success },
                        onError = { mutableState.value = Failed },
                    )
                }
            } catch (e: Exception) {
                mutableState.value = Failed
            }
        }
    }

    @AssistedFactory
    fun interface LoginResultViewModelFactoryFactory {
        fun create(appAuthCode: String): LoginResultViewModel
    }

    companion object {
        fun provideFactory(
            viewModelFactory: LoginResultViewModelFactoryFactory,
            appAuthCode: String,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored, and the unchecked cast always returns a
                // LoginResultViewModel built with the captured appAuthCode.
                return viewModelFactory.create(appAuthCode) as T
            }
        }
    }
}
