/*
 * Drives the campus-pick tab end to end, starting from login. Each test opens the tab or a
 * community through the helpers, then taps, long-presses, picks dialog items and calls menu
 * entries the way a user would. It checks visible text, adapter contents, flags on the article
 * screen or the URL a WebView loaded. Screens are reached through lambdas that return the current
 * root view, so every lookup reads the live hierarchy instead of one captured earlier. Where a
 * started screen has to report back, its result code and intent are handed to the caller by hand
 * with receiveResult.
 */
package campuspick

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.norteto.campuspick.ui.article.CPArticleSearchActivity
import com.norteto.campuspick.ui.community.CPCommunityActivity
import com.norteto.campuspick.ui.info.CPBaseInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import start.AppRun
import java.io.File

/**
 * The campus-pick tab (main screen tab 4) and the partner's screens it opens, each driven from the
 * app's start against the replacement server's partner host.
 */
class CampusPickJobsTest : AppRun() {

    // --- helpers ------------------------------------------------------------------------------

    private fun allViews(root: View): List<View> =
        listOf(root) + (if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList())

    /**
     * The flattened tree is filtered by type, and the reified T keeps that check working at run
     * time. So views<WebView>(root) returns only WebView instances, and includes the root itself
     * if it matches.
     */
    private inline fun <reified T : View> views(root: View): List<T> = allViews(root).filterIsInstance<T>()

    /**
     * The decor view is the top of the activity's window, so searches reach the toolbar as well as
     * the content layout.
     */
    private fun root(a: Activity): View = a.window.decorView

    /**
     * Polls until find reports a TextView with [text] under a freshly read root. The root is a
     * function so that each poll sees views created since the last one. If the wait fails with an
     * AssertionError, the current root is passed to write under the name missing-<text> before the
     * error is rethrown.
     */
    private fun waitText(root: () -> View, text: String): TextView {
        var found: TextView? = null
        try {
            idleUntil("\"$text\" shown") { found = find(root(), text); found != null }
        } catch (e: AssertionError) {
            write("missing-$text", root()); throw e
        }
        return found!!
    }

    /** Taps the view showing [text] (or its nearest clickable parent). */
    private fun tap(root: () -> View, text: String) {
        // The match is usually a label inside a row, so the loop climbs through the parents to the
        // first clickable one. If the walk runs past the top of the tree it ends with null, which
        // the assertion then reports.
        var v: View? = waitText(root, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertNotNull("a clickable view holds \"$text\"", v)
        v!!.performClick()
        idle()
    }

    /**
     * Resolves a string resource by its name, so tests compare against the app's own configured
     * text instead of hard-coded wording.
     */
    private fun text(name: String) = app.getString(string(name))

    /** Long-presses the list row showing [text]. */
    private fun longTap(root: () -> View, text: String) {
        var v: View? = waitText(root, text)
        // Stops at the view whose parent is the RecyclerView, which is the row's item view. That
        // way the long press goes to the whole list row and not to the text inside it.
        while (v != null && v.parent !is RecyclerView) v = v.parent as? View
        assertNotNull("a list row holds \"$text\"", v)
        v!!.performLongClick()
        idle()
    }

    /** Picks [item] in the list dialog that shows next. */
    private fun choose(what: String, item: String) {
        // Items are compared by their string form and clicked by index. If the same text is
        // offered twice, indexOf picks the first one. When the assertion fails, its message lists
        // every item that was offered.
        val dialog = shadowOf(idleUntilDialog(what))
        val items = dialog.items.map { it.toString() }
        assertTrue("$what offers \"$item\": $items", item in items)
        dialog.clickOnItem(items.indexOf(item))
        idle()
    }

    private fun confirm(what: String) {
        // Clicks the positive button of the dialog that idleUntilDialog returns. It then idles so
        // the work started by the click has run before the next step looks at the screen.
        idleUntilDialog(what).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun menu(a: Activity, item: String) {
        // Calls onMenuItemSelected directly with a fake item that carries only the resource id, so
        // the option does not have to be visible in an inflated menu. The activity's handler
        // therefore sees nothing but the id.
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id(item)))
        idle()
    }

    /** Logs in and shows the campus-pick tab; returns its view. */
    private fun campusPickTab(user: String = "alice", password: String = "alice1234"): () -> View {
        val main = startAndLogIn(user, password)
        // Index 4 is the campus-pick tab; the last test checks that opening the main screen for
        // this section selects tab and page 4.
        selectTab(main, 4)
        // The home fragment is found by its simple class name, and first throws if it is absent.
        // The returned lambda calls requireView on every use, so callers get the fragment's
        // current view and fail if it has none.
        val home = fragments(main).first { it.javaClass.simpleName == "CPHomeFragment" }
        return { home.requireView() }
    }

    /**
     * Goes from the tab to the community list and then to the named community. Each step waits for
     * the text and follows the activity the tap started, and the community activity is returned
     * for further taps.
     */
    private fun openCommunity(name: String, user: String = "alice", password: String = "alice1234"): Activity {
        val tab = campusPickTab(user, password)
        tap(tab, text("cp_community_list"))
        val list = follow("the community list")
        tap({ root(list) }, name)
        return follow("the community $name")
    }

    /**
     * single() fails unless the window holds exactly one WebView. The Robolectric shadow's
     * lastLoadedUrl is the last URL the WebView was asked to load, or null if none.
     */
    private fun webUrl(a: Activity): String? = shadowOf(views<WebView>(root(a)).single()).lastLoadedUrl

    // --- jobs ---------------------------------------------------------------------------------

    @Test
    fun tabShowsPartnerCardsAndCommunities() {
        val tab = campusPickTab()
        waitText(tab, "Sunset shots from the rooftop")
        waitText(tab, "Photography Club")
        // The screen is written only after both the card text and the community text were found,
        // so the picture holds the loaded tab.
        write("MainActivity-campus-pick-tab", tab().rootView)
        tap(tab, text("cp_community_list"))
        val list = follow("the community list")
        assertEquals("CPCommunityListActivity", list.javaClass.simpleName)
        waitText({ root(list) }, "Photography Club")
        waitText({ root(list) }, "Startup Contest Prep")
    }

    @Test
    fun communityOpensWithBoardMenuAndArticles() {
        val community = openCommunity("Photography Club")
        assertEquals("CPCommunityActivity", community.javaClass.simpleName)
        waitText({ root(community) }, "Sunset shots from the rooftop")
        // Finding the board fragment shows that the community opened on its board menu.
        assertTrue(fragments(community).any { it.javaClass.simpleName == "CPCommunityMenuBoardFragment" })
        writeScreen("community", community)
    }

    @Test
    fun articleOpensWithPhotosAndViewerPagesThem() {
        val community = openCommunity("Photography Club")
        tap({ root(community) }, "Sunset shots from the rooftop")
        val detail = follow("the article")
        assertEquals("CPArticleDetailActivity", detail.javaClass.simpleName)
        var photo: View? = null
        // Only a shown view with the thumbnail id counts, so hidden views that share the id are
        // skipped.
        idleUntil("the article's photo") { photo = views<View>(root(detail)).firstOrNull { it.id == id("ivThumbnail") && it.isShown }; photo != null }
        // Climbs to the nearest parent that has a click listener, because the image view may not
        // hold one itself. The cast throws if the walk leaves the View tree before finding one.
        while (!photo!!.hasOnClickListeners()) photo = photo!!.parent as View
        photo!!.performClick()
        val viewer = follow("the photo viewer")
        val indicator = viewer.findViewById<TextView>(id("tvIndexIndicator"))
        // The indicator reads position / count, starting at 1, so "1 / 2" means the article has
        // two photos. Setting currentItem to 1 moves to the second photo, and the text must then
        // read "2 / 2".
        assertEquals("1 / 2", indicator.text.toString())
        views<ViewPager>(root(viewer)).single().currentItem = 1
        idle()
        assertEquals("2 / 2", indicator.text.toString())
        // The article's four comments (a reply under its parent), scrolled to the end, show once each and no more are asked for.
        val adapter = (detail as CPArticleDetailActivity).articleDetailAdapter
        val list = views<RecyclerView>(root(detail)).first { it.isShown }
        waitText({ root(detail) }, "Where is this roof?")
        // The wait holds until the adapter has no CommentMoreItem left and the detail screen's
        // isLoading is false. Only then is the comment list complete and stable enough to compare.
        idleUntil("the comments' end") { findShown(list) { false }; adapter.currentList.none { it is ArticleDetailListItem.CommentMoreItem } && !detail.isLoading }
        // Comment items and vote items both carry a comment, and mapNotNull keeps their texts in
        // adapter order. This checks the count of four and also where the reply sits relative to
        // the other comments.
        assertEquals(listOf("Beautiful!", "Thank you", "Nice colours", "Where is this roof?"), adapter.currentList.mapNotNull {
            ((it as? ArticleDetailListItem.CommentItem)?.comment ?: (it as? ArticleDetailListItem.VoteItem)?.comment)?.text })
    }

    @Test
    fun articleWithPhotoAndCaptionIsWrittenAndListed() {
        val community = openCommunity("Photography Club")
        waitText({ root(community) }, "Sunset shots from the rooftop")
        community.findViewById<View>(id("fabWriteArticle")).performClick()
        // The write screen is launched from the recorded intent instead of being followed. The
        // test keeps that intent so it can hand the write screen's result back to the community
        // afterwards.
        val writeIntent = shadowOf(app).nextStartedActivity
        val write = launch(writeIntent)
        // The picker answers with one picture file, as the system picker returns it.
        write.findViewById<View>(id("ivPhoto")).performClick()
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // A 40 by 30 bitmap compressed to JPEG at quality 90 gives real image bytes, so the picked
        // file can be decoded as a picture.
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = File(app.cacheDir, "pick.jpg").apply { writeBytes(jpeg.toByteArray()) }
        // The picker's answer is a file Uri pointing at the cached JPEG. It is delivered to the
        // write screen's result handler as RESULT_OK under the picker intent.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val left = write.findViewById<ViewGroup>(id("leftLayout"))
        // A single child in the left layout means the one picked photo has been added as a
        // thumbnail.
        idleUntil("the uploaded photo's thumbnail") { left.childCount == 1 }
        left.getChildAt(0).performClick()
        // Item 0 of the photo menu starts the caption editor, which is the next started activity
        // the test launches.
        shadowOf(idleUntilDialog("the photo menu")).clickOnItem(0)
        val captionIntent = shadowOf(app).nextStartedActivity
        val caption = launch(captionIntent)
        caption.findViewById<EditText>(id("etCaption")).setText("Golden hour")
        caption.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id("ok")))
        // Choosing ok must finish the caption screen. Its result code and intent then go to the
        // write screen under the caption intent.
        assertTrue(caption.isFinishing)
        shadowOf(write).receiveResult(captionIntent, shadowOf(caption).resultCode, shadowOf(caption).resultIntent)
        write.findViewById<EditText>(id("etText")).setText("Night market photo walk")
        write.findViewById<View>(id("tvCreate")).performClick()
        // The first anonymous post (the board allows it; the box starts checked) asks once.
        idleUntilDialog("the anonymity warning").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the article is posted") { write.isFinishing }
        // The write screen's result is delivered to the community under the intent that started
        // it, so the community can show the new article that the next tap looks for.
        shadowOf(community).receiveResult(writeIntent, shadowOf(write).resultCode, shadowOf(write).resultIntent)
        tap({ root(community) }, "Night market photo walk")
        val detail = follow("the new article")
        waitText({ root(detail) }, "Golden hour")
    }

    @Test
    fun emptyArticleIsRefused() {
        val community = openCommunity("Startup Contest Prep")
        waitText({ root(community) }, "Looking for a designer for our team")
        community.findViewById<View>(id("fabWriteArticle")).performClick()
        val write = follow("the write screen")
        // With neither text nor photo, create must show the empty-content error and leave the
        // write screen open.
        write.findViewById<View>(id("tvCreate")).performClick()
        idle()
        waitText({ root(write) }, text("cp_err_empty_content"))
        assertFalse(write.isFinishing)
    }

    @Test
    fun articlesAreSearchedByKeyword() {
        val community = openCommunity("Photography Club")
        waitText({ root(community) }, "Sunset shots from the rooftop")
        community.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id("search")))
        val search = follow("the search screen") as CPArticleSearchActivity
        var box: SearchView? = null
        idleUntil("the search box") { box = views<SearchView>(root(search)).firstOrNull(); box != null }
        // Passing true submits the query as well as setting it, as the search key would.
        box!!.setQuery("sunset", true)
        idleUntil("the search results") { search.articleListAdapter.currentList.isNotEmpty() }
        // Only Post items are counted as results, so any other board item kinds in the list are
        // ignored. Exactly one post may match the keyword.
        val found = search.articleListAdapter.currentList.filterIsInstance<ArticleListItem.BoardItem.Post>().map { it.article.text }
        assertEquals(listOf("Sunset shots from the rooftop"), found)
    }

    @Test
    fun infoPagesOpenFromTheirCards() {
        val tab = campusPickTab()
        // Each label's card must open a page whose WebView loads the portal path of the same name.
        // The tab lambda is reused for every pair, so each tap goes to the tab's view again.
        for ((label, path) in listOf("cp_activity" to "activity", "cp_club" to "club", "cp_contest" to "contest",
                "cp_event" to "event", "cp_job" to "job", "cp_study" to "study")) {
            tap(tab, text(label))
            val page = follow("the $path page")
            assertEquals("https://www.school-portal.example/$path", webUrl(page))
        }
    }

    @Test
    fun webViewAndAppInstallOpenWithTheCallersUrlAndApp() {
        val tab = campusPickTab()
        // The tab is idled for 500 ms before the message card is tapped.
        idleFor(500)
        tap(tab, text("cp_message"))
        val install = follow("the app-install screen")
        assertEquals("CPAppInstallActivity", install.javaClass.simpleName)
        waitText({ root(install) }, text("cp_app_install_desc_title_2"))
        install.findViewById<View>(id("tvInstall")).performClick()
        val store = shadowOf(app).nextStartedActivity
        // The store intent's data Uri must carry the lid parameter with the caller's value. The !!
        // fails if the intent has no data at all.
        assertEquals("v2_main_message", store.data!!.getQueryParameter("lid"))

        // The same tab then opens a card's link in the common web view, and the loaded URL must be
        // the card's own.
        tap(tab, "Campus festival programme")
        val web = follow("the card's web page")
        assertEquals("CPCommonWebViewActivity", web.javaClass.simpleName)
        assertEquals("https://www.school-portal.example/event/festival", webUrl(web))
    }

    // --- routes of the screens' buttons -------------------------------------------------------

    @Test
    fun articleIsVotedScrappedCommentedAndReported() {
        val community = openCommunity("Photography Club")
        tap({ root(community) }, "Sunset shots from the rooftop")
        var detail = follow("the article") as CPArticleDetailActivity
        waitText({ root(detail) }, "Beautiful!")
        // The starting states are read instead of assumed, so the test holds whichever way the
        // stored article starts. Each later check expects the state flipped and then flipped back.
        val liked = detail.isLiked
        val scrapped = detail.isScrapped
        detail.findViewById<View>(id("llLikeContainer")).performClick()
        // isVoting going false marks the vote's answer, so the like flag can be compared only
        // after it.
        idleUntil("the vote answer") { !detail.isVoting }
        assertEquals(!liked, detail.isLiked)
        detail.findViewById<View>(id("llScrapContainer")).performClick()
        // a reload asked for while one is in flight is dropped: the comment's reload must find none
        idleUntil("no load in flight") { !detail.isLoading }
        val box = detail.findViewById<EditText>(id("etComment"))
        box.setText("Which lens?")
        detail.findViewById<View>(id("ivSubmit")).performClick()
        // An empty comment box means the comment was sent and the field was cleared.
        idleUntil("the comment is sent") { box.text.isEmpty() }
        longTap({ root(detail) }, "Which lens?")
        choose("the comment menu", text("cp_remove"))
        confirm("the remove confirmation")
        // When find returns null, the removed comment's row is gone from the screen.
        idleUntil("the comment is removed") { find(root(detail), "Which lens?") == null }
        menu(detail, "report")
        choose("the abuse reasons", text("cp_abuse_reason_2"))
        confirm("the report confirmation")
        waitText({ root(detail) }, text("cp_article_abused"))
        // The next read shows the vote and the scrap changed.
        detail.finish()
        // Tapping the article again after finish builds a new detail screen. The checks below
        // therefore see the stored state and not the old screen's local flags.
        tap({ root(community) }, "Sunset shots from the rooftop")
        detail = follow("the article again") as CPArticleDetailActivity
        waitText({ root(detail) }, "Beautiful!")
        assertEquals(!liked, detail.isLiked)
        assertEquals(!scrapped, detail.isScrapped)
        // Both taken back: the other route of each pair answers too.
        detail.findViewById<View>(id("llLikeContainer")).performClick()
        idleUntil("the second vote answer") { !detail.isVoting }
        detail.findViewById<View>(id("llScrapContainer")).performClick()
        // The scrap has no flag to wait on, so a fixed second is allowed before both states are
        // checked back at their starting values.
        idleFor(1000)
        assertEquals(liked, detail.isLiked)
        assertEquals(scrapped, detail.isScrapped)
    }

    @Test
    fun creatorSetsNoticeAndReportsComment() {
        // Logs in as the second account, which here is the community's creator and so gets the
        // article's manage menu.
        val community = openCommunity("Photography Club", "bob", "bob1234")
        tap({ root(community) }, "Sunset shots from the rooftop")
        val detail = follow("the article")
        waitText({ root(detail) }, "Beautiful!")
        menu(detail, "manage_article")
        choose("the manage menu", text("cp_setnotice"))
        confirm("the notice confirmation")
        waitText({ root(detail) }, text("cp_msg_setnotice"))
        // the notice's reload ends first: a reload asked for while one is in flight is dropped
        idleUntil("no load in flight") { !(detail as CPArticleDetailActivity).isLoading }
        longTap({ root(detail) }, "Beautiful!")
        choose("the comment menu", text("cp_manage_article"))
        choose("the comment manage menu", text("cp_remove_and_report"))
        confirm("the remove-and-report confirmation")
        waitText({ root(detail) }, text("cp_msg_reported"))
    }

    @Test
    fun writerRemovesOwnArticle() {
        val community = openCommunity("Startup Contest Prep")
        waitText({ root(community) }, "Looking for a designer for our team")
        community.findViewById<View>(id("fabWriteArticle")).performClick()
        val writeIntent = shadowOf(app).nextStartedActivity
        val write = launch(writeIntent)
        write.findViewById<EditText>(id("etText")).setText("Selling my old tent")
        write.findViewById<View>(id("tvCreate")).performClick()
        // Posting first asks the anonymity question, and the article is sent only once it is
        // confirmed.
        confirm("the anonymity warning")
        idleUntil("the article is posted") { write.isFinishing }
        shadowOf(community).receiveResult(writeIntent, shadowOf(write).resultCode, shadowOf(write).resultIntent)
        tap({ root(community) }, "Selling my old tent")
        val detail = follow("the own article")
        waitText({ root(detail) }, "Selling my old tent")
        menu(detail, "remove")
        confirm("the remove confirmation")
        idleUntil("the article is removed") { detail.isFinishing }
    }

    @Test
    fun blockedArticleLeavesTheCommunityList() {
        val community = openCommunity("Startup Contest Prep")
        tap({ root(community) }, "Looking for a designer for our team")
        // The detail screen is launched from the recorded intent so that its result after the
        // block can be delivered back to the community.
        val detailIntent = shadowOf(app).nextStartedActivity
        val detail = launch(detailIntent)
        waitText({ root(detail) }, "Looking for a designer for our team")
        menu(detail, "block")
        confirm("the block confirmation")
        idleUntil("the article screen closes") { detail.isFinishing }
        shadowOf(community).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        // The list is read again: the community's only article is left out.
        waitText({ root(community) }, text("cp_article_empty_result"))
        assertEquals(null, find(root(community), "Looking for a designer for our team"))
    }

    @Test
    fun privateCommunityIsPickedWithItsPasswordAndUnpicked() {
        // The cast gives access to requireCommunity, whose isPicked flag is checked after picking
        // and again after unpicking.
        val community = openCommunity("Hiking Society") as CPCommunityActivity
        val password = community.findViewById<EditText>(id("etPassword"))
        idleUntil("the password form") { password.isShown }
        password.setText("summit")
        community.findViewById<View>(id("vPrivateCommunityPick")).performClick()
        // With the right password the pick succeeds, and the community switches to its web menu
        // fragment.
        idleUntil("the community's web page") { fragments(community).any { it.javaClass.simpleName == "CPCommunityMenuWebFragment" } }
        assertTrue(community.requireCommunity().isPicked)
        menu(community, "unpick")
        idleUntil("the community is unpicked") { !community.requireCommunity().isPicked }
    }

    @Test
    fun partnerPageReauthorizeFetchesTheUserAgain() {
        val tab = campusPickTab()
        tap(tab, text("cp_club"))
        val page = follow("the club page")
        val web = views<WebView>(root(page)).single()
        // The page's script calls the bridge the screen registers; the test calls it as the script does.
        (shadowOf(web).getJavascriptInterface("CampuspickWebview") as CPBaseInfoActivity.CPWebviewInterface).reauthorize()
        idle()
        // reauthorize asks whether to reload, and confirming fetches the user again. The page must
        // then be reloaded exactly once, counted on the WebView's shadow.
        confirm("the reload question")
        idleUntil("the page reloads once the user is fetched") { shadowOf(web).reloadInvocations == 1 }
    }

    @Test
    fun mainScreenStartedForTheCampusPickTabShowsIt() {
        val first = startAndLogIn()
        // The main screen's own intent builder is called with the campus-pick section. Both the
        // bottom bar's selected tab and the pager's page must then be 4.
        val main = launch(com.zalrivia.everytime.ui.MainActivity.createIntent(first, com.zalrivia.everytime.ui.MainTabNavigator.Campuspick))
        assertEquals("selected tab", 4, main.findViewById<com.google.android.material.tabs.TabLayout>(id("bottomBar")).selectedTabPosition)
        assertEquals("shown page", 4, main.findViewById<ViewPager>(id("pager")).currentItem)
    }
}
