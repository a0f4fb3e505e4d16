/*
 * Routes an incoming deep link or web link to a screen by turning the launching intent's URI into
 * activity intents, then closes itself. onCreate picks a branch by URI scheme and then by host,
 * path or query. Most branches end in a start helper that builds a back stack, usually with the
 * main screen under the target, and launches it with startActivities. The top intent goes through
 * wrapWithSplash, and the overridden finish keeps the splash flag in step with the task list.
 * Missing data, unknown links and unauthorized users fall back to startAuth, while a
 * signature-checked login request stays open to return a result.
 */
package com.norteto.gateway

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.norteto.data.auth.AuthRepository
import com.google.gson.Gson
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.ChatTabNavigator
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.loginresult.LoginResultActivity
import com.zalrivia.everytime.ui.timetable.FriendTimetableActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt fills the injected repositories during the superclass onCreate, so they can be read only
 * after that call at the start of onCreate.
 */
@AndroidEntryPoint
class GatewayActivity : Hilt_GatewayActivity() {
    override val screen: NavItem
        get() = NavItem.BlankRoute

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Set in onCreate only when the launching intent has data; reading it before that, or after
     * the early startAuth return, would throw because it is lateinit.
     */
    private lateinit var uri: Uri

    /**
     * Every route ends here, so the exit rules below apply to all branches.
     */
    override fun finish() {
        // Zero animation resources make the gateway vanish without a visible exit transition.
        overridePendingTransition(0, 0)

        // When the task list is empty at finish time, the splash flag is reset, so the next entry
        // through this gateway shows the splash again.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (am.appTasks.size == 0) splashManager.isShown = false

        super.finish()
    }

    /**
     * Applied only to the intent that ends up on top, which is the one shown first; intents
     * beneath it in the stack are not wrapped.
     */
    private fun wrapWithSplash(intent: Intent): Intent {
        return when {
            // The real target rides along as the "extra_target_intent" extra, and the splash
            // activity is expected to launch it afterwards.
            !splashManager.isShown -> Intent(this, SplashActivity::class.java).apply { putExtra("extra_target_intent", intent) }
            else -> intent
        }
    }

    /**
     * A one-entry stack whose only intent is the main screen on its timetable tab, so it is the
     * one wrapped.
     */
    private fun startTimetable() {
        val intents = arrayListOf<Intent>()
        intents.add(wrapWithSplash(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Timetable(false))))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every existing activity in the task before the auth screen
     * starts, so back cannot return to a stale screen.
     */
    private fun startAuth() {
        startActivity(wrapWithSplash(Intent(this, AuthActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)))
        finish()
    }

    /**
     * With no identifier, the main timetable is the top and only intent, so it gets the splash
     * wrapper; with an identifier, the friend screen sits above it and takes the wrapper instead.
     */
    private fun startFriendTimetable(identifier: String?) {
        val intents = arrayListOf<Intent>()
        intents.add(
            when (identifier) {
                null -> wrapWithSplash(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Timetable(false)))
                else -> MainActivity.intentFactory.createIntent(this, MainTabNavigator.Timetable(false))
            }
        )
        if (identifier != null)
            // Example: identifier "abc" gives a stack of main timetable, then
            // FriendTimetableActivity with extra identifier = "abc", and back from the friend
            // screen returns to the timetable.
            intents.add(wrapWithSplash(Intent(this@GatewayActivity, FriendTimetableActivity::class.java).also {
                it.putExtra("identifier", identifier)
            }))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * The home tab sits below a web view opened through the redirect intent for the "/lecture"
     * path, so back lands on home.
     */
    private fun startLecture() {
        val intents = arrayListOf<Intent>()
        intents.add(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Home))
        intents.add(wrapWithSplash(CommonWebViewActivity.WebViewLauncher.createRedirectIntent(this, "/lecture")))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * Same shape as startLecture, but the timetable tab sits beneath the "/calculator" web view.
     */
    private fun startCalculator() {
        val intents = arrayListOf<Intent>()
        intents.add(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Timetable(false)))
        intents.add(wrapWithSplash(CommonWebViewActivity.WebViewLauncher.createRedirectIntent(this, "/calculator")))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * The chat tab is wrapped only when it is the top entry, that is, when roomCode is null.
     */
    private fun startChatRoom(roomCode: String?) {
        val intents = arrayListOf<Intent>()
        intents.add(
            when (roomCode) {
                null -> wrapWithSplash(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Chat(ChatTabNavigator.GroupChat(null, null))))
                else -> MainActivity.intentFactory.createIntent(this, MainTabNavigator.Chat(ChatTabNavigator.GroupChat(null, null)))
            }
        )
        if (roomCode != null) {
            // room_id is put explicitly as a null Serializable beside room_code, so the info
            // screen receives the code and no room id.
            intents.add(wrapWithSplash(Intent(this@GatewayActivity, ChatRoomInfoActivity::class.java)
                .putExtra("room_id", null as Serializable?)
                .putExtra("room_code", roomCode)))
        }
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * Builds a three-deep stack of main screen, the board's article list and the article, so back
     * walks from the article to its board and then to the main screen.
     */
    private fun startArticleDetail(boardId: Long, articleId: Long, commentId: Long) {
        val intents = arrayListOf<Intent>()
        intents.add(MainActivity.intentFactory.createIntent(this, null))
        intents.add(BoardArticleListActivity.Starter.createIntent(this, boardId))
        // commentId is passed through to the article screen; callers here pass 0 when the link
        // names no comment.
        intents.add(wrapWithSplash(ArticleDetailActivity.Launcher.createIntent(this, articleId, commentId)))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * A null channelName still opens the board tab, only without a channel.
     */
    private fun startBoardTab(channelName: String?) {
        val intents = arrayListOf<Intent>()
        intents.add(wrapWithSplash(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Board(channelName))))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * Two-deep stack: the main screen with no tab argument below the article list, which may be
     * narrowed to categoryId.
     */
    private fun startBoardArticleList(boardId: Long, categoryId: Long?) {
        val intents = arrayListOf<Intent>()
        intents.add(MainActivity.intentFactory.createIntent(this, null))
        intents.add(wrapWithSplash(BoardArticleListActivity.Starter.createIntent(this, boardId, categoryId = categoryId)))
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway)

        // A launch with no data URI, such as a plain start of this activity, goes straight to the
        // auth flow.
        val uri = intent?.data
        if (uri == null) {
            startAuth()
            return
        } else {
            this.uri = uri
        }

        // Only the everytimescheme branch lowercases the scheme; every other scheme comparison
        // here is exact and case-sensitive.
        val scheme = uri.scheme
        when {
            // Inside this scheme, unauthorized users always go to auth first; the host and query
            // checks are tried only for signed-in users.
            scheme == "kakaoYOUR_KAKAO_NATIVE_APP_KEY" -> {
                when {
                    !authRepository.isAuthorized() -> startAuth()
                    // 친구 초대 토큰 저장
                    intent.data?.host == "kakaolink" &&
                            !intent.data?.getQueryParameter("friendToken").isNullOrEmpty() ->
                        with(uri.getQueryParameter("friendToken")) {
                            // The friend token is stored in the preferences under
                            // "friend_invitation_token", and the timetable opens after the write
                            // returns.
                            appInfo.preferences.run {
                                if (this@with == null) remove("friend_invitation_token")
                                else putString("friend_invitation_token", this@with)
                            }
                        }.also { startTimetable() }
                    // 친구 시간표로 이동
                    intent.data?.host == "kakaolink" &&
                            !intent.data?.getQueryParameter("friendIdentifier").isNullOrEmpty() ->
                        startFriendTimetable(uri.getQueryParameter("friendIdentifier"))
                    else -> {
                        // Any other link under this scheme opens the main screen without a tab
                        // argument and without the splash wrapper.
                        startActivity(MainActivity.intentFactory.createIntent(this, null))
                        finish()
                    }
                }
            }
            // Handles an app-auth callback: a non-empty code on host "app_auth" is forwarded, and
            // any other link under this scheme restarts auth.
            scheme == "everytimeauth" -> {
                when {
                    uri.host == "app_auth" && !uri.getQueryParameter("code").isNullOrEmpty() ->
                        with(uri.getQueryParameter("code")!!) {
                            // The same code goes to the auth screen when nobody is signed in, or
                            // to the login result screen when someone already is; either way the
                            // gateway then finishes.
                            if (!authRepository.isAuthorized())
                                Intent(this@GatewayActivity, AuthActivity::class.java).apply {
                                    putExtra("app_auth_code", this@with)
                                }.also { startActivity(wrapWithSplash(it)) }
                            else
                                Intent(this@GatewayActivity, LoginResultActivity::class.java)
                                    .putExtra(LoginResultActivity.APP_AUTH_CODE, this@with).also { startActivity(wrapWithSplash(it)) }
                        }.also { finish() }
                    else -> startAuth()
                }
            }
            scheme?.lowercase(Locale.getDefault()) == "everytimescheme" -> {
                // A null or empty host cannot be routed and falls to startAuth.
                when (uri.host?.isNotEmpty() == true) {
                    true -> when (uri.host) {
                        "login_with_everytime" -> run checkSignature@{
                            // Only the referring app signed with the expected certificate may request a login
                            val sig =
                                    try {
                                        // callingPackage is set only when this activity was
                                        // started for a result, so a plain start, or any exception
                                        // during the lookup, leaves the labeled block early and
                                        // ends in the toast below.
                                        packageManager.getPackageInfo(callingPackage ?: return@checkSignature, PackageManager.GET_SIGNATURES).let {
                                            // The first signing certificate is hashed with SHA-1
                                            // and written as uppercase two-digit hex pairs joined
                                            // by colons.
                                            StringBuilder().also { sb ->
                                                val digest = MessageDigest.getInstance("SHA1").digest(it.signatures[0].toByteArray())
                                                for (i in digest.indices) {
                                                    // Adding 0x100 forces three hex digits so that
                                                    // substring(1) keeps a zero-padded pair; a byte of
                                                    // 0x0A gives 266, then "10a", then "0A".
                                                    sb.append(((0xFF and digest[i].toInt()) + 0x100).toString(16).substring(1).uppercase(Locale.getDefault()))
                                                    if (i < digest.size - 1)
                                                        sb.append(":")
                                                }
                                            }.toString()
                                        }
                                    } catch (e: Exception) {
                                        return@checkSignature
                                    }

                            // Any fingerprint other than this exact string leaves the block and
                            // ends in the toast and finish below.
                            if (sig != "E2:BA:10:05:94:29:25:E5:86:20:E2:9E:E0:FB:06:AA:32:10:8A:5B") return@checkSignature

                            // Any value other than "true" in any letter case, including a missing
                            // parameter, reads as false here.
                            val needAuthToken = uri.getQueryParameter("needAuthToken").toBoolean()
                            val intent = Intent(this@GatewayActivity, AuthActivity::class.java)
                                .putExtra("campuspick_login_request", true)
                                .putExtra("need_campuspick_auth_token", needAuthToken)
                            // The auth screen is started while the gateway stays alive, so the
                            // gateway is still there to hand a result back to the calling app.
                            startActivity(wrapWithSplash(intent))
                            // Two collectors run at once, and the first emission from either one
                            // sets RESULT_OK and finishes; lifecycleScope cancels both collectors
                            // once the activity is destroyed.
                            lifecycleScope.launch {
                                launch {
                                    userRepository.campuspickTokenFlow.collect {
                                        // The new token is serialized to JSON with Gson and
                                        // returned under "campuspick_auth_token".
                                        Intent().putExtra("campuspick_auth_token", Gson().toJson(it)).let { intent ->
                                            setResult(Activity.RESULT_OK, intent)
                                            finish()
                                        }
                                    }
                                }

                                launch {
                                    userRepository.legacyCampuspickTokenFlow.collect {
                                        // The legacy token is returned as-is under a separate key,
                                        // "campuspick_token".
                                        Intent().putExtra("campuspick_token", it).let { intent ->
                                            setResult(Activity.RESULT_OK, intent)
                                            finish()
                                        }
                                    }
                                }
                            }
                            // Returning from onCreate skips the also block below, so the toast
                            // appears only when the labeled block was left early.
                            return
                        }.also {
                            // Reached on every early exit from the signature block, telling the
                            // user that the requesting client was rejected.
                            Toast.makeText(this, R.string.login_invalid_client, Toast.LENGTH_SHORT).show()
                            finish()
                        }
                        else ->
                            when {
                                // All remaining hosts require a signed-in user; otherwise, and for
                                // unknown hosts, the flow goes to auth.
                                authRepository.isAuthorized() ->
                                    when (uri.host) {
                                        "friend" -> startFriendTimetable(uri.getQueryParameter("identifier"))
                                        "timetable" -> startTimetable()
                                        "lecture" -> startLecture()
                                        "calculator" -> startCalculator()
                                        "chat" -> startChatRoom(uri.getQueryParameter("code"))
                                        "article" ->
                                            uri.getQueryParameter("id")?.let {
                                                // Produces the pair (commentId, articleId), with
                                                // commentId defaulting to 0; a missing or
                                                // non-numeric id yields null and falls to startAuth.
                                                // Example: id=42&commentid=x gives (0, 42).
                                                it.toLongOrNull()?.let { id -> (uri.getQueryParameter("commentid")?.toLongOrNull() ?: 0L) to id }
                                            }?.let { (commentId, articleId) ->
                                                val intents = arrayListOf<Intent>()
                                                // No board list is pushed here, unlike the article
                                                // case under the board host, so back from the
                                                // article returns directly to the main screen.
                                                intents.add(MainActivity.intentFactory.createIntent(this, null))
                                                intents.add(wrapWithSplash(ArticleDetailActivity.Launcher.createIntent(this, articleId, commentId)))
                                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                                startActivities(intents.toTypedArray(), null)
                                                finish()
                                            } ?: startAuth()
                                        "board" -> {
                                            // Each numeric parameter that is missing or fails to
                                            // parse becomes null rather than throwing.
                                            val channelName = uri.getQueryParameter("channel")
                                            val boardId = uri.getQueryParameter("id")?.toLongOrNull()
                                            val articleId = uri.getQueryParameter("articleid")?.toLongOrNull()
                                            val commentId = uri.getQueryParameter("commentid")?.toLongOrNull()
                                            val category = uri.getQueryParameter("category")?.toLongOrNull()

                                            // Order sets precedence: channel wins over everything,
                                            // then a missing board id opens the plain board tab.
                                            // Example: id=7&articleid=9 opens article 9 above
                                            // board 7 with comment 0, and id=7&category=3 opens
                                            // board 7 filtered to category 3.
                                            when {
                                                channelName != null -> startBoardTab(channelName)
                                                boardId == null -> startBoardTab(null)
                                                articleId != null -> startArticleDetail(
                                                    boardId.toLong(),
                                                    articleId.toLong(),
                                                    commentId?.toLong() ?: 0
                                                )
                                                category != null -> startBoardArticleList(
                                                    boardId.toLong(),
                                                    category.toLong()
                                                )
                                                else -> startBoardArticleList(boardId.toLong(), null)
                                            }
                                        }
                                        "home" -> {
                                            val intents = arrayListOf<Intent>()
                                            // The home tab is the only entry, so it gets the
                                            // splash wrapper itself.
                                            intents.add(wrapWithSplash(MainActivity.intentFactory.createIntent(this, MainTabNavigator.Home)))
                                            check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                            startActivities(intents.toTypedArray(), null)
                                            finish()
                                        }
                                        "webview" -> {
                                            // Any value other than "true" in needLogin, including
                                            // a missing one, reads as false.
                                            val url = uri.getQueryParameter("url")
                                            val needLogin = uri.getQueryParameter("needLogin").toBoolean()

                                            // A missing url parameter ends the whole onCreate with
                                            // the auth flow.
                                            var path = url ?: return startAuth()
                                            try {
                                                // Decoding failures keep the raw value. Example:
                                                // "%2Fnotice" decodes to "/notice", which then takes
                                                // the relative-path branch.
                                                path = URLDecoder.decode(path, "UTF-8")
                                            } catch (e: UnsupportedEncodingException) {
                                                // keep the undecoded value
                                            } catch (e: IllegalArgumentException) {
                                                // keep the undecoded value
                                            }

                                            val launchIntent: Intent
                                            // Relative paths use the redirect intent when login is
                                            // requested, and otherwise get the app's own https
                                            // host prepended.
                                            if (needLogin && path.startsWith("/"))
                                                launchIntent = CommonWebViewActivity.WebViewLauncher.createRedirectIntent(this, path)
                                            else {
                                                if (path.startsWith("/"))
                                                    launchIntent =
                                                        CommonWebViewActivity.WebViewLauncher.createIntent(this, "https://campus.example$path")
                                                else if (Uri.parse(path).let { it.scheme == "https" && it.host == "campus.example" })
                                                    launchIntent = CommonWebViewActivity.WebViewLauncher.createIntent(this, path)
                                                else {
                                                    // An outside page opens in the browser, away from the app's session and script bridge
                                                    try {
                                                        // Opened on its own with no back stack, and the
                                                        // gateway finishes whether or not an app handled the
                                                        // link.
                                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
                                                    } catch (e: ActivityNotFoundException) {
                                                        // no app takes the link
                                                    }
                                                    return finish()
                                                }
                                            }
                                            // In-app web views sit above the home tab, so back
                                            // from the page lands on home.
                                            val intents = arrayListOf<Intent>()
                                            intents.add(
                                                MainActivity.intentFactory.createIntent(this, MainTabNavigator.Home)
                                            )
                                            intents.add(wrapWithSplash(launchIntent))
                                            check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                            startActivities(intents.toTypedArray(), null)
                                            finish()
                                        }
                                        else -> startAuth()
                                    }
                                else -> {
                                    startAuth()
                                }
                            }
                    }
                    else -> startAuth()
                }
            }
            // Web links also require a signed-in user; the three fixed paths are matched exactly
            // before any pattern checks.
            scheme == "http" || scheme == "https" -> {
                when {
                    !authRepository.isAuthorized() -> startAuth()
                    else ->
                        when (uri.path) {
                            "/timetable" -> startTimetable()
                            "/lecture" -> startLecture()
                            "/calculator" -> startCalculator()
                            else -> {
                                val path = uri.path
                                when {
                                    path == null -> startAuth()
                                    // The last path segment is taken as the room code. Example:
                                    // "/chat/room/abc" gives "abc".
                                    path.startsWith("/chat/room") ->
                                        startChatRoom(path.split("/").last())
                                    // /@FRIENDIDENTIFIER
                                    path.startsWith("/@") ->
                                        startFriendTimetable(path.substring(2))
                                    else -> {
                                        // /ID/v/ARTICLE_NUM
                                        val articleMatcher = Pattern.compile("\\/(\\d+)\\/v\\/(\\d+)$").matcher(path)
                                        if (articleMatcher.find()) {
                                            // Both groups hold only digits, but a value beyond the
                                            // Long range would make toLong throw.
                                            startArticleDetail(articleMatcher.group(1).toLong(), articleMatcher.group(2).toLong(), 0L)
                                        } else {
                                            // /ID
                                            val boardMatcher = Pattern.compile("\\/(\\d+)$").matcher(path)
                                            // Example: "/12" opens board 12 with no category,
                                            // while a path that matches neither pattern goes to
                                            // auth.
                                            if (boardMatcher.find())
                                                startBoardArticleList(boardMatcher.group(1).toLong(), null)
                                            else
                                                startAuth()
                                        }
                                    }
                                }
                            }
                        }
                }
            }
            else -> startAuth()
        }
    }
}
