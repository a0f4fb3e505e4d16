/*
 * Shows a splash screen with an optional ad image, then sends the user to the auth screen or the
 * main screen depending on the view model's splash state. On a later launch, once the splash has
 * been shown, onCreate skips the layout and routes at once. Otherwise, state collection and the ad
 * load begin from delayed posts on a shared main-thread handler. A loaded ad image, a failed image
 * or ad request, or a tap on the consent control all end in navigateByState. openNextScreen
 * prefers a target intent passed in as an extra, may stack the passcode unlock screen on top, and
 * then finishes the splash.
 */
package com.norteto.gateway

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norteto.gateway.SplashViewModel.SplashState
import com.zalrivia.everytime.service.UserUpdateService
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.collectOnlySuccess
import dagger.hilt.android.AndroidEntryPoint
import databinding.SplashBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.wordpress.passcodelock.PasscodeUnlockActivity
import trackers.ActivityTracker
import tracking.ActivityTrackerHolder

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    override val screen: NavItem = NavItem.SplashRoute

    private val viewModel: SplashViewModel by viewModels()
    /**
     * Lazy, so it is read once. It is null when the extra is missing or does not resolve to an
     * activity in this app's package, and then the default screen is opened. Removing the extra
     * later does not clear the cached value.
     */
    private val targetIntent by lazy { intent.getParcelableExtra<Intent>(EXTRA_TARGET_INTENT)?.takeIf { isOwnActivity(it) } }
    private val handler = Handler(Looper.getMainLooper())

    lateinit var binding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.appear)

        // Returns before the binding is inflated, so nothing below may run on this path, because
        // binding is lateinit.
        if (splashManager.isSplashShown) {
            val intent = if (viewModel.authRepository.isAuthorized()) {
                Intent(this, MainActivity::class.java)
            } else {
                Intent(this, AuthActivity::class.java)
            }
            openNextScreen(intent)
            return
        }

        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch { viewModel.showSplashScreen(isDarkMode) }

        lifecycleScope.launch {
            // Collection stays active while the activity is at least CREATED. Each navigation
            // emission tries to start the update service.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.navigationFlow.collect {
                        try {
                            startService(Intent(this@SplashActivity, UserUpdateService::class.java))
                        } catch (e: IllegalStateException) {
                            // The service may not be started while the app is in the background.
                        }
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(BackPressCallback(this))

        setPrivacyChoiceClickHandler()
        collectSplashAd()
    }

    private fun collectSplashAd() {
        with(binding) {
            // Ad state is collected only 500 ms after creation.
            handler.postDelayed({
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        // No ad to show (none running, or the request failed) goes on as a failed image does.
                        launch { viewModel.uiState.collect { if (it is UiState.Error) navigateByState() } }
                        viewModel.uiState.collectOnlySuccess { ad ->
                            Glide.with(this@SplashActivity)
                                .load(ad.content.image)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(object : RequestListener<Drawable> {
                                    // Returning false lets Glide go on with its own failure
                                    // handling on the target.
                                    override fun onLoadFailed(
                                        e: GlideException?, model: Any?,
                                        target: Target<Drawable>, isFirstResource: Boolean
                                    ): Boolean {
                                        navigateByState()
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable, model: Any,
                                        target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                                    ): Boolean {
                                        // Reports the ad as shown only once the image has actually
                                        // decoded.
                                        viewModel.splashAdLoaded(ad.identifier)

                                        image.isVisible = true
                                        // The image fades in over 250 ms. Navigation follows 2500
                                        // ms after the image is ready, so it stays fully visible
                                        // for about 2.25 s.
                                        ObjectAnimator.ofFloat(image, "alpha", 0f, 1f).apply {
                                            duration = 250L
                                            start()
                                        }

                                        handler.postDelayed({ navigateByState() }, 2500L)
                                        return false
                                    }
                                })
                                .into(binding.image)
                        }
                    }
                }
            }, 500)
        }
    }

    /**
     * Only LoggedOut, LoggedIn and LoadFailed act. Any other state does nothing, so navigation
     * then waits for a later trigger.
     */
    private fun navigateByState() {
        when (viewModel.splashState) {
            SplashState.LoggedOut -> {
                openNextScreen(Intent(this, AuthActivity::class.java))
            }

            SplashState.LoggedIn -> {
                openNextScreen(Intent(this, MainActivity::class.java))
            }

            SplashState.LoadFailed -> {
                // The retry button only asks the view model to reload and does not navigate by
                // itself.
                AlertDialog.Builder(this)
                    .setMessage(R.string.splash_screen_load_failed)
                    .setNegativeButton(R.string.popup_negative_retry) { _, _ ->
                        viewModel.retryLoad()
                    }
                    .show()
            }

            else -> {}
        }
    }

    private fun setPrivacyChoiceClickHandler() {
        // The tap handler is installed 1 s after creation. The activity is passed through a weak
        // reference, so the view model does not hold it strongly. Once consent handling calls
        // back, the ad image is hidden, and navigation happens 500 ms later.
        handler.postDelayed({
            binding.root.setOnClickListener {
                viewModel.revokePrivacyConsent(WeakReference(this@SplashActivity), isDarkMode) {
                    binding.image.isVisible = false
                    lifecycleScope.launch {
                        delay(500)

                        navigateByState()
                    }
                }
            }
        }, 1000)
    }

    /**
     * resolveActivity returns null when nothing handles the intent, and the comparison is then
     * false.
     */
    private fun isOwnActivity(target: Intent): Boolean =
        target.resolveActivity(packageManager)?.packageName == packageName

    private fun openNextScreen(intent: Intent) {
        // Open the screen this splash was launched for, if one was passed in
        if (targetIntent != null) {
            // When a target is present, the default intent passed to this method is ignored.
            targetIntent?.let { target ->
                if ((ActivityTrackerHolder.getInstance().tracker as ActivityTracker).isEnabled()) {
                    val intents = ArrayList<Intent>()
                    intents.add(target)
                    intents.add(Intent(this, PasscodeUnlockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    startActivities(intents.toTypedArray(), null)
                } else {
                    startActivity(target)
                }
                // Drops the extra from this activity's intent after the target has been launched.
                this.intent.removeExtra(EXTRA_TARGET_INTENT)
            }
        } else {
            if ((ActivityTrackerHolder.getInstance().tracker as ActivityTracker).isEnabled()) {
                val intents = ArrayList<Intent>()
                // NEW_TASK with CLEAR_TASK clears the existing task, so the auth or main screen
                // starts a fresh one.
                intents.add(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                intents.add(Intent(this, PasscodeUnlockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                startActivities(intents.toTypedArray(), null)
            } else {
                startActivity(intent)
            }
        }

        // Marks the splash as shown, so the next onCreate routes directly without the ad.
        splashManager.isSplashShown = true
        finish()
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after finishing so that it replaces the default transition.
        overridePendingTransition(R.anim.appear, R.anim.fade_out)
    }

    override fun finishAffinity() {
        super.finishAffinity()
        overridePendingTransition(R.anim.appear, R.anim.fade_out)
    }

    override fun onDestroy() {
        // Clears every pending delayed post, including ad collection, the tap-handler setup and
        // the delayed navigation, so none of them runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key for the parcelable target intent read by targetIntent.
         */
        const val EXTRA_TARGET_INTENT = "extra_target_intent"
    }
}
