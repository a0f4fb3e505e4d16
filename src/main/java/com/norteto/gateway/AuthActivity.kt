/*
 * Runs a login screen that reads an id and password, signs in through the auth repository, and
 * then loads the user, timetables and home data before moving to the next screen. onCreate skips
 * the form when a session is already authorized. onResume wires the buttons and shows any logout
 * notice passed in the intent extras. submit chains its repository calls in lifecycleScope
 * coroutines, relabels one progress dialog at each stage, and clears cookies when a step fails.
 * loginSuccess either answers a token request from a referrer in this package or starts the main
 * or result screen, sometimes under a passcode screen, and then closes this activity.
 */
package com.norteto.gateway

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.click.ScreenClickListener
import com.esafirm.imagepicker.features.ScreenClickDispatcher
import com.norteto.campuspick.ui.ClickListener
import com.norteto.campuspick.ui.DialogClickListener
import com.norteto.campuspick.ui.MultiActionClickListener
import com.norteto.campuspick.ui.ViewClickDispatcher
import com.norteto.campuspick.ui.adapter.viewHolder.ViewClickListener
import com.norteto.campuspick.ui.article.ArticleWriteDialogClickListener
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import com.norteto.data.core.response.ValueResponseError
import com.zalrivia.everytime.data.repository.HomeRepository
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.loginresult.LoginResultActivity
import com.zalrivia.everytime.util.AppEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAuthBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.ActivityTrackerHolder
import org.wordpress.passcodelock.PasscodeUnlockActivity
import retrofit2.HttpException
import trackers.ActivityTracker

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var timetableRepository: TimetableRepository

    @Inject
    lateinit var homeRepository: HomeRepository

    /**
     * A fixed route that is reported through the screen property.
     */
    private val analyticsScreen = NavItem.LoginRoute.AccountLoginRoute

    override val screen: NavItem
        get() = analyticsScreen

    /**
     * Every close goes through here, including the early exit in onCreate and the exits from
     * loginSuccess, so each one plays the rightout/modaloff animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.rightout,
            R.anim.modaloff
        )
    }

    /**
     * Assigned in onCreate before any early return, so onResume, submit and the keyboard and
     * container helpers can all read it.
     */
    lateinit var binding: ActivityAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.modalon, R.anim.rightout)

        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A launcher MAIN intent that lands on a task which already has a root activity is closed
        // at once, so the existing task is shown and no second login screen is stacked on it.
        if (!isTaskRoot) {
            val isLauncherIntent = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            val action = intent.action
            if (isLauncherIntent &&
                action != null && action == Intent.ACTION_MAIN
            ) {
                finish()
                return
            }
        }

        // With an existing session, this goes straight to navigation, and loginSuccess finishes
        // this activity.
        if (authRepository.isAuthorized()) {
            loginSuccess()
        }
    }

    public override fun onResume() {
        super.onResume()

        // Listeners are reattached on every resume, and each new listener replaces the previous
        // one on its view.
        binding.keyboardLayout.setOnKeyboardDetectListener(KeyboardVisibilityListener(binding))

        binding.loginButton.setOnClickListener(ViewClickDispatcher(this, 3))
        binding.signUpButton.setOnClickListener(ViewClickListener(this, 1))
        binding.pickImageButton.setOnClickListener(ScreenClickDispatcher(this, 3))
        binding.backButton.setOnClickListener(ScreenClickListener(this, 2))
        binding.multiActionButton.setOnClickListener(MultiActionClickListener(this, 3))
        binding.findButton.setOnClickListener(ClickListener(this, 5))
        // The container is shown 200 ms after each resume, through the binding.
        binding.root.postDelayed(ShowContainerRunnable(binding), 200)
        // The 401 notice takes precedence, and the 403 extra is read only when logout_by_401 is
        // missing or false.
        val logoutBy401 = intent.getBooleanExtra("logout_by_401", false)
        if (logoutBy401) {
            AlertDialog.Builder(this)
                .setMessage(R.string.logout_description)
                .setPositiveButton(
                    R.string.ok, DialogClickListener(5)
                )
                .show()
        } else {
            val logoutBy403 = intent.getBooleanExtra("logout_by_403", false)
            if (logoutBy403) {
                // A missing extra becomes an empty string, and an empty message shows no dialog.
                val errorMsg: String = intent.getStringExtra("403_error_message") ?: ""
                if (errorMsg.isNotEmpty()) {
                    AlertDialog.Builder(this).apply {
                        setMessage(errorMsg)
                        setPositiveButton(
                            R.string.ok,
                            ArticleWriteDialogClickListener(2)
                        )
                        show()
                    }
                }
            }
        }
    }

    companion object {
        const val RESULT_NONE = 0

        /** The login button (ViewClickDispatcher case 3) submits the form. */
        @JvmStatic
        fun onNavTapped(activity: AuthActivity) {
            activity.submit()
        }
    }

    /**
     * Does nothing unless both fields are non-empty. Each stage runs only after the previous one
     * succeeds, and the same progress dialog is relabeled rather than replaced.
     */
    fun submit() {
        var id = binding.idInput.text.toString()
        val passwd = binding.passwordInput.text.toString()

        if (id.isNotEmpty() && passwd.isNotEmpty()) {
            KeyboardUtils.hideKeyboard(binding.root)
            val progress = ProgressDialog.show(
                this@AuthActivity,
                "",
                resources.getString(R.string.logging_in)
            )
            // The coroutine is tied to the activity lifecycle, so it is cancelled if the activity
            // is destroyed mid-login.
            lifecycleScope.launch {
                val result = authRepository.login(id, passwd)
                result.handle(onSuccess = {
                    userRepository.updateUser().handle(
                        onSuccess = {
                            firebaseAnalyticsUtils.logEvent(
                                AppEvent.LoginEvent.LOGIN,
                                EverytimeAnalyticsUtils.EverytimeFAParam.Method("userid")
                            )
                            progress.setMessage(resources.getString(R.string.loading))
                            lifecycleScope.launch {
                                // The timetable result is ignored, and home loading starts once
                                // this call returns, whatever its outcome.
                                timetableRepository.getAllTimetable(false)
                                lifecycleScope.launch {
                                    progress.setMessage(resources.getString(R.string.loading_home_data))
                                    // Home data is cached under "home_6" only on success, but both
                                    // branches dismiss the dialog and call loginSuccess, so a
                                    // failed home fetch does not block login.
                                    homeRepository.getHome().handle(
                                    onSuccess = {
                                        appInfo.preferences.putSerializable("home_6", it)
                                        progress.dismiss()
                                        loginSuccess()
                                    },
                                    onError = {
                                        progress.dismiss()
                                        loginSuccess()
                                    }
                                )}
                            }
                        },
                        onError = {
                            val cookieManager =
                                CookieManager.getInstance()
                            cookieManager.removeAllCookies(null)
                            cookieManager.flush()
                            authRepository.removeAccessToken()
                            progress.dismiss()
                            if (it is HttpException && it.code() == 403) {
                                // Login itself succeeded here, so this branch also removes the
                                // access token before reporting. For a 403, the raw error body is
                                // the message, and an empty or absent body shows no dialog.
                                val errorMsg: String = it.response()?.errorBody()?.string() ?: ""
                                if (errorMsg.isNotEmpty()) {
                                    AlertDialog.Builder(this@AuthActivity).apply {
                                            setMessage(errorMsg)
                                            setPositiveButton(
                                                R.string.ok,
                                                NoOpClickListener()
                                            )
                                        }.show()
                                }
                            } else {
                                // Other failures show the ValueResponseError value or the
                                // exception message. For example, a message "timeout" yields the
                                // error_01 text followed by "(2,timeout)", and a null message
                                // prints as "(2,null)".
                                val errmsg: Any? = if (it is ValueResponseError) {
                                    it.response.value
                                } else {
                                    it.message
                                }
                                AlertDialog.Builder(this@AuthActivity).apply {
                                    setMessage(
                                        resources.getString(R.string.error_01) + "(2," + errmsg + ")"
                                    )
                                    setPositiveButton(
                                        R.string.ok,
                                        NoOpClickListener()
                                    )
                                }.show()
                            }
                        }
                    )
                }, onError = {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.removeAllCookies(null)
                    cookieManager.flush()
                    progress.dismiss()
                    val errmsg: Any? = if (it is ValueResponseError) {
                        // The login stage uses the "(1," tag and clears only cookies; unlike the
                        // user-update failure, it leaves the access token alone.
                        it.response.value
                    } else {
                        it.message
                    }
                    AlertDialog.Builder(this@AuthActivity).apply {
                            setMessage(
                                resources.getString(R.string.error_01) + "(1," + errmsg + ")"
                            )
                            setPositiveButton(
                                R.string.ok,
                                NoOpClickListener()
                            )
                        }.show()
                })
            }
        }
    }

    /**
     * Called after a fresh login or on start with an existing session. Every path ends in finish,
     * either directly or after the token request completes.
     */
    fun loginSuccess() {
        val campuspickRequest = intent.getBooleanExtra("campuspick_login_request", false)
        if (campuspickRequest) {
            val progress = ProgressDialog.show(
                this@AuthActivity,
                "",
                resources.getString(R.string.logging_in_in_progress)
            )

            // Only a referrer whose host equals this package name may receive a token. Any other
            // referrer, or none, gets the error_04 toast and result code 0 with an empty intent.
            val referrer: Uri? = getReferrer()
            if (referrer == null || referrer.host != packageName) {
                Toast.makeText(this@AuthActivity, R.string.error_04, Toast.LENGTH_SHORT).show()
                setResult(0, Intent())
                progress.dismiss()
                finish()
                return
            } else {
                lifecycleScope.launch {
                    // The need_campuspick_auth_token extra selects which token is fetched.
                    val result = if (intent.getBooleanExtra("need_campuspick_auth_token", false)) {
                        userRepository.getUserCampuspickToken()
                    } else {
                        userRepository.getLegacyCampuspickToken()
                    }
                    // onFinished dismisses the dialog and closes the activity whatever the
                    // outcome.
                    result.handle(
                        onFinished = {
                            progress.dismiss()
                            finish()
                        }
                    )
                }
                // Returning here skips the normal navigation below.
                return
            }
        }
        // An app_auth_code extra sends the user to LoginResultActivity with the same code
        // forwarded; without it, MainActivity opens.
        val code = intent.getStringExtra("app_auth_code")
        val intents: ArrayList<Intent> = ArrayList()
        (if (code == null) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(
                this,
                LoginResultActivity::class.java
            ).putExtra("app_auth_code", code)
        }).let { intent ->
            if ((ActivityTrackerHolder.get()
                    .tracker as ActivityTracker).isEnabled()
            ) {
                // With the tracker enabled, the target starts a fresh cleared task and
                // PasscodeUnlockActivity is stacked on top, so the passcode screen appears first
                // and the target is shown once it is dismissed.
                intents.add(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                intents.add(Intent(this, PasscodeUnlockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))

                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                startActivities(intents.toTypedArray(), null)
            } else {
                // Otherwise the target is started with no extra flags, in the current task.
                startActivity(intent)
            }
        }
        // Closes this activity on the normal navigation path, after the next screen has been
        // requested.
        finish()
    }
}
