package boards

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import java.io.File
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
import com.zalrivia.everytime.ui.article.articlelist.ArticleListItem
import start.AppRun

/**
 * Boards, articles, comments and home, each driven from the app's start: log in, the main screen's
 * tab (0 = home, 2 = boards), then the screens and taps the program offers.
 */
class BoardJobsTest : AppRun() {

    private val BOARD_TAB = 2

    // --- helpers ------------------------------------------------------------------------------

    /** The list row (or other screen part) that holds [v]: its ancestor right under a RecyclerView. */
    private fun row(v: View): View {
        var c: View = v
        while (c.parent is View && c.parent !is RecyclerView) c = c.parent as View
        return c
    }

    /** Taps the view named [idName] in the list row that shows [text]. */
    private fun tapInRow(a: Activity, text: String, idName: String) {
        assertTrue("row of \"$text\" has $idName", row(waitForText(a, text)).findViewById<View>(id(idName)).performClick())
        idle()
    }

    private fun gone(a: Activity, text: String) =
        idleUntil("\"$text\" gone from ${a.javaClass.simpleName}") { find(a.window.decorView, text) == null }

    /** Taps an options-menu item once the toolbar shows it (menus fill in when their data loads). */
    private fun menu(a: Activity, idName: String) {
        val itemId = id(idName)
        var bar: Toolbar? = null
        idleUntil("${a.javaClass.simpleName} offers menu item $idName") {
            val bars = ArrayList<Toolbar>()
            fun walk(v: View) { if (v is Toolbar) bars.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
            walk(a.window.decorView)
            bar = bars.firstOrNull { it.menu.findItem(itemId) != null }
            bar != null
        }
        bar!!.menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /**
     * The next screen the app starts (as AppRun.follow). The system's permission prompt is no app
     * screen: it stays unanswered, as when the user dismisses it.
     */
    /** The write screen from a board's list, once the list has loaded. */
    private fun openWrite(list: Activity): Activity {
        waitForText(list, "Finals week")
        menu(list, "write")
        return next("the write screen")
    }

    private fun next(what: String): Activity {
        var started: Intent? = null
        idleUntil(what) {
            started = shadowOf(app).nextStartedActivity
            started != null && started!!.action != "android.content.pm.action.REQUEST_PERMISSIONS"
        }
        assertNotNull("$what: the app started $started", started!!.component)
        return launch(started!!)
    }

    private fun waitId(a: Activity, idName: String): View {
        var v: View? = null
        idleUntil("a shown $idName on ${a.javaClass.simpleName}") { v = findShown(a.window.decorView) { it.id == id(idName) }; v != null }
        return v!!
    }

    private fun setText(a: Activity, idName: String, text: String) {
        a.findViewById<EditText>(id(idName)).setText(text)
        idle()
    }

    /** Types [query] in the screen's toolbar search field and submits it, as the keyboard's search key does. */
    private fun search(a: Activity, query: String) {
        idle()
        val field = findShown(a.window.decorView) { it is SearchView } as SearchView?
        assertNotNull("${a.javaClass.simpleName} shows a search field", field)
        field!!.setQuery(query, true)
        idle()
    }

    private fun above(a: View, b: View) = IntArray(2).also { a.getLocationInWindow(it) }[1] < IntArray(2).also { b.getLocationInWindow(it) }[1]

    private fun ok(what: String) {
        idleUntilDialog(what).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun typeAndSend(detail: Activity, text: String) {
        detail.findViewById<EditText>(id("comment_edit_text")).setText(text)
        detail.findViewById<View>(id("image_view")).performClick()
        idle()
    }

    private var main: Activity? = null

    /** The main screen: logged in once per test (a second start would find the user logged in). */
    private fun mainScreen(user: String = "alice"): Activity = main ?: startAndLogIn(user, user + "1234").also { main = it }

    private fun boardTab(user: String = "alice"): Activity =
        mainScreen(user).also { selectTab(it, BOARD_TAB); idleFor(500) }

    private fun openBoard(name: String, user: String = "alice"): Activity {
        val main = boardTab(user)
        tapText(main, name)
        return next("the article list of $name")
    }

    private fun openArticle(board: String, title: String, user: String = "alice"): Activity {
        val list = openBoard(board, user)
        tapText(list, title)
        return next("the article $title")
    }

    /** A request straight to the server's API as [user] (test setup only); returns the answer. */
    private fun apiPost(user: String, path: String, form: String): String {
        val http = OkHttpClient()
        val base = server!!.url()
        val login = http.newCall(Request.Builder().url("$base/api/authenticate/login").header("Host", "account.main.example")
            .post("{\"id\":\"$user\",\"password\":\"${user}1234\"}".toRequestBody("application/json".toMediaType())).build()).execute()
        val token = Regex("\"accessToken\"\\s*:\\s*\"([^\"]+)\"").find(login.body!!.string())!!.groupValues[1]
        return http.newCall(Request.Builder().url("$base$path").header("Host", "api.main.example").header("x-et-token", token)
            .post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()).execute().body!!.string()
    }

    /** A board created through the server's API (setup only) by [user]; returns its id. */
    private fun createBoard(user: String, name: String) = apiPost(user, "/save/board", "name=${name.replace(' ', '+')}&info=Ours")
        .let { Regex("-?\\d+").find(it)!!.value.toLong() }

    /** A list of the replacement server's state (package-private there), read to see a write the app shows nowhere. */
    private fun serverList(name: String): com.google.gson.JsonArray {
        val state = stubserver.Server::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        return state.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }.invoke(state, name) as com.google.gson.JsonArray
    }

    /** Writes an article through the server's API (setup only), as [user]; returns its id. */
    private fun postArticle(user: String, boardId: Long, title: String, text: String): Long {
        val form = "id=$boardId&title=${java.net.URLEncoder.encode(title, "UTF-8")}&text=${java.net.URLEncoder.encode(text, "UTF-8")}"
        return Regex("-?\\d+").find(apiPost(user, "/save/board/article", form))!!.value.toLong()
    }

    // --- boards and article lists --------------------------------------------------------------

    @Test
    fun boardListOpensBoardArticles() {
        val list = openBoard("Free Board")
        assertEquals("BoardArticleListActivity", list.javaClass.simpleName)
        waitForText(list, "Finals week")
        assertTextsApart(row(waitForText(list, "Library hours")))
        writeScreen("article-list", list)
    }

    @Test
    fun articleListPagesOnScroll() {
        // 27 articles (one page is 20) in the club board, written by its creator.
        for (n in 1..27) postArticle("bob", 370005, "Club note $n", "Meeting note number $n")
        val list = openBoard("Board Game Club")
        waitForText(list, "Club note 27")
        // Scrolling to the end loads the next page, with the oldest article.
        waitForText(list, "Club note 1")
        // Scrolled to its end, the list stops with each article listed once.
        val rv = findShown(list.window.decorView) { it is RecyclerView && it.adapter is ConcatAdapter } as RecyclerView
        val adapter = (rv.adapter as ConcatAdapter).adapters.filterIsInstance<ArticleListAdapter>().single()
        idleUntil("the list's end") { findShown(rv) { false }; adapter.currentList.none { it is ArticleListItem.LoadMoreItem } }
        assertEquals((27 downTo 1).map { "Club note $it" }, adapter.currentList.filterIsInstance<ArticleListItem.ArticleItem>().map { it.article.title.value })
    }

    @Test
    fun categoryTabListsItsArticles() {
        apiPost("bob", "/save/board/article", "id=370003&title=Campus+job+fair&text=Employers+on+the+lawn&category_id=2")
        val search = boardTab().let { tapText(it, app.getString(string("find_board"))); next("the board search") }
        search(search, "info board")
        tapText(search, "Info Board")
        val list = next("the Info Board")
        tapText(list, "Scholarship")
        val page = fragments(list).single { it.arguments?.getLong("category_id") == 1L }.requireView()
        idleUntil("\"Scholarship deadline\" on the Scholarship tab") { find(page, "Scholarship deadline") != null }
        assertTrue(find(page, "Campus job fair") == null)
    }

    @Test
    fun ownArticleIsRemovedFromTheListMenu() {
        postArticle("alice", 370001, "Bars remove me", "Removed from the list's menu")
        val list = openBoard("Free Board")
        assertTrue(row(waitForText(list, "Bars remove me")).performLongClick())
        shadowOf(idleUntilDialog("the article menu")).clickOnItem(0)
        ok("the remove confirmation")
        gone(list, "Bars remove me")
        // The next read shows the server's state.
        list.finish(); idle()
        val again = openBoard("Free Board")
        waitForText(again, "Finals week")
        assertTrue(find(again.window.decorView, "Bars remove me") == null)
    }

    @Test
    fun failedLoadStopsTheCircleAndSaysSo() {
        val list = openBoard("Free Board")
        waitForText(list, "Finals week")
        val circle = findShown(list.window.decorView) { it is SwipeRefreshLayout } as SwipeRefreshLayout
        serverStopped {
            menu(list, "refresh")
            waitForText(list, app.getString(string("err_unknown")))
            idleUntil("the circle stops") { !circle.isRefreshing }
        }
    }

    @Test
    fun bestHotAndMyListsOpen() {
        val main = boardTab()
        for ((menuText, shown) in listOf("menu_my_article" to "Finals week", "menu_my_comment_article" to "Finals week",
                "menu_my_scrap_article" to "Scholarship deadline", "board_popular" to "Finals week", "board_best" to null)) {
            tapText(main, app.getString(string(menuText)))
            val list = next("the list of $menuText")
            if (shown != null) waitForText(list, shown) else idleFor(1_000)
            list.finish()
            idle()
        }
    }

    // --- article detail: vote, scrap, report, delete, comments ---------------------------------

    @Test
    fun articleOpensWithBodyAttachmentsAndComments() {
        val detail = openArticle("Free Board", "Library hours")
        waitForText(detail, "Is the library open", contains = true)
        // The attached picture (with its caption) loads, and the comment shows.
        val picture = row(waitForText(detail, "Library entrance")).findViewById<android.widget.ImageView>(id("ivThumbnail"))
        idleUntil("the attached picture loads") { picture.drawable != null }
        waitForText(detail, "Yes, until 1 am.")
        writeScreen("article", detail)
    }

    @Test
    fun articleIsVotedScrappedAndReported() {
        postArticle("bob", 370001, "Vote for me", "Bob asks for votes")
        val detail = openArticle("Free Board", "Vote for me")
        waitId(detail, "likeButton").performClick(); idle()
        waitForText(detail, app.getString(string("msg_voted_article")))
        waitId(detail, "scrapButton").performClick(); idle()
        waitForText(detail, app.getString(string("remove_scrap")))
        menu(detail, "abuseReason1")
        ok("the report confirmation")
        waitForText(detail, app.getString(string("msg_reported")))
        // The next read: the scrap shows in the user's scrap list.
        detail.finish(); idle()
        val main = boardTab()
        tapText(main, app.getString(string("menu_my_scrap_article")))
        waitForText(next("my scraps"), "Vote for me")
    }

    @Test
    fun writerDeletesArticle() {
        postArticle("alice", 370001, "To be deleted", "This article goes away")
        val detail = openArticle("Free Board", "To be deleted")
        menu(detail, "delete_article")
        ok("the delete confirmation")
        idleUntil("the detail closes after the delete") { detail.isFinishing }
        val list = openBoard("Free Board")
        waitForText(list, "Finals week")
        assertTrue(find(list.window.decorView, "To be deleted") == null)
    }

    @Test
    fun commentAndReplyAreWrittenVotedAndDeleted() {
        val detail = openArticle("Free Board", "Finals week", user = "carol")
        waitForText(detail, "Thanks, you too!")
        waitForText(detail, "Fighting!")
        writeScreen("comments", detail)
        typeAndSend(detail, "Carol says hi")
        waitForText(detail, "Carol says hi")
        // A reply: tap bob's comment, confirm, write.
        tapInRow(detail, "Thanks, you too!", "clBackgroundContainer")
        ok("the reply confirmation")
        typeAndSend(detail, "Carol replies")
        waitForText(detail, "Carol replies")
        // Vote bob's comment (1 vote before), once the reply's reload has ended: a list loaded after the
        // vote's answer would bring the count from before it.
        idleUntil("no load in flight") { !(detail as com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity).viewModel.isLoading.value }
        idleFor(300) // the list's rows laid out again, so the holder tapped has its position
        tapInRow(detail, "Thanks, you too!", "ivLike")
        idleUntil("bob's comment shows 2 votes") {
            row(waitForText(detail, "Thanks, you too!")).findViewById<TextView>(id("tvLikeCount")).text.toString() == "2"
        }
        // Delete carol's own comment from its menu.
        tapInRow(detail, "Carol says hi", "ivMore")
        shadowOf(idleUntilDialog("the comment menu")).clickOnItem(0)
        idle()
        gone(detail, "Carol says hi")
        // The next read shows the server's state.
        detail.finish(); idle()
        val again = openArticle("Free Board", "Finals week", user = "carol")
        waitForText(again, "Carol replies")
        assertTrue(find(again.window.decorView, "Carol says hi") == null)
    }

    @Test
    fun emptyCommentIsRefused() {
        val detail = openArticle("Free Board", "Finals week")
        typeAndSend(detail, "   ")
        waitForText(detail, app.getString(string("err_empty_content")))
    }

    @Test
    fun managerTogglesNotificationScrapAndNotice() {
        val board = createBoard("alice", "Study Group")
        val article = postArticle("bob", board, "Meeting time", "We meet on Friday")
        apiPost("bob", "/save/board/comment", "id=$article&text=Count+me+in")
        val detail = openArticle("Study Group", "Meeting time")
        // The article's notification (on at first), off and on again from the menu, once the article's
        // load has ended: a load answered after the first toggle would bring back the flag from before it.
        idleUntil("no load in flight") { !(detail as com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity).viewModel.isLoading.value }
        menu(detail, "notification")
        waitForText(detail, app.getString(string("comment_notification_turned_off")))
        menu(detail, "notification")
        waitForText(detail, app.getString(string("comment_notification_turned_on")))
        // Scrap, then unscrap.
        waitId(detail, "scrapButton").performClick(); idle()
        waitForText(detail, app.getString(string("remove_scrap")))
        waitId(detail, "scrapButton").performClick(); idle()
        waitForText(detail, app.getString(string("msg_canceled_scrap")))
        // The board's manager (alice) sets bob's article as the notice, then removes it.
        waitId(detail, "tvSetNotice").performClick(); idle()
        waitId(detail, "tvRemoveNotice").performClick(); idle()
        waitId(detail, "tvSetNotice")
        // Bob's comment, from its menu: its reply notification off and on, then a report.
        for (message in listOf("child_comment_notification_turned_off", "child_comment_notification_turned_on")) {
            tapInRow(detail, "Count me in", "ivMore")
            shadowOf(idleUntilDialog("the comment menu")).clickOnItem(1)
            waitForText(detail, app.getString(string(message)))
        }
        tapInRow(detail, "Count me in", "ivMore")
        shadowOf(idleUntilDialog("the comment menu")).clickOnItem(2)
        shadowOf(idleUntilDialog("the report reasons")).clickOnItem(0)
        ok("the report confirmation")
        waitForText(detail, app.getString(string("report_success")))
    }

    // --- writing ------------------------------------------------------------------------------

    @Test
    fun newArticleWithImageAppearsOnTopAndIsEdited() {
        val list = openBoard("Free Board")
        val write = openWrite(list)
        setText(write, "titleEdit", "Sunset photo")
        setText(write, "contentEdit", "Taken from the library roof")
        // The picker (the system's document picker) answers with an image file the user picked.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        write.findViewById<View>(id("ivWriteAttach")).performClick()
        idle()
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val image = File(app.cacheDir, "sunset.png")
        image.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idle()
        write.findViewById<View>(id("tvWriteSubmit")).performClick()
        idleUntil("the write screen closes") { write.isFinishing }
        // The board's list reloads with the new article on top.
        val top = waitForText(list, "Sunset photo")
        assertTrue("the new article is above the older ones", above(top, waitForText(list, "Library hours")))
        tapText(list, "Sunset photo")
        val detail = next("the new article")
        waitForText(detail, "Taken from the library roof")
        val picture = waitId(detail, "ivThumbnail") as android.widget.ImageView
        idleUntil("the uploaded picture loads") { picture.drawable != null }
        // Edit: the writer's menu opens the write screen with the article.
        menu(detail, "edit_article")
        val edit = next("the edit screen")
        assertEquals("Sunset photo", edit.findViewById<EditText>(id("titleEdit")).text.toString())
        setText(edit, "contentEdit", "Taken from the library roof at dusk")
        edit.findViewById<View>(id("tvWriteSubmit")).performClick()
        idleUntil("the edit screen closes") { edit.isFinishing }
        detail.finish(); idle()
        waitForText(openArticle("Free Board", "Sunset photo"), "Taken from the library roof at dusk")
    }

    // --- searching ----------------------------------------------------------------------------

    @Test
    fun articlesAreSearchedInABoardAndInAllBoards() {
        val list = openBoard("Free Board")
        menu(list, "search")
        val inBoard = next("the board's search")
        search(inBoard, "library")
        waitForText(inBoard, "Library hours")
        assertTrue(find(inBoard.window.decorView, "Finals week") == null)
        inBoard.finish(); list.finish(); idle()
        // All boards: the home tab's search.
        val main = mainScreen()
        selectTab(main, 0)
        waitId(main, "ivSearch").performClick()
        val all = next("the search of all boards")
        search(all, "scholarship")
        waitForText(all, "Scholarship deadline")
    }

    @Test
    fun boardsAreSearchedByName() {
        val main = boardTab()
        tapText(main, app.getString(string("find_board")))
        val search = next("the board search")
        search(search, "no such board")
        waitForText(search, app.getString(string("no_search_results")))
        search(search, "club")
        tapText(search, "Board Game Club")
        assertEquals("BoardArticleListActivity", next("the found board").javaClass.simpleName)
    }

    // --- board creation, settings, transfer -----------------------------------------------------

    @Test
    fun boardIsCreatedChangedAndTransferred() {
        val main = boardTab("bob")
        tapText(main, app.getString(string("find_board")))
        val search = next("the board search")
        waitId(search, "ivEmpty").performClick()
        val create = next("the board creation")
        setText(create, "etName", "Chess Club")
        setText(create, "etDescription", "We play chess")
        waitId(create, "actionbar_done").performClick()
        val board = next("the new board")
        assertEquals("BoardArticleListActivity", board.javaClass.simpleName)
        // Settings: a new description.
        menu(board, "board_setting")
        val settings = next("the board settings")
        assertEquals("We play chess", settings.findViewById<EditText>(id("etDescription")).text.toString())
        setText(settings, "etDescription", "Weekly chess nights")
        waitId(settings, "actionbar_done").performClick()
        idleUntil("the settings close") { settings.isFinishing }
        idleFor(2_000) // the board reloads on the edit event
        // The next read of the board shows the new description; then the transfer to carol.
        menu(board, "board_setting")
        val again = next("the board settings again")
        assertEquals("Weekly chess nights", again.findViewById<EditText>(id("etDescription")).text.toString())
        waitId(again, "tvTransferBoard").performClick()
        ok("the transfer question")
        val transfer = next("the transfer screen")
        setText(transfer, "et_transferee_userid", "carol")
        setText(transfer, "et_transferer_password", "bob1234")
        waitId(transfer, "actionbar_done").performClick()
        idleUntil("the transfer screen closes") { transfer.isFinishing }
    }

    @Test
    fun transferredBoardIsTakenOverFromTheNotification() {
        // bob, the club board's creator, asks carol to take it over (as the transfer screen does).
        apiPost("bob", "/save/board/transferRequest", "board_id=370005&transferee_userid=carol&transferer_password=bob1234")
        val main = mainScreen("carol")
        main.findViewById<View>(id("flNotification")).performClick()
        val list = next("the notification list")
        assertTrue(findText(row(waitForText(list, "Board Game Club")), "Accept")!!.performClick())
        assertEquals(app.getString(string("notification_transfer_board_accept")), shadowOf(idleUntilDialog("the answer")).message)
        // The next read: carol manages the board.
        menu(openBoard("Board Game Club", "carol"), "board_setting")
    }

    @Test
    fun boardIsPinnedUnpinnedAndDeletedByItsCreator() {
        createBoard("alice", "Photo Walks")
        val board = openBoard("Photo Walks")
        // A new board is on the creator's home; off and on again from the board's menu.
        menu(board, "remove_from_home")
        menu(board, "add_to_home")
        menu(board, "remove_from_home")
        // The creator deletes it from the settings.
        menu(board, "board_setting")
        val settings = next("the board settings")
        waitId(settings, "tvDeleteBoard").performClick()
        ok("the delete confirmation")
        idleUntil("the settings close") { settings.isFinishing }
        board.finish(); idle()
        val search = boardTab().let { tapText(it, app.getString(string("find_board"))); next("the board search") }
        search(search, "photo walks")
        idleFor(1_000)
        assertTrue(find(search.window.decorView, "Photo Walks") == null)
    }

    @Test
    fun refreshWhileTheNextPageLoadsShowsNoError() {
        val board = createBoard("alice", "Dice Nights")
        for (n in 1..21) postArticle("bob", board, "Dice night $n", "Dice night number $n")
        val list = openBoard("Dice Nights")
        waitForText(list, "Dice night 21")
        // Scrolled to its end (the next page is asked for), the list is refreshed before that page comes.
        val rv = findShown(list.window.decorView) { it is RecyclerView && it.adapter is ConcatAdapter } as RecyclerView
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
        rv.layout(rv.left, rv.top, rv.right, rv.bottom)
        menu(list, "refresh")
        val error = app.getString(string("err_unknown"))
        var errorShown = false
        repeat(30) { idleFor(100); errorShown = errorShown || findText(list.window.decorView, error) != null }
        assertTrue("no error message after the refresh", !errorShown)
        waitForText(list, "Dice night 21")
    }

    @Test
    fun aPickedGifIsLeftOutAfterTheVideoAlert() {
        val list = openBoard("Free Board")
        val write = openWrite(list)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        write.findViewById<View>(id("ivWriteAttach")).performClick()
        idle()
        val pick = shadowOf(app).nextStartedActivity
        // The picker answers with a photo and a GIF the user picked.
        val photo = File(app.cacheDir, "beach.png")
        photo.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gif = File(app.cacheDir, "wave.gif").apply { writeBytes("GIF89a".toByteArray()) }
        val picked = Intent().apply {
            clipData = android.content.ClipData.newRawUri("picked", Uri.fromFile(photo)).apply { addItem(android.content.ClipData.Item(Uri.fromFile(gif))) }
        }
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, picked)
        val alert = idleUntilDialog("the video and GIF alert")
        assertEquals(app.getString(string("msg_video_illegality_alert")), shadowOf(alert).message.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("attached: the photo only", 1, write.findViewById<RecyclerView>(id("attachList")).adapter!!.itemCount)
    }

    /** The system's media store, as far as the screenshot watcher reads it: one screenshot. */
    class Screenshots : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf("relative_path", "_display_name", "_data"))
                .apply { addRow(arrayOf("Pictures/Screenshots/", "Screenshot_1.png", "/sdcard/Pictures/Screenshots/Screenshot_1.png")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: android.content.ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun screenshotOfAnArticleListIsReported() {
        org.robolectric.Robolectric.buildContentProvider(Screenshots::class.java).create("media")
        val list = openBoard("Free Board")
        waitForText(list, "Finals week")
        val before = serverList("screenCaptures").size()
        // A photo saved over an older screenshot is no capture: only the newest row counts.
        org.robolectric.Robolectric.buildContentProvider(PhotoOverScreenshot::class.java).create("media")
        app.contentResolver.notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        idleFor(500)
        org.robolectric.Robolectric.buildContentProvider(Screenshots::class.java).create("media")
        app.contentResolver.notifyChange(Uri.parse("content://media/external/images/media/7"), null)
        idleUntil("the capture reaches the server") { serverList("screenCaptures").size() > before }
        idleFor(1_000)
        assertEquals("only the screenshot is reported", before + 1, serverList("screenCaptures").size())
    }

    /** The media store after a camera photo was saved: the photo is the newest row, an older screenshot below it. */
    class PhotoOverScreenshot : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf("relative_path", "_display_name", "_data")).apply {
                addRow(arrayOf("DCIM/Camera/", "IMG_2.jpg", "/sdcard/DCIM/Camera/IMG_2.jpg"))
                addRow(arrayOf("Pictures/Screenshots/", "Screenshot_1.png", "/sdcard/Pictures/Screenshots/Screenshot_1.png"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: android.content.ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun screenshotOfASecretBoardArticleWarnsAndIsReported() {
        org.robolectric.Robolectric.buildContentProvider(Screenshots::class.java).create("media")
        val list = openBoard("Secret Board")
        tapText(list, "Too many deadlines at once.")
        val detail = next("the secret board's article")
        waitForText(detail, "Too many deadlines at once.")
        app.contentResolver.notifyChange(Uri.parse("content://media/external/images/media/8"), null)
        waitForText(detail, app.getString(string("message_warning_screen_capture")))
        idleUntil("the article's capture reaches the server") { serverList("screenCaptures").any { it.asJsonObject["article"].asString == "9005" } }
    }

    // --- home ---------------------------------------------------------------------------------

    @Test
    fun notificationBubbleShowsOnceAndNotOnTheNextRefreshThatDay() {
        val main = mainScreen()
        val home = fragments(main).first { it is com.zalrivia.everytime.ui.home.HomeFragment } as com.zalrivia.everytime.ui.home.HomeFragment
        var bubbles = 0
        (home.requireView() as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { if (child is com.airbnb.lottie.LottieAnimationView) bubbles++ }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        idleUntil("the bubble over the unread badge") { bubbles == 1 }
        // The next refresh, as the home's minute tick starts it.
        home.refreshContent()
        idleUntil("the refresh") { !home.isHomeLoading }
        idleFor(3_000)
        assertTrue("the unread badge stays", main.findViewById<View>(id("tvNotificationCount")).isShown)
        assertEquals("bubbles the same day", 1, bubbles)
    }

    @Test
    fun homeDailyCardShowsTheSchoolsCommunityName() {
        val school = waitId(mainScreen(), "tvSchool") as TextView
        idleUntil("the school's community name") { school.text.toString() == "Example Univ" }
        // The row's own cards stay shown once it is attached; the row is swiped to the todo card, which the
        // cards of a class starting within the hour and of the day's classes can put out of sight.
        val row = waitId(mainScreen(), "rvDailyCard")
        idleUntil("the todo card in the daily row") { find(row, app.getString(string("daily_today_todo"))) != null }
    }

    @Test
    fun aHomeAdOpensItsPageWhenNoAppTakesItsLink() {
        val main = mainScreen()
        // No app on the device takes the ad's app link (campusfair://), so its page opens in the web view.
        shadowOf(app).checkActivities(true)
        waitId(main, "ivAd").performClick()
        idle()
        val web = next("the ad's page") as com.zalrivia.everytime.ui.CommonWebViewActivity
        assertEquals("https://www.example.com/campus-fair", shadowOf(web.findViewById<android.webkit.WebView>(id("webView"))).lastLoadedUrl)
    }

    @Test
    fun homeShowsCardsAndItsLayoutIsEdited() {
        val main = mainScreen()
        waitForText(main, "Favorite boards")
        waitForText(main, "Free Board")
        writeScreen("home", main)
        // The list's last row opens the home edit settings; the favorite boards section is turned off.
        tapText(main, app.getString(string("home_set_home_screen")))
        val edit = next("the home edit settings")
        tapText(edit, app.getString(string("activity_home_setting_editable_sections_quick")))
        tapText(edit, app.getString(string("activity_home_setting_editable_sections_news")))
        edit.finish()
        shadowOf(main).receiveResult(Intent(edit, edit.javaClass), Activity.RESULT_CANCELED, null)
        idle()
        gone(main, "Favorite boards")
        // Opened again, the settings show news off and info still on: each section is set on its own.
        tapText(main, app.getString(string("home_set_home_screen")))
        val again = next("the home edit settings, opened again")
        fun shownOn(title: String) =
            row(waitForText(again, app.getString(string(title)))).findViewById<android.widget.CompoundButton>(id("cbShowSection")).isChecked
        assertEquals("news shown", false, shownOn("activity_home_setting_editable_sections_news"))
        assertEquals("info shown", true, shownOn("activity_home_setting_editable_sections_info"))
    }
}
