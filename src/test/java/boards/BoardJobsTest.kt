package boards

import android.app.Activity
import android.app.AlertDialog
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
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppRun

/**
 * Boards, articles, comments and home, each driven from the app's start: log in, the main screen's
 * tab (0 = home, 2 = boards), then the screens and taps the program offers.
 */
class BoardJobsTest : AppRun() {



    private val BOARD_TAB = 2

    // --- helpers ------------------------------------------------------------------------------

    /** A view under [root] showing [text], scrolling the lists it holds until one shows it. */
    private fun find(root: View, text: String, contains: Boolean = false): TextView? =
        findShown(root) { it is TextView && (if (contains) it.text.contains(text) else it.text.toString() == text) } as TextView?

    private fun lists(v: View): List<RecyclerView> =
        if (v is RecyclerView && v.isShown) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()

    private fun waitText(a: Activity, text: String, contains: Boolean = false): TextView {
        var found: TextView? = null
        try {
            idleUntil("\"$text\" on ${a.javaClass.simpleName}") {
                found = find(a.window.decorView, text, contains); found != null
            }
        } catch (e: AssertionError) {
            writeScreen("timeout", a)
            throw e
        }
        return found!!
    }


    /** Taps the view showing [text] (or its nearest clickable parent). */
    private fun tap(a: Activity, text: String) {
        var v: View? = waitText(a, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertNotNull("a clickable view holds \"$text\"", v)
        v!!.performClick()
        idle()
    }

    /** The list row (or other screen part) that holds [v]: its ancestor right under a RecyclerView. */
    private fun row(v: View): View {
        var c: View = v
        while (c.parent is View && c.parent !is RecyclerView) c = c.parent as View
        return c
    }

    /** Taps the view named [idName] in the list row that shows [text]. */
    private fun tapInRow(a: Activity, text: String, idName: String) {
        val r = row(waitText(a, text))
        val v = r.findViewById<View>(id(idName))
        assertNotNull("row of \"$text\" has $idName", v)
        v.performClick()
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
        idleUntil("a shown $idName on ${a.javaClass.simpleName}") {
            fun walk(x: View): View? = if (x.id == id(idName) && x.isShown) x
                else if (x is ViewGroup) (0 until x.childCount).firstNotNullOfOrNull { walk(x.getChildAt(it)) } else null
            v = walk(a.window.decorView); v != null
        }
        return v!!
    }

    private fun setText(a: Activity, idName: String, text: String) {
        a.findViewById<EditText>(id(idName)).setText(text)
        idle()
    }

    /** Types [query] in the screen's toolbar search field and submits it, as the keyboard's search key does. */
    private fun search(a: Activity, query: String) {
        idle()
        fun walk(v: View): SearchView? = if (v is SearchView) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) } else null
        val field = walk(a.window.decorView)
        assertNotNull("${a.javaClass.simpleName} shows a search field", field)
        field!!.setQuery(query, true)
        idle()
    }

    private fun above(a: TextView, b: TextView): Boolean {
        val pa = IntArray(2).also { a.getLocationInWindow(it) }
        val pb = IntArray(2).also { b.getLocationInWindow(it) }
        return pa[1] < pb[1]
    }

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
        tap(main, name)
        return next("the article list of $name")
    }

    private fun openArticle(board: String, title: String, user: String = "alice"): Activity {
        val list = openBoard(board, user)
        waitText(list, title)
        tap(list, title)
        return next("the article $title")
    }

    /** Writes an article straight through the server's API (setup only), as [user]; returns its id. */
    private fun postArticle(user: String, boardId: Long, title: String, text: String): Long {
        val http = OkHttpClient()
        val base = server!!.url()
        val login = http.newCall(Request.Builder().url("$base/api/authenticate/login").header("Host", "account.main.example")
            .post("{\"id\":\"$user\",\"password\":\"${user}1234\"}".toRequestBody("application/json".toMediaType())).build()).execute()
        val token = Regex("\"accessToken\"\\s*:\\s*\"([^\"]+)\"").find(login.body!!.string())!!.groupValues[1]
        val form = "id=$boardId&title=${java.net.URLEncoder.encode(title, "UTF-8")}&text=${java.net.URLEncoder.encode(text, "UTF-8")}"
        val res = http.newCall(Request.Builder().url("$base/save/board/article").header("Host", "api.main.example").header("x-et-token", token)
            .post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()).execute()
        return Regex("-?\\d+").find(res.body!!.string())!!.value.toLong()
    }

    // --- boards and article lists --------------------------------------------------------------

    @Test
    fun boardListOpensBoardArticles() {
        val list = openBoard("Free Board")
        assertEquals("BoardArticleListActivity", list.javaClass.simpleName)
        waitText(list, "Finals week")
        writeScreen("free-board", list)
    }

    @Test
    fun articleListPagesOnScroll() {
        // 25 articles (one page is 20) in the club board, written by its creator.
        for (n in 1..25) postArticle("bob", 370005, "Club note $n", "Meeting note number $n")
        val list = openBoard("Board Game Club")
        waitText(list, "Club note 25")
        // Scrolling to the end loads the next page, with the oldest article.
        waitText(list, "Club note 1")
    }

    @Test
    fun bestHotAndMyListsOpen() {
        val main = boardTab()
        for ((menuText, shown) in listOf("menu_my_article" to "Finals week", "menu_my_comment_article" to "Finals week",
                "menu_my_scrap_article" to "Scholarship deadline", "board_popular" to "Finals week", "board_best" to null)) {
            tap(main, app.getString(string(menuText)))
            val list = next("the list of $menuText")
            if (shown != null) waitText(list, shown) else idleFor(1_000)
            writeScreen(menuText, list)
            list.finish()
            idle()
        }
    }

    // --- article detail: vote, scrap, report, delete, comments ---------------------------------

    @Test
    fun writerDeletesArticle() {
        postArticle("alice", 370001, "To be deleted", "This article goes away")
        val detail = openArticle("Free Board", "To be deleted")
        menu(detail, "delete_article")
        ok("the delete confirmation")
        idleUntil("the detail closes after the delete") { detail.isFinishing }
        val list = openBoard("Free Board")
        waitText(list, "Finals week")
        assertTrue(find(list.window.decorView, "To be deleted") == null)
    }

    @Test
    fun emptyCommentIsRefused() {
        val detail = openArticle("Free Board", "Finals week")
        typeAndSend(detail, "   ")
        waitText(detail, app.getString(string("err_empty_content")))
    }

    // --- writing ------------------------------------------------------------------------------

    // --- searching ----------------------------------------------------------------------------

    @Test
    fun articlesAreSearchedInABoardAndInAllBoards() {
        val list = openBoard("Free Board")
        menu(list, "search")
        val inBoard = next("the board's search")
        search(inBoard, "library")
        waitText(inBoard, "Library hours")
        assertTrue(find(inBoard.window.decorView, "Finals week") == null)
        inBoard.finish(); list.finish(); idle()
        // All boards: the home tab's search.
        val main = mainScreen()
        selectTab(main, 0)
        waitId(main, "ivSearch").performClick()
        val all = next("the search of all boards")
        search(all, "scholarship")
        waitText(all, "Scholarship deadline")
    }

    @Test
    fun boardsAreSearchedByName() {
        val main = boardTab()
        tap(main, app.getString(string("find_board")))
        val search = next("the board search")
        search(search, "club")
        tap(search, "Board Game Club")
        assertEquals("BoardArticleListActivity", next("the found board").javaClass.simpleName)
    }

    // --- board creation, settings, transfer -----------------------------------------------------

    @Test
    fun boardIsCreatedChangedAndTransferred() {
        val main = boardTab("bob")
        tap(main, app.getString(string("find_board")))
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

    // --- home ---------------------------------------------------------------------------------

    @Test
    fun homeShowsCardsAndItsLayoutIsEdited() {
        val main = mainScreen()
        waitText(main, "Favorite boards")
        waitText(main, "Free Board")
        writeScreen("home", main)
        // The list's last row opens the home edit settings; the favorite boards section is turned off.
        tap(main, app.getString(string("home_set_home_screen")))
        val edit = next("the home edit settings")
        tap(edit, app.getString(string("activity_home_setting_editable_sections_quick")))
        edit.finish()
        shadowOf(main).receiveResult(Intent(edit, edit.javaClass), Activity.RESULT_CANCELED, null)
        idle()
        gone(main, "Favorite boards")
    }
}
