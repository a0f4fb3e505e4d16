/*
 * Shows the result of an app-authorization login request. The view model is built from the code
 * passed in the launch intent, and its state flow drives the screen. While the activity is
 * resumed, each emitted state either shows the loading overlay or fills in the icon, title and
 * description and chooses which buttons appear. Idle offers confirm and cancel, while Success and
 * Failed show a single OK button. Confirm forwards to the view model, and every other button
 * closes the task through finishAffinity.
 */
package com.zalrivia.everytime.ui.loginresult

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivityLoginResultBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.res2.AnimationRes

@AndroidEntryPoint
class LoginResultActivity: Hilt_LoginResultActivity() {

    lateinit var binding: ActivityLoginResultBinding

    @Inject
    lateinit var assistedFactory: LoginResultViewModel.LoginResultViewModelFactoryFactory

    override val screen: NavItem = NavItem.BlankRoute

    /**
     * The factory is created lazily on first access and reads the "app_auth_code" extra; a missing
     * extra is passed as an empty string.
     */
    private val viewModel: LoginResultViewModel by viewModels {
        LoginResultViewModel.provideFactory(
            assistedFactory,
            intent.getStringExtra("app_auth_code").orEmpty()
        )
    }

    override fun finishAffinity() {
        // The close, cancel and OK buttons all end here, so each of them uses the
        // slide-out-to-bottom exit animation.
        overridePendingTransition(AnimationRes.none, AnimationRes.slide_out_to_middle_bottom)
        super.finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimationRes.slide_in_from_middle_bottom, AnimationRes.none)
        binding = ActivityLoginResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivCloseButton.setOnClickListener {
            finishAffinity()
        }
        binding.tvConfirm.setOnClickListener {
            confirmAppAuthLogin()
        }
        binding.tvCancel.setOnClickListener{
            finishAffinity()
        }
        binding.tvOkButton.setOnClickListener {
            finishAffinity()
        }

        lifecycleScope.launch {
            // Collection is cancelled when the activity pauses, and a new collect starts on each
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect {
                    when (it) {
                        is LoginResultState.Success -> bindResult(it.content, it)
                        is LoginResultState.Failed -> bindResult(it.content, it)
                        is LoginResultState.Idle -> bindResult(it.content, it)
                        // Loading only reveals the overlay and leaves the previous content and
                        // buttons as they were; bindResult hides the overlay again.
                        LoginResultState.Loading -> binding.flLoadingContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun bindResult(
        content: LoginResultState.LoginResultContent,
        state: LoginResultState
    ) {
        with(binding) {
            flLoadingContainer.visibility = View.GONE
            ContextCompat.getDrawable(this@LoginResultActivity, content.icon)?.let(ivResultIcon::setImageDrawable)
            tvResultTitle.setText(content.title)
            tvResultInfo.setText(content.description)
            // Idle means the request awaits approval. These two lines keep exactly one of the OK
            // button or the confirm/cancel pair visible.
            tvOkButton.isVisible = state !is LoginResultState.Idle
            llConfirmButtonContainer.isVisible = state is LoginResultState.Idle

            val screenItem = when (state) {
                is LoginResultState.Success -> NavItem.LoginRoute.EverytimeLoginRoute.AppLoginSuccessRoute
                is LoginResultState.Failed -> NavItem.LoginRoute.EverytimeLoginRoute.AppLoginFailedRoute
                is LoginResultState.Idle -> NavItem.LoginRoute.EverytimeLoginRoute.AppLoginApprovalRoute
                // The collector never passes Loading here, but the when must be exhaustive;
                // returning skips the analytics event.
                LoginResultState.Loading -> return // Nothing to do in loading state
            }

            // Logs one screen-view event for each bound state, under the route that matches that
            // state.
            firebaseAnalyticsUtils.logUiScreenViewEvent(screenItem.title, null, isDarkMode)
        }
    }

    private fun confirmAppAuthLogin() {
        viewModel.confirmAppAuthLogin()
    }

    companion object {
        /** The launch extra holding the approval code (GatewayActivity, AuthActivity). */
        const val APP_AUTH_CODE = "app_auth_code"

        /**
         * Static callers get the same confirm path as the tvConfirm button.
         */
        @JvmStatic
        fun confirmAppAuthLogin(activity: LoginResultActivity) = activity.confirmAppAuthLogin()
    }
}
