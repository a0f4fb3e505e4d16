/*
 * Routes deep-link URIs to screens. openIntentUri decides whether a link is handled inside the app
 * or handed to the system, can ask a server to count the view, and reports the outcome through a
 * ResultCallback. Links for this app go to handleEverytimeUri, which maps the URI host and query
 * parameters to one or more activity intents. Campus pick links that no installed app can open go
 * to handleCampusPickUri instead. Both handlers start stacks of intents with startActivities, so
 * Back from the top screen lands on the screen beneath it. The view count runs on the resolved
 * activity's lifecycleScope behind a progress dialog; for in-app links, navigation waits until
 * that count succeeds.
 */
package com.norteto.v2.util

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.lifecycleScope

import callback.ResultCallback

import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.norteto.campuspick.ui.community.CPCommunityActivity
import com.norteto.campuspick.ui.info.CPActivityInfoActivity
import com.norteto.campuspick.ui.info.CPClubInfoActivity
import com.norteto.campuspick.ui.info.CPContestInfoActivity
import com.norteto.campuspick.ui.info.CPEventInfoActivity
import com.norteto.campuspick.ui.info.CPJobInfoActivity
import com.norteto.campuspick.ui.info.CPStudyInfoActivity
import com.norteto.shared.data.handle
import com.norteto.shared.data.response.ValueResponse
import com.norteto.shared.data.setResult
import com.norteto.v2.data.ValueResponseConverterFactory
import com.norteto.v2.ui.CommonWebViewActivity
import com.norteto.v2.ui.MainActivity
import com.norteto.v2.ui.MainTab
import com.norteto.v2.ui.MainTabNavigator
import com.norteto.v2.ui.article.articlelist.best.BestArticleListActivity
import com.norteto.v2.ui.article.articlelist.board.BoardArticleListActivity
import com.norteto.v2.ui.article.articlelist.hot.HotArticleListActivity
import com.norteto.v2.ui.article.articlelist.hot.HotArticleType
import com.norteto.v2.ui.article.articlelist.my.MyArticleListActivity
import com.norteto.v2.ui.article.articlelist.my.MyArticleType
import com.norteto.v2.ui.article.articlelist.search.SearchArticleListActivity
import com.norteto.v2.ui.article.detail.ArticleDetailActivity
import com.norteto.v2.ui.chat.chatRoomInfo.ChatRoomInfoActivity

import j8.f_2
import j8.t_2
import j8.y_2

import java.util.Locale

import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.simpleframework.xml.core.Persister

import retrofit2.Retrofit

import util.findActivity

/**
 * Stateless apart from the shared service below, so every method can be called from any screen
 * that has a Context.
 */
object AppSchemeUtil {

    /**
     * Built once, when the object is first touched, and shared by every view-count request. Two
     * converter factories are registered: the ValueResponse one first, then one backed by a Simple
     * XML Persister.
     */
    val service: ViewCountApi = Retrofit.Builder()
        .baseUrl("https://api.studentboard.example")
        .addConverterFactory(ValueResponseConverterFactory())
        .addConverterFactory(i8.a_2(Persister()))
        .client(
            OkHttpClient().newBuilder()
                .addNetworkInterceptor(
                    HttpLoggingInterceptor().apply {
                        // NONE makes the interceptor log nothing, so request and response bodies
                        // are not written to the log at all.
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                )
                .build()
        )
        .build()
        .create(ViewCountApi::class.java)

    /**
     * Declares the single suspend call whose ValueResponse.value is read as the count result in
     * requestToServerToCountView; uploadUrl and method come straight from openIntentUri's countUrl
     * and scheme.
     */
    interface ViewCountApi {
        @f_2
        suspend fun countView(
            @y_2 uploadUrl: String?,
            @t_2("method") method: String?
        ): ValueResponse
    }

    /**
     * Contract: the callback gets exactly one onSuccess or onFailure on each path shown, except
     * that for in-app and fallback links it fires before navigation, and a counted link fails if
     * the count fails even when an external app already opened.
     */
    fun openIntentUri(
        context: Context,
        intentUri: String?,
        packageName: String?,
        countUrl: String?,
        countView: Boolean,
        callback: ResultCallback
    ) {
        // Null and "" both end here, so Uri.parse below never sees an empty string.
        if (intentUri.isNullOrEmpty()) {
            callback.onFailure()
            return
        }

        val uri = Uri.parse(intentUri)

        // These flags apply only to this system-bound intent; the in-app handlers build their own
        // intents and never use this one.
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        val scheme = if (!packageName.isNullOrEmpty()) {
            intent.setPackage(packageName)
            packageName
        } else {
            uri.scheme
        }

        // Links into this app are handled in place; anything else is handed to the system first
        if (scheme?.lowercase(Locale.getDefault()) == "everytimescheme" ||
            (scheme != null && scheme.startsWith("com.norteto.v2"))
        ) {
            // With counting on, navigation happens only inside onSuccess, so a failed or
            // non-positive count leaves the user where they are.
            if (countView) {
                requestToServerToCountView(context, countUrl, scheme, object : ResultCallback {
                    override fun onSuccess() {
                        callback.onSuccess()
                        // onSuccess is delivered before the screens start, so a caller reacting to
                        // success runs before the new activities come up.
                        handleEverytimeUri(context, uri)
                    }

                    override fun onFailure() {
                        callback.onFailure()
                    }
                })
            } else {
                callback.onSuccess()
                handleEverytimeUri(context, uri)
            }
        } else {
            try {
                // Throws, for example ActivityNotFoundException, when no installed app resolves
                // the intent; the catch below then decides between the in-app fallback and
                // failure.
                context.startActivity(intent)
                // Here the external app has already launched, so the count only decides which
                // callback fires and cannot stop the navigation.
                if (countView) {
                    requestToServerToCountView(context, countUrl, scheme, object : ResultCallback {
                        override fun onSuccess() {
                            callback.onSuccess()
                        }

                        override fun onFailure() {
                            callback.onFailure()
                        }
                    })
                } else {
                    callback.onSuccess()
                }
            } catch (e: Exception) {
                // Campus pick links fall back to the screens bundled in this app
                if (scheme?.lowercase(Locale.getDefault()) == "campuspickscheme" ||
                    scheme == "com.zalrivia.campuspick"
                ) {
                    // Same count-then-navigate order as the in-app branch, but routed through
                    // handleCampusPickUri.
                    if (countView) {
                        requestToServerToCountView(
                            context,
                            countUrl,
                            scheme,
                            object : ResultCallback {
                                override fun onSuccess() {
                                    callback.onSuccess()
                                    handleCampusPickUri(context, uri)
                                }

                                override fun onFailure() {
                                    callback.onFailure()
                                }
                            }
                        )
                    } else {
                        callback.onSuccess()
                        handleCampusPickUri(context, uri)
                    }
                } else {
                    // Any other scheme with no resolving app ends in failure without opening
                    // anything.
                    callback.onFailure()
                }
            }
        }
    }

    /**
     * Shows a progress dialog, then runs countView on the activity's lifecycleScope, so the
     * request is cancelled if that activity is destroyed. The dialog is dismissed on both the
     * value and error paths before the callback fires.
     */
    fun requestToServerToCountView(
        context: Context,
        url: String?,
        method: String?,
        callback: ResultCallback
    ) {
        val progressDialog = ProgressDialog(context).apply {
            // loading message string resource
            setMessage(context.getString(2131886827))
            show()
        }
        // The lifecycleScope comes from the activity that findActivity resolves from the context.
        val activity = findActivity(context)
        if (activity != null) {
            activity.lifecycleScope.launch {
                // setResult wraps the suspend call so that handle can split it into a value branch
                // and an error branch instead of an exception escaping the coroutine.
                val result = setResult {
                    service.countView(url, method).value
                }
                result.handle(
                    { value ->
                        progressDialog.dismiss()
                        // Only a strictly positive value counts as success; 0 or a negative number
                        // reports failure.
                        if (value > 0) {
                            callback.onSuccess()
                        } else {
                            callback.onFailure()
                        }
                    },
                    {
                        // Network or conversion errors land here and are reported the same way as
                        // a non-positive count.
                        progressDialog.dismiss()
                        callback.onFailure()
                    },
                )
            }
        }
    }

    fun handleEverytimeUri(context: Context, uri: Uri) {
        when (uri.host) {
            "article" -> {
                val articleId = uri.getQueryParameter("id")
                val commentId = uri.getQueryParameter("commentid")
                // Without an "id" parameter there is no article to show, so nothing opens.
                if (articleId == null) {
                    return
                }
                // A missing "commentid" becomes 0L. Example: "?id=42" opens article 42 with
                // comment 0, and "?id=42&commentid=7" opens it with comment 7.
                val articleIntent = ArticleDetailActivity.IntentFactory.createIntent(
                    context = context,
                    articleId = articleId.toLong(),
                    commentId = commentId?.toLong() ?: 0L
                )
                val intents = arrayListOf(articleIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                // startActivities places the first array element at the bottom and the last on
                // top. With a single intent this is equivalent to one startActivity call.
                context.startActivities(intents.toTypedArray(), null)
            }

            "board" -> {
                // The variable names do not match the query keys: "id" is used as the board id
                // below, "articleid" as the article id, and "commentid" as the comment id.
                val boardId = uri.getQueryParameter("channel")
                val articleId = uri.getQueryParameter("id")
                val commentId = uri.getQueryParameter("articleid")
                val commentId2 = uri.getQueryParameter("commentid")
                val categoryId = uri.getQueryParameter("category")
                // Branch order matters: "channel" wins over everything, then a missing "id" opens
                // the board tab, then "articleid", then "category", then the keyword values of
                // "id", and finally "id" as a numeric board id.
                if (boardId != null) {
                    openBoard(context, boardId)
                } else if (articleId == null) {
                    openBoard(context, null)
                } else if (commentId != null) {
                    // Stacks the board list under the article, so Back from the article returns to
                    // the list. Example: "?id=10&articleid=99&commentid=3" opens board 10 beneath
                    // article 99 at comment 3.
                    val boardArticleListIntent =
                        BoardArticleListActivity.BoardArticleListNavigator.createIntent(
                            context = context,
                            boardId = articleId.toLong(),
                            categoryId = null,
                        )
                    val articleDetailIntent = ArticleDetailActivity.IntentFactory.createIntent(
                        context = context,
                        articleId = commentId.toLong(),
                        commentId = commentId2?.toLong() ?: 0L,
                    )
                    val intents = arrayListOf(boardArticleListIntent, articleDetailIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else if (categoryId != null) {
                    val intent =
                        BoardArticleListActivity.BoardArticleListNavigator.createIntent(
                            context = context,
                            boardId = articleId.toLong(),
                            categoryId = categoryId.toLong(),
                        )
                    val intents = arrayListOf(intent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else if (articleId == "hotarticle") {
                    HotArticleListActivity.HotArticleListLauncher.start(
                        context = context,
                        hotArticleType = HotArticleType.HOT
                    )
                } else if (articleId == "hotinfoarticle") {
                    HotArticleListActivity.HotArticleListLauncher.start(
                        context = context,
                        hotArticleType = HotArticleType.HOT_INFO
                    )
                } else if (articleId == "myarticle") {
                    MyArticleListActivity.MyArticleListLauncher.start(
                        context,
                        MyArticleType.ARTICLE
                    )
                } else if (articleId == "mycommentarticle") {
                    MyArticleListActivity.MyArticleListLauncher.start(
                        context = context,
                        myArticleType = MyArticleType.COMMENT
                    )
                } else if (articleId == "myscrap") {
                    MyArticleListActivity.MyArticleListLauncher.start(
                        context = context,
                        myArticleType = MyArticleType.SCRAP
                    )
                } else if (articleId == "search") {
                    SearchArticleListActivity.start(context)
                } else if (articleId == "bestarticle") {
                    context.startActivity(Intent(context, BestArticleListActivity::class.java))
                } else {
                    // Any other "id" value is treated as a numeric board id; a word not listed
                    // above throws NumberFormatException.
                    val boardArticlesIntent =
                        BoardArticleListActivity.BoardArticleListNavigator.createIntent(
                            context = context,
                            boardId = articleId.toLong(),
                            categoryId = null,
                        )
                    val intents = arrayListOf(boardArticlesIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                }
            }

            "timetable" -> {
                // A clear-top intent reuses an existing MainActivity instead of stacking a new
                // one, switching it to the timetable tab.
                val timetableIntent = MainActivity.IntentFactory.createClearTopIntent(
                    context = context,
                    mainTabNavigator = MainTabNavigator.Timetable(false)
                )
                val intents = arrayListOf(timetableIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            }

            "calculator" -> {
                // Puts the main screen on the timetable tab beneath a web view of the
                // "/calculator" path, so Back from the web view returns to the timetable.
                val mainIntent = MainActivity.IntentFactory.createClearTopIntent(
                    context = context,
                    mainTabNavigator = MainTabNavigator.Timetable(false)
                )
                val commonWebViewIntent =
                    CommonWebViewActivity.Launcher.createPathIntent(context, "/calculator")
                val intents = arrayListOf(mainIntent, commonWebViewIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            }

            "lecture" -> {
                val commonWebViewIntent =
                    CommonWebViewActivity.Launcher.createPathIntent(context, "/lecture")
                val intents = arrayListOf(commonWebViewIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            }

            "chat" -> {
                // A "code" parameter opens the chat room info screen by code; chatRoomId is left
                // null.
                val code = uri.getQueryParameter("code")
                if (code != null) {
                    val chatRoomIntent = ChatRoomInfoActivity.createIntent(
                        context = context,
                        chatRoomId = null,
                        chatRoomCode = code
                    )
                    val intents = arrayListOf(chatRoomIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    // Without a code, the chat tab is selected only when the context resolves to
                    // MainActivity; from any other screen nothing opens.
                    val mainActivity = findActivity(context) as? MainActivity
                    mainActivity?.binding?.tabLayout?.apply {
                        selectTab(mainActivity.tabMap[MainTab.CHAT], true)
                        // post defers the click dispatch until after selectTab has returned and
                        // the queued message runs.
                        post {
                            mainActivity.dispatchClickEvent(MainTab.CHAT)
                        }
                    }
                }
            }

            "webview" -> {
                // A missing "url" parameter opens nothing.
                val url = uri.getQueryParameter("url") ?: return
                // Only "true", in any letter case, sets needLogin; a missing parameter or any
                // other text gives false.
                val needLogin = uri.getQueryParameter("needLogin").toBoolean()
                // A relative path with needLogin goes through createPathIntent after Uri.encode,
                // so "/notice" is passed as "%2Fnotice". A relative path without needLogin gets
                // the site's base address prefixed, and an absolute URL is passed through as is.
                val webViewIntent = if (needLogin && url.startsWith("/")) {
                    CommonWebViewActivity.Launcher.createPathIntent(context, Uri.encode(url))
                } else if (url.startsWith("/")) {
                    CommonWebViewActivity.Launcher.createIntent(context, "https://studentboard.example$url")
                } else {
                    CommonWebViewActivity.Launcher.createIntent(context, url)
                }
                val intents = arrayListOf(webViewIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            }
        }
    }

    /**
     * Inside a running MainActivity the board tab is switched in place; from any other context a
     * clear-top intent brings MainActivity up on the board tab. A null boardId is passed on
     * unchanged.
     */
    fun openBoard(context: Context, boardId: String?) {
        val mainActivity = findActivity(context) as? MainActivity
        if (mainActivity == null) {
            val timetableIntent = MainActivity.IntentFactory.createClearTopIntent(
                context = context,
                mainTabNavigator = MainTabNavigator.Board(boardId = boardId)
            )
            val intents = arrayListOf(timetableIntent)
            check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
            context.startActivities(intents.toTypedArray(), null)
        } else {
            mainActivity.selectBoardTab(boardId)
        }
    }

    /**
     * Maps campus pick URIs by host. The "url" parameter is read once up front and shared by every
     * branch: when present, a web view for that URL is stacked above the listing screen; when
     * absent, only the listing screen opens. Hosts not listed open nothing.
     */
    fun handleCampusPickUri(context: Context, uri: Uri) {
        val onsen = uri.host
        val urlParameter = uri.getQueryParameter("url")
        when (onsen) {
            "community" -> {
                // A missing "id" ends the method; a non-numeric one throws NumberFormatException
                // in toLong below.
                val boardId = uri.getQueryParameter("id") ?: return
                val articleId = uri.getQueryParameter("articleid")
                // With "articleid", the community board opens beneath the article detail
                // regardless of which board id was given, so the fixed ids below are never
                // consulted.
                if (articleId != null) {
                    val cpCommunityIntent = CPCommunityActivity.Launcher.createIntent(
                        context = context,
                        boardId = boardId.toLong(),
                        boardTitle = "",
                        isBoardFeatured = false
                    )
                    val articleIntent = CPArticleDetailActivity.Launcher.createIntent(
                        context = context,
                        articleId = articleId.toLong(),
                        articleInfo = null,
                        scFilter = null
                    )
                    val intents = arrayListOf(cpCommunityIntent, articleIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    // Specific board ids route to dedicated screens instead of the generic
                    // community screen. For example, "2570" opens the contest info screen, or
                    // openContestInfo when a URL is present.
                    when (boardId) {
                        "2570" -> {
                            if (urlParameter == null) {
                                val intent = Intent(context, CPContestInfoActivity::class.java)
                                val intents = arrayListOf(intent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            } else {
                                openContestInfo(context, urlParameter)
                            }
                        }

                        "2571" -> {
                            if (urlParameter == null) {
                                val intent = Intent(context, CPActivityInfoActivity::class.java)
                                val intents = arrayListOf(intent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            } else {
                                openActivityInfo(context, urlParameter)
                            }
                        }

                        "2572" -> {
                            if (urlParameter == null) {
                                val intent = Intent(context, CPClubInfoActivity::class.java)
                                val intents = arrayListOf(intent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            } else {
                                openClubInfo(context, urlParameter)
                            }
                        }

                        "2605" -> {
                            if (urlParameter == null) {
                                val intent = Intent(context, CPEventInfoActivity::class.java)
                                val intents = arrayListOf(intent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            } else {
                                openEventInfo(context, urlParameter)
                            }
                        }

                        "3717" -> {
                            if (urlParameter == null) {
                                val intent = Intent(context, CPJobInfoActivity::class.java)
                                val intents = arrayListOf(intent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            } else {
                                openJobInfo(context, urlParameter)
                            }
                        }

                        "3981" -> {
                            // "3981" and "4112" both open the study info screen, differing only in
                            // the campus flag: false here, true for "4112".
                            if (urlParameter == null) {
                                openStudyInfo(context, false)
                            } else {
                                openStudyInfoWithUrl(context, urlParameter, false)
                            }
                        }

                        "4112" -> {
                            if (urlParameter == null) {
                                openStudyInfo(context, true)
                            } else {
                                openStudyInfoWithUrl(context, urlParameter, true)
                            }
                        }

                        else -> {
                            // Any other board id opens the generic community screen with an empty
                            // title. Unlike the branch below, it passes null instead of false for
                            // the last argument.
                            if (urlParameter == null) {
                                val cpCommunityIntent = CPCommunityActivity.Launcher.createIntent(
                                    context, boardId.toLong(), "", null
                                )
                                val intents = arrayListOf(cpCommunityIntent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            } else {
                                // With a URL, the web view is stacked on top of the community
                                // screen so Back returns to the board.
                                val cpCommunityIntent = CPCommunityActivity.Launcher.createIntent(
                                    context = context,
                                    boardId = boardId.toLong(),
                                    boardTitle = "",
                                    isBoardFeatured = false
                                )
                                val commonWebViewIntent =
                                    CPCommonWebViewActivity.Launcher.createIntent(context, urlParameter, fullScreen = false)
                                val intents = arrayListOf(cpCommunityIntent, commonWebViewIntent)
                                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                                context.startActivities(intents.toTypedArray(), null)
                            }
                        }
                    }
                }
            }

            "studyinfo" -> {
                // campus is true whenever a "campus" parameter is present, whatever its value, so
                // "?campus=false" still yields true.
                val campus = uri.getQueryParameter("campus") != null
                if (urlParameter == null) {
                    openStudyInfo(context, campus)
                } else {
                    openStudyInfoWithUrl(context, urlParameter, campus)
                }
            }

            "activityinfo" -> {
                if (urlParameter == null) {
                    val activityIntent = Intent(context, CPActivityInfoActivity::class.java)
                    val intents = arrayListOf(activityIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    openActivityInfo(context, urlParameter)
                }
            }

            "jobinfo" -> {
                if (urlParameter == null) {
                    val jobIntent = Intent(context, CPJobInfoActivity::class.java)
                    val intents = arrayListOf(jobIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    openJobInfo(context, urlParameter)
                }
            }

            "eventinfo" -> {
                if (urlParameter == null) {
                    val eventIntent = Intent(context, CPEventInfoActivity::class.java)
                    val intents = arrayListOf(eventIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    openEventInfo(context, urlParameter)
                }
            }

            "clubinfo" -> {
                if (urlParameter == null) {
                    val clubIntent = Intent(context, CPClubInfoActivity::class.java)
                    val intents = arrayListOf(clubIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    openClubInfo(context, urlParameter)
                }
            }

            "contestinfo" -> {
                if (urlParameter == null) {
                    val contestIntent = Intent(context, CPContestInfoActivity::class.java)
                    val intents = arrayListOf(contestIntent)
                    check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                    context.startActivities(intents.toTypedArray(), null)
                } else {
                    openContestInfo(context, urlParameter)
                }
            }

            "article" -> {
                // A missing "id" opens nothing; the article opens alone, with no community screen
                // beneath it.
                val articleId = uri.getQueryParameter("id") ?: return
                val articleIntent = CPArticleDetailActivity.Launcher.createIntent(
                    context = context,
                    articleId = articleId.toLong(),
                    articleInfo = null,
                    scFilter = null
                )
                val intents = arrayListOf(articleIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            }

            "webview" -> {
                // A web view needs a URL, so without one this host opens nothing.
                if (urlParameter == null) {
                    return
                }
                val cpCommonWebViewIntent =
                    CPCommonWebViewActivity.Launcher.createIntent(context, urlParameter, fullScreen = false)
                val intents = arrayListOf(cpCommonWebViewIntent)
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            }
        }
    }

    /**
     * Adds the "?campus=true" extra only when campus is set; otherwise the intent carries no extra
     * at all rather than a false value.
     */
    fun openStudyInfo(context: Context, campus: Boolean) {
        val studyIntent = Intent(context, CPStudyInfoActivity::class.java).apply {
            if (campus) {
                putExtra("URL_PARAMETER", "?campus=true")
            }
        }
        val intents = arrayListOf(studyIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }

    /**
     * Builds the same study info intent as openStudyInfo and stacks the web view for url above it,
     * so Back from the page returns to the study listing.
     */
    fun openStudyInfoWithUrl(context: Context, url: String, campus: Boolean) {
        val studyIntent = Intent(context, CPStudyInfoActivity::class.java).apply {
            if (campus) {
                putExtra("URL_PARAMETER", "?campus=true")
            }
            // Each helper that stacks a listing screen beneath a web view sets start_animation to
            // false on that listing intent; the single-screen launches above leave it unset.
            putExtra("start_animation", false)
        }
        val commonWebViewIntent = CPCommonWebViewActivity.Launcher.createIntent(context, url, fullScreen = false)
        val intents = arrayListOf(studyIntent, commonWebViewIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }

    /**
     * Like its siblings below, builds a two-screen stack with the listing screen at the bottom and
     * a non-fullscreen web view of url on top.
     */
    fun openActivityInfo(context: Context, url: String) {
        val activityIntent = Intent(context, CPActivityInfoActivity::class.java).apply {
            putExtra("start_animation", false)
        }
        val commonWebViewIntent = CPCommonWebViewActivity.Launcher.createIntent(context, url, fullScreen = false)
        val intents = arrayListOf(activityIntent, commonWebViewIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }

    /**
     * Same two-screen stack with the job info screen beneath the web view.
     */
    fun openJobInfo(context: Context, url: String) {
        val jobIntent = Intent(context, CPJobInfoActivity::class.java).apply {
            putExtra("start_animation", false)
        }
        val commonWebViewIntent =
            CPCommonWebViewActivity.Launcher.createIntent(context, url, fullScreen = false)
        val intents = arrayListOf(jobIntent, commonWebViewIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }

    /**
     * Same two-screen stack with the event info screen beneath the web view.
     */
    fun openEventInfo(context: Context, url: String) {
        val eventIntent = Intent(context, CPEventInfoActivity::class.java).apply {
            putExtra("start_animation", false)
        }
        val commonWebViewIntent =
            CPCommonWebViewActivity.Launcher.createIntent(context, url, fullScreen = false)
        val intents = arrayListOf(eventIntent, commonWebViewIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }

    /**
     * Same two-screen stack with the club info screen beneath the web view.
     */
    fun openClubInfo(context: Context, url: String) {
        val clubIntent = Intent(context, CPClubInfoActivity::class.java).apply {
            putExtra("start_animation", false)
        }
        val commonWebViewIntent =
            CPCommonWebViewActivity.Launcher.createIntent(context, url, fullScreen = false)
        val intents = arrayListOf(clubIntent, commonWebViewIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }

    /**
     * Same two-screen stack with the contest info screen beneath the web view.
     */
    fun openContestInfo(context: Context, url: String) {
        val contestIntent = Intent(context, CPContestInfoActivity::class.java).apply {
            putExtra("start_animation", false)
        }
        val commonWebViewIntent =
            CPCommonWebViewActivity.Launcher.createIntent(context, url, fullScreen = false)
        val intents = arrayListOf(contestIntent, commonWebViewIntent)
        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(intents.toTypedArray(), null)
    }
}
