/*
 * Runs the sign-in screen: it builds its views by id lookup, wires the buttons, and on submit
 * chains login, user refresh, timetable fetch and home fetch before routing onward. submit calls
 * initializeStep1getTimetables, which calls initializeStep2getHomeData, so one ProgressDialog is
 * passed down the chain and dismissed either at a failure or at the end, just before loginSuccess.
 * On a fresh creation onCreate stores the advertising id and, for an already authorized user,
 * skips the form, fetching timetables first only when appInfo has none. loginSuccess picks the
 * exit: hand a token back to a caller that asked for one, open MainActivity under a passcode
 * screen for a widget launch, or just open MainActivity.
 */
package com.norteto.v2.ui

import adid.AdIdProvider
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.norteto.campuspick.ui.CampuspickClickListener
import com.norteto.campuspick.ui.CampuspickMenuListener
import com.norteto.campuspick.ui.article.ArticleDialogListener
import com.norteto.campuspick.ui.info.InfoClickListener
import com.norteto.data.auth.AuthRepository
import com.norteto.shared.data.handle
import com.norteto.shared.data.response.ValueResponseError
import com.norteto.v2.R
import com.norteto.v2.data.repository.HomeRepository
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.service.UserUpdateService
import com.google.gson.Gson
import com.zalrivia.shared.ui.util.KeyboardUtils
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import components.AppComponents
import dagger.hilt.android.AndroidEntryPoint
import databinding.AuthBinding
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.ArticleClickHandler
import listeners.OtherClickListener
import org.wordpress.passcodelock.PasscodeUnlockActivity
import retrofit2.HttpException
import session.CookieSessionStore
import views.ViewLookup

@AndroidEntryPoint
class AuthActivity : BaseActivity() {
    @Inject
    lateinit var timetableRepository: TimetableRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var homeRepository: HomeRepository

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Account.Auth

    /**
     * Assigned in onCreate from views found there; submit and the listeners read it, and any
     * access before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AuthBinding

    /**
     * Does nothing if either field is empty, so a tap with a blank field gives no feedback. On
     * login success it refreshes the user, then hands the still-open dialog to the timetable step.
     * On either failure it clears cookies and shows an error whose parenthesized tag is 1 for a
     * failed login and 2 for a failed user refresh, followed by the error's value or message.
     */
    private fun submit() {
        with(binding) {
            val id = idInput.text.toString()
            val password = passwordInput.text.toString()
            if (id.isEmpty() || password.isEmpty()) return
            KeyboardUtils.hide(root)
            // The dialog stays open across every async step below, so each failure branch and the
            // final step must dismiss it.
            val progressDialog = ProgressDialog.show(this@AuthActivity, "", resources.getString(R.string.signInCaption1))
            this@AuthActivity.lifecycleScope.launch {
                authRepository.login(id, password).handle({

                    userRepository.updateUser().handle({
                        analytics.logEvent(
                            mapOf("method" to "userid"),
                            "login"
                        )

                        progressDialog.setMessage(resources.getString(R.string.loadTimetableCaption))
                        initializeStep1getTimetables(progressDialog)

                    }, {
                        // Login succeeded but the user refresh failed, so the session left behind
                        // is torn down: cookies are cleared and flushed and the access token
                        // removed before reporting.
                        val cookieManager = CookieManager.getInstance()
                        cookieManager.removeAllCookies(null)
                        cookieManager.flush()
                        authRepository.removeAccessToken()
                        progressDialog.dismiss()
                        // A 403 shows the server's error body as is. If that body is empty nothing
                        // is shown, and the progress dialog is already gone.
                        if (it is HttpException && it.code() == 403) {
                            val message = it.response()?.errorBody()?.string().orEmpty()
                            if (message.isNotEmpty()) {
                                AlertDialog.Builder(this@AuthActivity)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.confirm, ConfirmClickListener())
                                    .show()
                            }
                        } else {
                            // Example: a ValueResponseError with value X gives the not-determined
                            // text followed by (2,X). Any other error uses its message, and a null
                            // message appears as the text null.
                            AlertDialog.Builder(this@AuthActivity)
                                .setMessage(
                                    resources.getString(R.string.error_not_determined) + "(2," + (if (it is ValueResponseError) {
                                        it.response.value
                                    } else {
                                        it.message
                                    }) + ")"
                                )
                                .setPositiveButton(R.string.confirm, ConfirmClickListener())
                                .show()
                        }

                    })
                }, {
                    // A failed login clears and flushes cookies, then reports with tag 1 instead
                    // of 2.
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.removeAllCookies(null)
                    cookieManager.flush()

                    progressDialog.dismiss()
                    AlertDialog.Builder(this@AuthActivity)
                        .setMessage(
                            resources.getString(R.string.error_not_determined) + "(1," + (if (it is ValueResponseError) {
                                it.response.value
                            } else {
                                it.message
                            }) + ")"
                        )
                        .setPositiveButton(R.string.confirm, ConfirmClickListener())
                        .show()
                })
            }
        }
    }

    /**
     * The timetable result is not inspected, so step 2 runs once getAllTimetable returns, whether
     * it succeeded or not.
     */
    private fun initializeStep1getTimetables(progressDialog: ProgressDialog) {
        lifecycleScope.launch {
            timetableRepository.getAllTimetable(false)

            initializeStep2getHomeData(progressDialog)
        }
    }

    /**
     * A failed home fetch does not block sign-in: both branches dismiss the dialog and call
     * loginSuccess, and only success stores the data.
     */
    private fun initializeStep2getHomeData(progressDialog: ProgressDialog) {
        lifecycleScope.launch {
            progressDialog.setMessage(resources.getString(R.string.signInCaption3))

            homeRepository.getHome().handle({ data ->
                // Keep the home data in the app preferences
                appInfo.preferences.putSerializable("home_6", data)
                progressDialog.dismiss()
                loginSuccess()
            }, {
                progressDialog.dismiss()
                loginSuccess()
            })
        }
    }

    /**
     * Three exits, checked in order: a caller requesting a login result, a widget launch with an
     * active cookie session, and the default of opening MainActivity. Every branch ends in finish,
     * so this activity does not stay on the back stack after success.
     */
    private fun loginSuccess() {
        if (intent.getBooleanExtra(KEY_CAMPUSPICK_LOGIN_REQUEST, false)) {
            val progressDialog = ProgressDialog.show(this@AuthActivity, "", resources.getString(R.string.loginCampuspicCaption2))
            val referrer = referrer
            // Only a referrer whose host equals this app's package name is accepted. A missing or
            // other referrer cancels with an empty result instead of handing out a token.
            if (referrer == null || referrer.host != this.packageName) {
                Toast.makeText(this, R.string.intent_abnormal_message, Toast.LENGTH_SHORT).show()
                setResult(RESULT_CANCELED, Intent())
                progressDialog.dismiss()
                finish()
                return
            }
            lifecycleScope.launch {
                // Without the need-auth-token flag the legacy token is returned under
                // KEY_CAMPUSPICK_TOKEN. With it, the token object is serialized to JSON with Gson
                // under KEY_CAMPUSPICK_AUTH_TOKEN. If the token call fails no result is set, so
                // the caller gets the default RESULT_CANCELED after finish.
                if (!intent.getBooleanExtra(KEY_NEED_CAMPUSPICK_AUTH_TOKEN, false)) {
                    userRepository.getLegacyCampuspickToken().handle({
                        setResult(
                            RESULT_OK,
                            Intent().putExtra(KEY_CAMPUSPICK_TOKEN, it)
                        )
                    })
                    progressDialog.dismiss()
                    finish()
                    return@launch
                }
                userRepository.getUserCampuspickToken().handle({
                    setResult(
                        RESULT_OK,
                        Intent().putExtra(
                            KEY_CAMPUSPICK_AUTH_TOKEN,
                            Gson().toJson(it)
                        )
                    )
                })
                progressDialog.dismiss()
                finish()
            }
        } else if (intent != null
            && intent.getBooleanExtra("LAUNCHED_BY_WIDGET", false)
            && (AppComponents.getInstance().authentication as CookieSessionStore).isActive()
        ) {
            // For a widget launch, MainActivity starts as the root of a cleared task and the
            // passcode screen is stacked on it. The order matters because the last intent in the
            // array ends up on top, so unlocking lands in MainActivity.
            val intents = mutableListOf<Intent>().apply {
                add(Intent(this@AuthActivity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                add(Intent(this@AuthActivity, PasscodeUnlockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            }
            check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
            startActivities(intents.toTypedArray(), null)
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Inflates the layout by resource id and builds the binding by hand, so each id below must
     * exist in that layout or requireChild throws with the missing id's name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558440, null, false)

        // Looks up a required child view and fails with the name of the missing id
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewLookup.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val group = requireChild<Group>(2131362329)
        val image = requireChild<ImageView>(2131362390)
        // The root is the inflated view itself rather than a child lookup.
        val root = view as FrameLayout
        // The Flow is looked up only to require its presence; the result is not kept.
        requireChild<Flow>(2131362499)
        val keyboardDetectLayout = requireChild<KeyboardDetectLayout>(2131362505)
        val articleButton = requireChild<TextView>(2131363156)
        val loginButton = requireChild<TextView>(2131363158)
        val campuspickMenuButton = requireChild<TextView>(2131363176)
        val campuspickButton = requireChild<TextView>(2131363194)
        val idInput = requireChild<EditText>(2131363195)
        val passwordInput = requireChild<EditText>(2131363196)
        val closeButton = requireChild<TextView>(2131363229)
        val moreButton = requireChild<TextView>(2131363260)
        // The views are passed by position, so their order must match AuthBinding's constructor.
        binding = AuthBinding(
            root, group, image, keyboardDetectLayout, articleButton, loginButton,
            campuspickMenuButton, campuspickButton, idInput, passwordInput, closeButton, moreButton
        )
        setContentView(root)

        // Started again from the launcher on top of an existing task
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action != null
                && action == Intent.ACTION_MAIN
            ) {
                // Finishing drops this duplicate launcher instance so the task beneath is shown.
                // The return skips all listener setup and sign-in checks.
                finish()
                return
            }
        }

        with(binding) {
            keyboardDetectLayout.setOnKeyboardDetectListener(KeyboardDetectListener(binding))
            campuspickButton.setOnClickListener(CampuspickClickListener(this@AuthActivity, 4))
            campuspickMenuButton.setOnClickListener(CampuspickMenuListener(this@AuthActivity, 4))

            // The login button is the only path into submit.
            loginButton.setOnClickListener {
                submit()
            }
            closeButton.setOnClickListener { finish() }
            articleButton.setOnClickListener(ArticleClickHandler(this@AuthActivity, 2))

            moreButton.setOnClickListener(OtherClickListener(this@AuthActivity, 2))
        }

        // Runs only on a fresh creation: after a restore with saved state, neither the advertising
        // id step nor the automatic sign-in runs again.
        if (savedInstanceState == null) {
            // The ad id lookup runs in GlobalScope on a background dispatcher, outside the
            // activity lifecycle. The preference is written in every case, with an empty value
            // when tracking is limited or the lookup throws.
            GlobalScope.launch {
                val info = appInfo
                var advertisingId = ""
                try {
                    val idInfo = AdIdProvider.getIdInfo(applicationContext)
                    if (!idInfo.limitAdTracking) {
                        advertisingId = idInfo.id
                    }
                } catch (e: Exception) {
                    // No advertising id available; keep it empty
                }
                info.preferences.putString("advertisingId", advertisingId)
            }

            // An already authorized user skips the form. The update service is started and, if
            // appInfo holds no timetables yet, they are fetched before routing.
            if (authRepository.isAuthorized()) {
                try {
                    // startService throws IllegalStateException when the app may not start a
                    // service in its current state; the update is then skipped.
                    startService(
                        Intent(
                            this,
                            UserUpdateService::class.java
                        )
                    )
                } catch (e: IllegalStateException) {
                    // The service may not be startable right now; ignore
                }

                if (appInfo.timetables == null) {
                    val progressDialog = ProgressDialog.show(
                        this@AuthActivity,
                        "",
                        resources.getString(R.string.loadTimetableCaption)
                    )
                    lifecycleScope.launch {
                        timetableRepository.getAllTimetable(false).handle({
                            progressDialog.dismiss()
                            loginSuccess()
                        }, {
                            progressDialog.dismiss()
                            // Unlike the submit flow, a failed timetable fetch here stops routing
                            // and only shows an error dialog.
                            AlertDialog.Builder(this@AuthActivity)
                                .setMessage(R.string.errorTimetableCaption)
                                .setNegativeButton(
                                    R.string.confirm,
                                    DialogCancelListener(this@AuthActivity, 0)
                                )
                                .show()
                        })
                    }
                } else {
                    loginSuccess()
                }

            } else {
                // Not authorized: the extras say why the session ended. A 401 always shows a fixed
                // message, while a 403 shows the passed message only if it is non-empty.
                if (intent.getBooleanExtra("logout_by_401", false)) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.logout_401_message)
                        .setPositiveButton(R.string.confirm, ArticleDialogListener(2))
                        .show()
                } else if (intent.getBooleanExtra("logout_by_403", false)) {
                    val message = intent.getStringExtra("403_error_message") ?: ""
                    if (message.isNotEmpty()) {
                        AlertDialog.Builder(this)
                            .setMessage(message)
                            .setPositiveButton(R.string.confirm, InfoClickListener(1))
                            .show()
                    }
                }

            }
        }
    }

    /**
     * Intent extra keys shared with a caller that requests a sign-in result. The request flag
     * selects the token branch, and the need-auth-token flag picks which token is returned and
     * under which key.
     */
    companion object {

        private const val KEY_NEED_CAMPUSPICK_AUTH_TOKEN = "need_campuspick_auth_token"
        private const val KEY_CAMPUSPICK_AUTH_TOKEN = "campuspick_auth_token"

        private const val KEY_CAMPUSPICK_LOGIN_REQUEST = "campuspick_login_request"
        private const val KEY_CAMPUSPICK_TOKEN = "campuspick_token"
    }
}
