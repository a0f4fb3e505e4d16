/*
 * Routes an incoming link to the right screen. onCreate reads the intent's data URI and branches
 * on its scheme: a fixed app-key scheme, a custom scheme matched in any letter case, or
 * http/https. It checks sign-in through authRepository, then hands off to one of the open*
 * helpers. Most helpers build an ordered intent list that starts with a MainActivity intent from
 * createClearTopIntent, start the list in one call, and finish this activity. The login request
 * host instead launches AuthActivity through loginResultLauncher, which reads the stored uri when
 * the result arrives. Missing data, unknown hosts and unmatched paths fall back to openAuth.
 */
package com.norteto.v2.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.norteto.data.auth.AuthRepository
import com.norteto.v2.ui.article.articlelist.board.BoardArticleListActivity
import com.norteto.v2.ui.article.detail.ArticleDetailActivity
import com.norteto.v2.ui.chat.ChatTabNavigator
import com.norteto.v2.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.norteto.v2.ui.timetable.FriendTimetableActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class GatewayActivity : BaseActivity() {

    /**
     * Hilt fills this during super.onCreate, so it is ready before any branch below calls
     * isAuthorized.
     */
    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Set only once onCreate sees non-null data. rawQueryParameter and loginResultLauncher read
     * it, and both are used only on paths that run after that assignment.
     */
    private lateinit var uri: Uri

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ChatRoomSettingScreen

    /**
     * Clearing the pending transition before super.finish closes the gateway without an exit
     * animation.
     */
    override fun finish() {
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway)

        // With no data there is no link to route, so the sign-in screen takes over.
        val uri = intent?.data
        if (uri == null) {
            openAuth()
            return
        }

        this.uri = uri

        val scheme = uri.scheme
        when {
            // This is an exact, case-sensitive match, and every outcome in this branch needs a
            // signed-in user.
            scheme == "kakaoYOUR_KAKAO_APP_KEY" -> {
                if (!authRepository.isAuthorized()) {
                    openAuth()
                    return
                }
                // friendToken is checked before friendIdentifier, so it wins when both are
                // present. The token is saved to preferences under friend_invitation_token, and
                // then the timetable tab opens.
                if (intent.data?.host == "kakaolink" && !intent.data?.getQueryParameter("friendToken").isNullOrEmpty()) {
                    val token = this.uri.getQueryParameter("friendToken")
                    if (token != null) {
                        appInfo.preferences.putString(
                            "friend_invitation_token", token
                        )
                    }
                    openTimetable()
                } else if (intent.data?.host == "kakaolink" && !intent.data?.getQueryParameter("friendIdentifier").isNullOrEmpty()) {
                    openFriendTimetable(this.uri.getQueryParameter("friendIdentifier"))
                } else {
                    // Any other link on this scheme returns to the main screen with no tab chosen.
                    val clearTopIntent = MainActivity.createClearTopIntent(this, null)
                    startActivity(clearTopIntent)
                    finish()
                }
                return
            }

            // Lowercasing the scheme makes this branch match in any letter case. A missing or
            // empty host sends the user to sign-in.
            scheme?.lowercase(Locale.getDefault()) == "everytimescheme" -> {
                val host = this.uri.host
                if (host.isNullOrEmpty()) {
                    openAuth()
                } else {
                    // The login request is handled before the sign-in check, so it runs whether or
                    // not a user is signed in. It is allowed only when the caller's signing
                    // certificate fingerprint equals the fixed value.
                    if (host == "login_with_everytime") {
                        // callingPackage is non-null only when this activity was started for a
                        // result. Otherwise let yields null, the comparison with true fails, and
                        // the invalid-request toast shows.
                        if (callingPackage?.let {
                                try {
                                    val packageInfo = packageManager.getPackageInfo(
                                        it, PackageManager.GET_SIGNATURES
                                    )
                                    // Only the first entry of signatures is hashed.
                                    val byte = packageInfo.signatures[0].toByteArray()
                                    val md: MessageDigest = MessageDigest.getInstance("SHA1")
                                    val digest: ByteArray = md.digest(byte)
                                    val sb = StringBuilder()
                                    // Each byte becomes two uppercase hex digits, joined by
                                    // colons. For byte -1: (-1 and 0xff) = 255, plus 0x100 = 511,
                                    // hex "1ff", dropping the first char gives "FF". For byte 5:
                                    // 261 gives "105", then "05". Adding 0x100 forces a leading
                                    // digit, so substring(1) keeps the zero pad.
                                    for (i in digest.indices) {
                                        sb.append(
                                            ((digest[i].toInt() and 0xff) + 0x100).toString(16)
                                                .substring(1).uppercase(Locale.getDefault())
                                        )
                                        if (i < digest.size - 1) {
                                            sb.append(":")
                                        }
                                    }
                                    val sha1 = sb.toString()
                                    // only the app signed with this certificate may request a login
                                    sha1 == "E2:BA:10:05:94:29:25:E5:86:20:E2:9E:E0:FB:06:AA:32:10:8A:5B"
                                } catch (e: Exception) {
                                    // Any failure, such as an unknown package, counts as no match.
                                    false
                                }
                            } == true) {
                            // toBoolean gives true only for "true" in any case; an absent
                            // parameter or any other text gives false.
                            val needAuthToken =
                                this.uri.getQueryParameter("needAuthToken").toBoolean()
                            val intent = Intent(this, AuthActivity::class.java)
                            intent.putExtra("campuspick_login_request", true)
                            intent.putExtra("need_campuspick_auth_token", needAuthToken)
                            // The gateway stays open here; the outcome is handled in
                            // loginResultLauncher when AuthActivity returns.
                            loginResultLauncher.launch(intent)
                        } else {
                            Toast.makeText(
                                this, R.string.invalid_request, Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                        return
                    }

                    // Every remaining host needs a signed-in user.
                    if (!authRepository.isAuthorized()) {
                        openAuth()
                    } else {
                        when (host) {
                            "home" -> openHome()
                            "board" -> {
                                // Non-numeric values become null through toLongOrNull and are
                                // treated as absent.
                                val channelId = uri.getQueryParameter("channel")
                                val boardId = uri.getQueryParameter("id")?.toLongOrNull()
                                val articleId = uri.getQueryParameter("articleid")?.toLongOrNull()
                                val commentId = uri.getQueryParameter("commentid")?.toLongOrNull()
                                val categoryId = uri.getQueryParameter("category")?.toLongOrNull()

                                // Order of checks: channel, then id with articleid, then id with
                                // category, then id alone. For example ?id=12&articleid=34 opens
                                // article 34 over board 12 with comment 0. A link with neither
                                // channel nor id opens the board tab.
                                if (channelId != null) {
                                    openBoardList(channelId)
                                } else if (boardId != null) {
                                    if (articleId != null) {
                                        openBoardArticle(
                                            boardId,
                                            articleId,
                                            commentId ?: 0
                                        )
                                    } else if (categoryId != null) {
                                        openBoardCategory(boardId, categoryId)
                                    } else {
                                        openBoardCategory(boardId, null)
                                    }
                                } else {
                                    openBoardList()
                                }
                            }

                            "article" -> {
                                // A missing or non-numeric id falls back to sign-in.
                                val articleId = uri.getQueryParameter("id")?.toLongOrNull()
                                if (articleId == null) {
                                    openAuth()
                                    return
                                }
                                val commentId = uri.getQueryParameter("commentid")?.toLongOrNull() ?: 0L
                                // The stack is the main screen with no tab chosen, then the
                                // article, so Back from the article goes straight to main with no
                                // board list in between.
                                val intents = ArrayList<Intent>()
                                val clearTopIntent = MainActivity.createClearTopIntent(this, null)
                                intents.add(clearTopIntent)
                                val articleDetailIntent = ArticleDetailActivity.createIntentWithDefaults(
                                    this, articleId, commentId
                                )
                                intents.add(articleDetailIntent)
                                if (intents.isEmpty()) {
                                    throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
                                }
                                startActivities(intents.toTypedArray(), null)
                                finish()
                            }

                            "timetable" -> openTimetable()
                            "chat" -> {
                                openChatList(uri.getQueryParameter("code"))
                            }

                            "friend" -> {
                                openFriendTimetable(uri.getQueryParameter("identifier"))
                            }

                            "lecture" -> openEduProvider()
                            "calculator" -> openCalculator()
                            "webview" -> {
                                var url = uri.getQueryParameter("url").toString()
                                val needLogin =
                                    uri.getQueryParameter("needLogin").toBoolean()
                                // getQueryParameter already decoded the value once. Reading the
                                // raw encoded text and decoding it with URLDecoder gives a single
                                // decode that also turns '+' into a space. For example, raw
                                // %2Fa%3Fb%3D1 becomes /a?b=1. If the raw value is absent, the
                                // decoded value is used, and on a malformed escape url keeps its
                                // first value.
                                try {
                                    url = URLDecoder.decode(rawQueryParameter("url") ?: url, "UTF-8")
                                } catch (e: UnsupportedEncodingException) {
                                    // keep the url as read from the query
                                } catch (e: IllegalArgumentException) {
                                    // keep the url as read from the query
                                }
                                val intent: Intent = if (needLogin && url.startsWith("/")) {
                                    Intent(this, CommonWebViewActivity::class.java).putExtra(
                                        "redirect_url", url
                                    )
                                } else if (url.startsWith("/")) {
                                    Intent(
                                        this,
                                        CommonWebViewActivity::class.java
                                    ).putExtra("url", "https://app.example$url")
                                } else if (Uri.parse(url).let { it.scheme == "https" && it.host == "app.example" }) {
                                    Intent(this, CommonWebViewActivity::class.java).putExtra(
                                        "url", url
                                    )
                                } else {
                                    // An outside page opens in the browser, away from the app's session and script bridge
                                    try {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    } catch (e: ActivityNotFoundException) {
                                        // no app takes the link
                                    }
                                    finish()
                                    return
                                }

                                // The Home tab sits beneath the web view, so Back returns there.
                                val intents = ArrayList<Intent>()
                                val backIntent = MainActivity.createClearTopIntent(
                                    this, MainTabNavigator.Home
                                )
                                intents.add(backIntent)
                                intents.add(intent)
                                if (intents.isEmpty()) {
                                    throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
                                }
                                startActivities(intents.toTypedArray(), null)
                                finish()
                            }

                            else -> openAuth()
                        }
                    }
                }
            }

            // Web links need a signed-in user and a path. Exact paths are tried first, then the
            // two prefixes, then the two numeric patterns; anything unmatched goes to sign-in.
            scheme == "http" || scheme == "https" -> {
                if (!authRepository.isAuthorized()) {
                    openAuth()
                    return
                }
                val path = uri.path
                if (path == null) {
                    openAuth()
                    return
                }

                when (path) {
                    "/lecture" -> {
                        openEduProvider()
                        return
                    }

                    "/calculator" -> {
                        openCalculator()
                        return
                    }

                    "/timetable" -> {
                        openTimetable()
                        return
                    }
                }

                if (path.startsWith("/chat/room")) {
                    // The last path segment is the room code, so /chat/room/abc123 gives abc123.
                    openChatList(path.split("/").last())
                    return
                }
                if (path.startsWith("/@")) {
                    // Everything after "/@" is the identifier, so /@xyz gives xyz.
                    openFriendTimetable(path.substring(2))
                    return
                }

                // find() searches rather than matching the whole string, so /7/v/42 and /a/7/v/42
                // both open article 42 on board 7. The $ anchors the end, so a trailing slash
                // misses.
                var matcher = Pattern.compile("\\/(\\d+)\\/v\\/(\\d+)$").matcher(path)
                if (matcher.find()) {
                    openBoardArticle(
                        matcher.group(1).toLong(), matcher.group(2).toLong(), 0
                    )
                    return
                }
                // A path ending in a numeric segment, such as /7, opens board 7 with no category.
                // This runs after the article pattern; otherwise /7/v/42 would be read as board
                // 42.
                matcher = Pattern.compile("\\/(\\d+)$").matcher(path)
                if (matcher.find()) {
                    openBoardCategory(matcher.group(1).toLong(), null)
                    return
                }

                openAuth()
            }

            else -> openAuth()
        }
    }

    /**
     * Returns the still-encoded value of the first name=value pair whose name matches exactly. A
     * pair without '=' yields an empty string, and a missing query or name yields null. For
     * example, query url=%2Fa&needLogin=true with name url gives %2Fa.
     */
    private fun rawQueryParameter(name: String): String? =
        uri.encodedQuery?.split("&")?.firstOrNull { it.substringBefore("=") == name }
            ?.substringAfter("=", "")

    /**
     * NEW_TASK with CLEAR_TASK empties the current task, so the sign-in screen starts alone with
     * nothing to go Back to.
     */
    private fun openAuth() {
        val intent = Intent(this, AuthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }


    /**
     * Each helper lists intents from bottom to top. startActivities puts the last one on top with
     * the rest beneath it, and finish removes the gateway from the back stack.
     */
    private fun openHome() {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, MainTabNavigator.Home)
        intents.add(clearTopIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }


    private fun openTimetable() {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, MainTabNavigator.Timetable(false))
        intents.add(clearTopIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * The channel id goes straight to the board tab; the overload below passes null instead.
     */
    private fun openBoardList(channelId: String) {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(
            this, MainTabNavigator.Board(channelId)
        )
        intents.add(clearTopIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    private fun openBoardList() {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(
            this, MainTabNavigator.Board(null)
        )
        intents.add(clearTopIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * The stack is the main screen, then the board's article list filtered by categoryId, or
     * unfiltered when categoryId is null.
     */
    private fun openBoardCategory(boardId: Long, categoryId: Long?) {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, null)
        intents.add(clearTopIntent)
        val boardCategoryIntent = BoardArticleListActivity.createIntent(this, boardId, categoryId)
        intents.add(boardCategoryIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * There are three levels, so Back from the article goes to the board list and then to main.
     */
    private fun openBoardArticle(boardId: Long, articleId: Long, commentId: Long) {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, null)
        intents.add(clearTopIntent)
        val boardCategoryIntent = BoardArticleListActivity.createIntent(this, boardId, null)
        intents.add(boardCategoryIntent)
        val articleDetailIntent = ArticleDetailActivity.createIntentWithDefaults(
            this, articleId, commentId
        )
        intents.add(articleDetailIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * With no code, only the chat tab opens. With a code, the room info screen opens on top, with
     * room_id explicitly null and room_code set to the code.
     */
    private fun openChatList(code: String?) {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(
            this, MainTabNavigator.Chat(ChatTabNavigator.Chat(null, null))
        )
        intents.add(clearTopIntent)
        if (code != null) {
            val chatRoomIntent = Intent(this, ChatRoomInfoActivity::class.java).putExtra(
                "room_id", null as Serializable?
            ).putExtra("room_code", code)
            intents.add(chatRoomIntent)
        }
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * A null identifier leaves only the timetable tab; otherwise the friend's timetable opens
     * above it.
     */
    private fun openFriendTimetable(identifier: String?) {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, MainTabNavigator.Timetable(false))
        intents.add(clearTopIntent)
        if (identifier != null) {
            val friendTimetableIntent = Intent(
                this, FriendTimetableActivity::class.java
            )
            friendTimetableIntent.putExtra("identifier", identifier)
            intents.add(friendTimetableIntent)
        }
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * Opens the web view on the relative redirect path /lecture, above the Home tab.
     */
    private fun openEduProvider() {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, MainTabNavigator.Home)
        intents.add(clearTopIntent)
        val eduProviderIntent = Intent(
            this,
            CommonWebViewActivity::class.java
        ).putExtra("redirect_url", "/lecture")
        intents.add(eduProviderIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * Works like openEduProvider, but for /calculator and above the timetable tab.
     */
    private fun openCalculator() {
        val intents = ArrayList<Intent>()
        val clearTopIntent = MainActivity.createClearTopIntent(this, MainTabNavigator.Timetable(false))
        intents.add(clearTopIntent)
        val calculatorIntent = Intent(
            this,
            CommonWebViewActivity::class.java
        ).putExtra("redirect_url", "/calculator")
        intents.add(calculatorIntent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        startActivities(intents.toTypedArray(), null)
        finish()
    }

    /**
     * Registration happens in a property initializer, during construction, which is before the
     * activity starts, as the Activity Result API requires.
     */
    private val loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_CANCELED) {
            finish()
            return@registerForActivityResult
        }

        if (result.resultCode == RESULT_OK) {
            // The url parameter comes from the original link, and an absent one becomes an empty
            // string.
            val url = uri.getQueryParameter("url") ?: ""

            var intent: Intent? = null
            val intents = ArrayList<Intent>()
            val clearTopIntent = MainActivity.createClearTopIntent(
                this, MainTabNavigator.Home
            )
            intents.add(clearTopIntent)
            // URLs under HOME_URL map to native screens by path prefix, and any other url opens in
            // the web view as redirect_url. When the path matches none of the three prefixes,
            // intent stays null and only the Home tab opens.
            if (url.startsWith(EveryTimeSchemeUtil.HOME_URL)) {
                val urlPath = url.substring(EveryTimeSchemeUtil.HOME_URL.length)

                if (urlPath.startsWith(EveryTimeSchemeUtil.BOARD_PATH)) {
                    val boardPath = urlPath.substring(EveryTimeSchemeUtil.BOARD_PATH.length)
                    // When the path contains /v/, everything after its first /v/ is the article
                    // id, so x/v/42 gives 42. Otherwise the board id is the second /-separated
                    // piece of urlPath, the text between its first and second slash.
                    intent = if (boardPath.contains("/v/")) {
                        val articleId = boardPath.substring(
                            boardPath.indexOf("/v/") + "/v/".length, boardPath.length
                        )
                        ArticleDetailActivity.createIntentWithDefaults(
                            this, articleId.toLong(), null
                        )
                    } else {
                        BoardArticleListActivity.createIntent(
                            this, urlPath.split("/")[1].toLong(), null
                        )
                    }
                } else if (urlPath.startsWith(EveryTimeSchemeUtil.FRIEND_PATH)) {
                    // The rest of the path after FRIEND_PATH is the friend identifier.
                    val friendPath = urlPath.substring(EveryTimeSchemeUtil.FRIEND_PATH.length)

                    intent = Intent(this, FriendTimetableActivity::class.java)
                    intent.putExtra("identifier", friendPath)
                } else if (urlPath.startsWith(EveryTimeSchemeUtil.CHAT_ROOM_PATH)) {
                    // The rest of the path after CHAT_ROOM_PATH is the room code.
                    val chatPath = urlPath.substring(EveryTimeSchemeUtil.CHAT_ROOM_PATH.length)
                    intent = Intent(this, ChatRoomInfoActivity::class.java).putExtra(
                        "room_id", null as Serializable?
                    ).putExtra("room_code", chatPath)
                }
            } else {
                intent = Intent(this, CommonWebViewActivity::class.java).putExtra(
                    "redirect_url", url
                )
            }

            intent?.let { intents.add(it) }

            if (intents.isEmpty()) {
                throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
            }
            startActivities(intents.toTypedArray(), null)
            finish()
        }
    }
}
