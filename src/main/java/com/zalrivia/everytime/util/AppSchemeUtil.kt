/*
 * Routes deep-link URIs either to screens inside this app or out to other apps, and can report
 * each opening to a counting endpoint first. openDeepLink decides which way a URI goes: a
 * recognized scheme or package goes to handleEverytimeUri, anything else goes to an outside
 * activity, and a failed launch for the second recognized scheme or package falls back to
 * handleCampuspickUri. When counting is requested, requestToServerToCountView runs first, and
 * navigation happens only if it reports success. The two handlers pick a screen from the URI host
 * and its query parameters. Most of them start a short list of intents as one back stack through
 * the private startActivities extension, so Back returns to a parent list screen. The one shared
 * state is the Retrofit-backed api, built once when the object is first used.
 */
package com.zalrivia.everytime.util

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import app.keyinput.Preconditions
import app.lifecycle.LifecycleScopes
import app.res2.R
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.norteto.campuspick.ui.community.CPCommunityActivity
import com.norteto.campuspick.ui.info.CPActivityInfoActivity
import com.norteto.campuspick.ui.info.CPClubInfoActivity
import com.norteto.campuspick.ui.info.CPContestInfoActivity
import com.norteto.campuspick.ui.info.CPEventInfoActivity
import com.norteto.campuspick.ui.info.CPJobInfoActivity
import com.norteto.campuspick.ui.info.CPStudyInfoActivity
import com.norteto.data.core.handle
import com.norteto.data.core.response.ValueResponse
import com.norteto.data.core.setResult
import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.data.ValueResponseConverterFactory
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTab
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleType
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleType
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Stateless singleton apart from api, so its methods can be called from any screen holding a
 * Context.
 */
object AppSchemeUtil {

    /**
     * Built once for the whole process, on first access to the object, and reused by every count
     * request.
     */
    val api: CountViewApi = Retrofit.Builder()
        .apply {
            // This base URL only matters for relative values; an absolute @Url argument in
            // requestViewCount replaces it entirely.
            baseUrl("https://api.service-host.example")
            // Retrofit asks converter factories in the order they are added, so
            // ValueResponseConverterFactory gets the first chance at the ValueResponse return type
            // and the XML factory handles whatever it declines.
            addConverterFactory(ValueResponseConverterFactory())
            addConverterFactory(SimpleXmlConverterFactory.create(Persister()))
            client(OkHttpClient().newBuilder().build())
        }
        .build()
        .create(CountViewApi::class.java)

    /**
     * Shows a progress dialog, then calls the count endpoint in a coroutine tied to the lifecycle
     * of the activity behind context. It turns the returned value into exactly one callback call.
     * The dialog is dismissed on both outcomes before the callback runs, so callers may navigate
     * straight away inside the callback.
     */
    fun requestToServerToCountView(
        context: Context,
        url: String?,
        method: String?,
        callback: RequestCallback
    ) {
        ProgressDialog(context)
            .apply {
                setMessage(context.getString(R.string.loading))
                show()
            }
            .let { dialog ->
                Preconditions.findActivity(context)?.let { activity ->
                    LifecycleScopes.lifecycleScope(activity).launch {
                        // url is sent as the full request URL and method as the "method" query
                        // parameter; openDeepLink passes redirectUrl and schemePackage here.
                        setResult { api.requestViewCount(url, method).value }
                            .handle({ value ->
                                dialog.dismiss()
                                // A count of zero or less counts as failure: a value of 0 calls
                                // onError, while 3 calls onSuccess.
                                when (value <= 0) {
                                    true -> callback.onError()
                                    else -> callback.onSuccess()
                                }
                            }, {
                                // The second branch of handle covers the case where no value was
                                // produced, and it reports the same error as a non-positive count.
                                dialog.dismiss()
                                callback.onError()
                            })
                    }
                }
            }
    }

    /**
     * scheme carries a whole URI string, not only its scheme part. callback receives exactly one
     * onSuccess or onError per call, except when the count request is never launched because no
     * activity is found for context. On the internal paths the callback fires before the in-app
     * navigation starts.
     */
    fun openDeepLink(
        context: Context,
        scheme: String?,
        packageName: String?,
        redirectUrl: String?,
        isRequestServerCount: Boolean,
        callback: RequestCallback
    ) {
        // A null or empty URI fails at once, without a count request and without navigating.
        if (scheme.isNullOrEmpty()) {
            callback.onError()
            return
        }

        val uri = Uri.parse(scheme)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // External targets start in a fresh task, and any task already holding that activity
            // is cleared first.
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }

        val schemePackage = if (packageName.isNullOrEmpty()) {
            uri.scheme
        } else {
            intent.setPackage(packageName)
            packageName
        }

        // The scheme name is compared without regard to case, but the package prefix is matched
        // case-sensitively. A match is never handed to the system; it goes to handleEverytimeUri.
        if (schemePackage?.lowercase(Locale.getDefault()) == "everytimescheme" ||
            schemePackage?.startsWith("com.norteto.v2") == true
        ) {
            // With counting on, navigation waits for a positive count, and a failed count means no
            // navigation at all.
            if (isRequestServerCount) {
                requestToServerToCountView(
                    context,
                    redirectUrl,
                    schemePackage,
                    object : RequestCallback {
                        override fun onSuccess() {
                            callback.onSuccess()
                            handleEverytimeUri(context, uri)
                        }

                        override fun onError() {
                            callback.onError()
                        }
                    })
            } else {
                callback.onSuccess()
                handleEverytimeUri(context, uri)
            }
            // Returning here keeps the internal URI from also being sent to startActivity below.
            return
        }

        // startActivity throws ActivityNotFoundException when nothing can handle the intent, and
        // the catch below handles that. The count request is made only after a launch that did not
        // throw.
        try {
            context.startActivity(intent)
            if (isRequestServerCount) {
                requestToServerToCountView(context, redirectUrl, schemePackage, object : RequestCallback {
                    override fun onSuccess() {
                        callback.onSuccess()
                    }

                    override fun onError() {
                        callback.onError()
                    }

                })
            } else {
                callback.onSuccess()
            }
        } catch (exception: Exception) {
            // Fallback for the second recognized scheme or package: if no installed app took the
            // intent, the URI is shown in-app by handleCampuspickUri. When packageName was given,
            // this test compares that package name, not the URI scheme.
            if (schemePackage?.lowercase(Locale.getDefault()) == "campuspickscheme" ||
                schemePackage == "com.zalrivia.campuspick"
            ) {
                if (isRequestServerCount) {
                    requestToServerToCountView(
                        context,
                        redirectUrl,
                        schemePackage,
                        object : RequestCallback {
                            override fun onSuccess() {
                                callback.onSuccess()
                                handleCampuspickUri(context, uri)
                            }

                            override fun onError() {
                                callback.onError()
                            }
                        })
                } else {
                    callback.onSuccess()
                    handleCampuspickUri(context, uri)
                }
            } else {
                // Any other launch failure reports an error and skips the count request.
                callback.onError()
            }
        }
    }

    /**
     * Picks a destination from the URI host; a host not listed here does nothing and raises no
     * error. The list-based branches put parent screens below the target so Back lands on them.
     */
    fun handleEverytimeUri(context: Context, uri: Uri) {
        when (uri.host) {
            "timetable" -> listOf(
                MainActivity.intentFactory.createIntent(
                    context,
                    MainTabNavigator.Timetable(false)
                )
            ).startActivities(context)
            "calculator" -> listOf(
                MainActivity.intentFactory.createIntent(
                    context,
                    MainTabNavigator.Timetable(false)
                ),
                CommonWebViewActivity.WebViewLauncher.createRedirectIntent(
                    context,
                    "/calculator"
                )
            ).startActivities(context)
            "lecture" -> listOf(
                CommonWebViewActivity.WebViewLauncher.createRedirectIntent(
                    context,
                    "/lecture"
                )
            ).startActivities(context)
            "chat" -> {
                // A chat link without a code only switches tabs, and only when the current
                // activity is MainActivity; from any other activity it does nothing.
                val code = uri.getQueryParameter("code")
                if (code == null) {
                    (Preconditions.findActivity(context) as? MainActivity)?.run {
                        binding.bottomBar.run {
                            selectTab(tabMap[MainTab.CHAT], true)
                            // post defers opening the chat list until after the tab selection has
                            // been handled on the view's message queue.
                            post { launchChatList() }
                        }
                    }
                } else {
                    // With a code, the room is opened by code alone. The cast on null picks the
                    // Serializable overload of putExtra, since a bare null would be ambiguous
                    // between overloads.
                    listOf(
                        Intent(context, ChatRoomInfoActivity::class.java)
                            .putExtra("room_id", null as Serializable?)
                            .putExtra("room_code", code)
                    ).startActivities(context)
                }
            }
            "article" -> uri.getQueryParameter("id")?.let { id ->
                listOf(
                    ArticleDetailActivity.Launcher.createIntent(
                        context,
                        id.toLong(),
                        uri.getQueryParameter("commentid")?.toLong() ?: 0L
                    )
                ).startActivities(context)
            }
            "board" -> {
                val channel = uri.getQueryParameter("channel")
                val id = uri.getQueryParameter("id")
                val articleId = uri.getQueryParameter("articleid")
                val commentId = uri.getQueryParameter("commentid")
                val category = uri.getQueryParameter("category")

                // Order matters here: channel beats everything, a missing id opens the default
                // board tab, and articleid or category are checked before the keyword ids. So
                // "?id=myarticle&category=1" reaches toLong on "myarticle" and throws.
                when {
                    channel != null -> openBoard(context, channel)
                    id == null -> openBoard(context, null)
                    // The board list sits below the article, so Back from the article lands on its
                    // board.
                    articleId != null -> listOf(
                        BoardArticleListActivity.Starter.createIntent(context, id.toLong()),
                        ArticleDetailActivity.Launcher.createIntent(
                            context,
                            articleId.toLong(),
                            commentId?.toLong() ?: 0L
                        )
                    ).startActivities(context)
                    category != null -> listOf(
                        BoardArticleListActivity.Starter.createIntent(
                            context,
                            id.toLong(),
                            category.toLong()
                        )
                    ).startActivities(context)
                    // The keyword ids start single screens directly through their own starters,
                    // not through the back-stack helper. Example: "?id=myscrap" opens the scrap
                    // list.
                    id == "mycommentarticle" -> MyArticleListActivity.Starter.start(
                        context,
                        MyArticleType.COMMENT
                    )
                    id == "myarticle" ->
                        MyArticleListActivity.Starter.start(context, MyArticleType.ARTICLE)
                    id == "myscrap" -> MyArticleListActivity.Starter.start(
                        context,
                        MyArticleType.SCRAP
                    )
                    id == "hotarticle" ->
                        HotArticleListActivity.start(context, HotArticleType.HOT)
                    id == "hotinfoarticle" -> HotArticleListActivity.start(
                        context,
                        HotArticleType.HOT_INFO
                    )
                    id == "bestarticle" -> context.startActivity(Intent(context, BestArticleListActivity::class.java))
                    id == "search" -> context.startActivity(Intent(context, SearchArticleListActivity::class.java))
                    else -> listOf(
                        BoardArticleListActivity.Starter.createIntent(context, id.toLong(), null)
                    ).startActivities(context)
                }
            }
            "webview" -> uri.getQueryParameter("url")?.let { url ->
                listOf(
                    if (uri.getQueryParameter("needLogin").toBoolean() && url.startsWith("/")) {
                        // Uri.encode escapes the whole path, slashes included, so "/a b" is passed
                        // as "%2Fa%20b".
                        CommonWebViewActivity.WebViewLauncher.createRedirectIntent(
                            context,
                            Uri.encode(url)
                        )
                    } else {
                        // A relative path gets the fixed https origin put in front of it, and an
                        // absolute URL is passed through unchanged.
                        CommonWebViewActivity.WebViewLauncher.createIntent(
                            context,
                            if (url.startsWith("/")) "https://service-host.example$url" else url
                        )
                    }
                ).startActivities(context)
            }
        }
    }

    /**
     * Inside MainActivity the board tab is switched in place, so no new screen is pushed. From
     * anywhere else MainActivity is started on the board tab, and a null channel gives the default
     * board.
     */
    fun openBoard(context: Context, channel: String?) {
        val activity = Preconditions.findActivity(context)
        if (activity is MainActivity) {
            activity.selectBoardTab(channel)
        } else {
            listOf(
                MainActivity.intentFactory.createIntent(context, MainTabNavigator.Board(channel))
            ).startActivities(context)
        }
    }

    /**
     * Dispatches in-app screens by URI host, and an unknown host does nothing. Every id turned
     * into a number with toLong must be numeric, or the call throws.
     */
    fun handleCampuspickUri(context: Context, uri: Uri) {
        when (uri.host) {
            "community" -> {
                // A community link without an id is dropped with no navigation.
                val id = uri.getQueryParameter("id") ?: return
                val articleId = uri.getQueryParameter("articleid")

                // With an articleid, the community screen is placed beneath the article so Back
                // returns to it.
                if (articleId != null) {
                    listOf(
                        CPCommunityActivity.CommunityIntentFactory.createIntent(context, id.toLong(), "", false),
                        CPArticleDetailActivity.createIntent(context, articleId.toLong())
                    ).startActivities(context)
                } else {
                    val redirectUrl = uri.getQueryParameter("url")

                    // A few fixed community ids go to dedicated info screens instead of the
                    // generic community screen. Each branch returns, so the generic handling below
                    // runs only for other ids.
                    when (id) {
                        "2570" -> {
                            if (redirectUrl == null) {
                                listOf(
                                    Intent(
                                        context,
                                        CPContestInfoActivity::class.java
                                    )
                                ).startActivities(context)
                            } else {
                                openContestInfo(context, redirectUrl)
                            }
                            return
                        }
                        "2571" -> {
                            if (redirectUrl == null) {
                                listOf(
                                    Intent(
                                        context,
                                        CPActivityInfoActivity::class.java
                                    )
                                ).startActivities(context)
                            } else {
                                openActivityInfo(context, redirectUrl)
                            }
                            return
                        }
                        "2572" -> {
                            if (redirectUrl == null) {
                                listOf(
                                    Intent(
                                        context,
                                        CPClubInfoActivity::class.java
                                    )
                                ).startActivities(context)
                            } else {
                                openClubInfo(context, redirectUrl)
                            }
                            return
                        }
                        "2605" -> {
                            if (redirectUrl == null) {
                                listOf(
                                    Intent(
                                        context,
                                        CPEventInfoActivity::class.java
                                    )
                                ).startActivities(context)
                            } else {
                                openEventInfo(context, redirectUrl)
                            }
                            return
                        }
                        "3717" -> {
                            if (redirectUrl == null) {
                                listOf(
                                    Intent(
                                        context,
                                        CPJobInfoActivity::class.java
                                    )
                                ).startActivities(context)
                            } else {
                                openJobInfo(context, redirectUrl)
                            }
                            return
                        }
                        "3981", "4112" -> {
                            // Both ids open the study info screen; only "4112" adds the campus
                            // flag.
                            val campus = id == "4112"

                            if (redirectUrl == null) {
                                openStudyInfoList(context, campus)
                            } else {
                                openStudyInfo(context, redirectUrl, campus)
                            }

                            return
                        }
                    }

                    // Generic community handling: without a url only the community screen opens,
                    // and with one a web view is stacked on top of it. The last factory argument
                    // differs between these two cases, null versus false.
                    if (redirectUrl == null) {
                        listOf(CPCommunityActivity.CommunityIntentFactory.createIntent(context, id.toLong(), "", null))
                            .startActivities(context)
                    } else {
                        listOf(
                            CPCommunityActivity.CommunityIntentFactory.createIntent(context, id.toLong(), "", false),
                            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
                        ).startActivities(context)
                    }
                }
            }
            "article" -> {
                // Without an id the link is ignored.
                uri.getQueryParameter("id")?.let { id ->
                    listOf(
                            CPArticleDetailActivity.createIntent(context, id.toLong())
                    ).startActivities(context)
                }
            }
            "clubinfo" -> {
                val redirectUrl = uri.getQueryParameter("url")
                if (redirectUrl == null) {
                    listOf(
                        Intent(context, CPClubInfoActivity::class.java)
                    ).startActivities(context)
                } else {
                    openClubInfo(context, redirectUrl)
                }
            }
            "activityinfo" -> {
                val redirectUrl = uri.getQueryParameter("url")
                if (redirectUrl == null) {
                    listOf(
                        Intent(context, CPActivityInfoActivity::class.java)
                    ).startActivities(context)
                } else {
                    openActivityInfo(context, redirectUrl)
                }
            }
            "contestinfo" -> {
                val redirectUrl = uri.getQueryParameter("url")
                if (redirectUrl == null) {
                    listOf(
                        Intent(context, CPContestInfoActivity::class.java)
                    ).startActivities(context)
                } else {
                    openContestInfo(context, redirectUrl)
                }
            }
            "eventinfo" -> {
                val redirectUrl = uri.getQueryParameter("url")
                if (redirectUrl == null) {
                    listOf(
                        Intent(context, CPEventInfoActivity::class.java)
                    ).startActivities(context)
                } else {
                    openEventInfo(context, redirectUrl)
                }
            }
            "jobinfo" -> {
                val redirectUrl = uri.getQueryParameter("url")
                if (redirectUrl == null) {
                    listOf(
                        Intent(context, CPJobInfoActivity::class.java)
                    ).startActivities(context)
                } else {
                    openJobInfo(context, redirectUrl)
                }
            }
            "studyinfo" -> {
                // Only the presence of campus matters, so "?campus=false" still yields true.
                val campus = uri.getQueryParameter("campus") != null
                val redirectUrl = uri.getQueryParameter("url")
                if (redirectUrl == null) {
                    openStudyInfoList(context, campus)
                } else {
                    openStudyInfo(context, redirectUrl, campus)
                }
            }
            "webview" -> uri.getQueryParameter("url")?.let { url ->
                listOf(
                    CPCommonWebViewActivity.WebViewIntents.buildIntent(context, url, false)
                ).startActivities(context)
            }
        }
    }

    /**
     * Opens the info list with its start animation turned off and the redirect page on top of it,
     * so Back from the page shows the list. The next four methods follow the same pattern with
     * their own list screens.
     */
    fun openActivityInfo(context: Context, redirectUrl: String) {
        listOf(
            Intent(context, CPActivityInfoActivity::class.java)
                .putExtra("start_animation", false),
            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
        ).startActivities(context)
    }

    fun openClubInfo(context: Context, redirectUrl: String) {
        listOf(
            Intent(context, CPClubInfoActivity::class.java)
                .putExtra("start_animation", false),
            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
        ).startActivities(context)
    }

    fun openJobInfo(context: Context, redirectUrl: String) {
        listOf(
            Intent(context, CPJobInfoActivity::class.java)
                .putExtra("start_animation", false),
            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
        ).startActivities(context)
    }

    fun openContestInfo(context: Context, redirectUrl: String) {
        listOf(
            Intent(context, CPContestInfoActivity::class.java)
                .putExtra("start_animation", false),
            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
        ).startActivities(context)
    }

    fun openEventInfo(context: Context, redirectUrl: String) {
        listOf(
            Intent(context, CPEventInfoActivity::class.java)
                .putExtra("start_animation", false),
            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
        ).startActivities(context)
    }

    /**
     * The campus extra is added only when campus is true; otherwise the screen gets no
     * URL_PARAMETER extra at all.
     */
    fun openStudyInfoList(context: Context, campus: Boolean) {
        listOf(
            Intent(context, CPStudyInfoActivity::class.java)
                .apply {
                    if (campus) {
                        putExtra("URL_PARAMETER", "?campus=true")
                    }
                }
        ).startActivities(context)
    }

    /**
     * Same campus rule as openStudyInfoList, plus the start animation turned off and the redirect
     * web page stacked on top.
     */
    fun openStudyInfo(context: Context, redirectUrl: String, campus: Boolean) {
        listOf(
            Intent(context, CPStudyInfoActivity::class.java)
                .apply {
                    if (campus) {
                        putExtra("URL_PARAMETER", "?campus=true")
                    }
                }
                .putExtra("start_animation", false),
            CPCommonWebViewActivity.WebViewIntents.buildIntent(context, redirectUrl, false)
        ).startActivities(context)
    }

    // Starts the intents as one back stack, the last one on top.
    private fun List<Intent>.startActivities(context: Context) {
        // An empty list throws IllegalStateException. Every caller in this object passes at least
        // one intent.
        check(isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
        context.startActivities(toTypedArray(), null)
    }

    interface CountViewApi {
        @GET
        suspend fun requestViewCount(
            @Url uploadUrl: String?,
            @Query("method") method: String?
        ): ValueResponse
    }
}
