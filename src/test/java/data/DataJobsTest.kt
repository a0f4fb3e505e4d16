package data

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.norteto.data.core.PreferencesProvider
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.service.SubjectDetailsUpdateService
import com.zalrivia.everytime.service.TimetableUpdateService
import com.zalrivia.everytime.service.TodoUpdateService
import com.zalrivia.everytime.service.UserUpdateService
import com.zalrivia.everytime.ui.appwidget.TodoWidgetProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppRun

/**
 * The data layer's jobs from the app's start: the auth token (login, refresh, a 401) and the background
 * services the app starts (user, timetable, subject details, todo updates), each run as the system runs
 * a started service, with the intent the app sent; each stores the server's answer where the screens read it.
 */
class DataJobsTest : AppRun() {

    private val prefs get() = PreferencesProvider(app)
    private val info get() = EverytimeAppInfo(app, prefs)
    private val sent = ArrayList<Intent>()
    private var splashState = ""

    /** The intent the app sent to start [cls] (ShadowApplication keeps started services in order). */
    private fun sentIntent(cls: Class<*>): Intent {
        var found: Intent? = null
        try {
            idleUntil("the app to start ${cls.simpleName}") {
                while (true) sent.add(shadowOf(app).nextStartedService ?: break)
                found = sent.lastOrNull { it.component?.className == cls.name }
                found != null
            }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; started: ${sent.map { it.component?.shortClassName }} $splashState")
        }
        sent.remove(found)
        return found!!
    }

    /** Builds the declared service as the system does and delivers the start command the app sent. */
    private fun <T : Service> runService(cls: Class<T>, beforeStart: () -> Unit = {}): T {
        val controller = Robolectric.buildService(cls, sentIntent(cls)).create()
        beforeStart()
        return controller.startCommand(0, 1).get()
    }

    private fun storedAccessToken(): String? = prefs.getString("authToken")?.let { JSONObject(it).getString("accessToken") }

    /**
     * A start logged in (the splash starts the user update only then): an install that kept its login
     * token from an older version; the app exchanges it for an access token on its first call.
     */
    private fun startLoggedIn(): android.app.Activity {
        startManifestProviders()
        prefs.putString("token", "legacy-alice")
        val splash = launch(launcherIntent())
        splashState = "${splash.javaClass.simpleName} finishing=${splash.isFinishing}"
        return follow("the main screen").also { assertEquals("com.zalrivia.everytime.ui.MainActivity", it.javaClass.name) }
    }

    @Test
    fun userUpdateServiceStoresTheUser() {
        startLoggedIn()
        // The splash starts the service; what it stores is what the main screen's user flow reads.
        val service = runService(UserUpdateService::class.java) { prefs.remove("user_v2") }
        idleUntil("the user stored") { service.userRepository.user != null }
        assertEquals("alice", service.userRepository.user!!.userid)
        assertEquals("alice@example.com", service.userRepository.user!!.email)
    }

    @Test
    fun timetableUpdateServiceStoresTimetablesTodosAndDetails() {
        startAndLogIn()
        idleFor(2_000)
        // The home tab starts it; it stores what the timetable tab, todo list and subject sheet read.
        runService(TimetableUpdateService::class.java) {
            listOf("timetables", "timetables_updated_at_2", "todo", "todo_updated_at", "subjectdetails",
                "subjectdetails_updated_at").forEach { prefs.remove(it) }
        }
        idleUntil("the timetables stored") { info.timetables != null && info.todo != null }
        assertTrue(info.timetables!!.timetables.any { it.name == "Fall plan" })
        assertTrue(info.todo!!.todolists.any { it.text == "Problem set 5" })
        assertEquals("Bring laptop", info.subjectDetails!!.getDetailBySubjectId(501L)!!.memo)
    }

    @Test
    fun memoSaveStartsSubjectDetailsUpdate() {
        val main = startAndLogIn()
        selectTab(main, 1)
        idleUntil("the timetable's subjects") { findText(main.window.decorView, "Linear Algebra") != null }
        // Tap the subject: its sheet offers the memo; the memo screen saves and starts the update service.
        var cell: View = findText(main.window.decorView, "Linear Algebra")!!
        while (!cell.isClickable) cell = cell.parent as View
        cell.performClick()
        idle()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(id("subject_detail_memo")).performClick()
        val memo = follow("the memo screen")
        memo.findViewById<EditText>(id("etText")).setText("Quiz on Friday")
        memo.findViewById<View>(id("actionbar_done")).performClick()
        val service = runService(SubjectDetailsUpdateService::class.java)
        idleUntil("the memo stored") { info.subjectDetails?.detailses?.any { it.memo == "Quiz on Friday" } == true }
        assertTrue(service.appInfo.preferences.getString("subjectdetails_updated_at") != null)
    }

    @Test
    fun todoWidgetRefreshRunsTodoUpdate() {
        startAndLogIn()
        idleFor(2_000)
        // The launcher places the todo widget; its refresh button broadcasts to the provider, which starts the service.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetView = widgets.getViewFor(widgets.createWidget(TodoWidgetProvider::class.java,
            app.resources.getIdentifier("app_widget_todo", "layout", app.packageName)))
        widgetView.findViewById<View>(id("ivRefresh")).performClick()
        idle()
        prefs.remove("todo"); prefs.remove("todo_updated_at")
        runService(TodoUpdateService::class.java)
        idleUntil("the todos stored") { info.todo != null }
        assertTrue(info.todo!!.todolists.any { it.text == "Read chapter 4" && it.isClosed })
    }

    @Test
    fun expiredAccessTokenIsRefreshedBeforeTheCall() {
        // Tokens that the app takes as expiring 2 s after they are issued (it refreshes with 300 s left).
        server!!.setTokenLifetime(302)
        try {
            startLoggedIn()
            idleUntil("the exchanged token stored") { storedAccessToken() != null }
            val first = storedAccessToken()
            Thread.sleep(2_500); idleFor(3_000)
            val service = runService(UserUpdateService::class.java) { prefs.remove("user_v2") }
            idleUntil("the user stored with a refreshed token") { service.userRepository.user != null }
            assertNotEquals(first, storedAccessToken())
        } finally {
            server!!.setTokenLifetime(3600)
        }
    }

    @Test
    fun legacyLoginTokenIsExchangedAtStart() {
        val main = startLoggedIn()
        idleUntil("the exchanged token stored") { prefs.getString("authToken") != null }
        assertNull(prefs.getString("token"))
        assertTrue(!main.isFinishing)
    }

}
