package data

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norteto.data.core.PreferencesProvider
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.service.DailyBriefingNotificationBroadCastReceiver
import com.zalrivia.everytime.service.SubjectDetailsUpdateService
import com.zalrivia.everytime.service.SubjectNotificationBroadCastReceiver
import com.zalrivia.everytime.service.TodoNotificationBroadCastReceiver
import com.zalrivia.everytime.service.TimetableUpdateService
import com.zalrivia.everytime.service.TodoUpdateService
import com.zalrivia.everytime.service.UserUpdateService
import com.zalrivia.everytime.ui.appwidget.TodoWidgetProvider
import com.zalrivia.everytime.ui.notification.NotificationSettingItem
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The data layer's jobs from the app's start: the auth token (login, refresh, a 401) and the background
 * services the app starts (user, timetable, subject details, todo updates), each run as the system runs
 * a started service, with the intent the app sent; each stores the server's answer where the screens read it.
 * The alarms the app schedules (subject, daily briefing, todo) fire as the system fires them: their
 * PendingIntent is sent to the declared receiver, which posts its notification from the stored answers.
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

    /** The user allowed notifications (else the home tab asks, and the system's permission screen comes next). */
    private fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Alice writes on the server from another device: a form post to an api route with her token. */
    private fun serverWrite(path: String, vararg form: Pair<String, String>) {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val req = Request.Builder().url(server!!.url() + path).header("Host", "api.main.example")
            .header("x-et-token", storedAccessToken()!!).post(body).build()
        OkHttpClient().newCall(req).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
    }

    private fun day(offsetDays: Int) = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + offsetDays * 86_400_000L))

    /** Fires the app's scheduled alarm for [receiver] as the system does at its time; returns its intent. */
    private fun fireAlarm(receiver: Class<*>): Intent {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.mapNotNull { it.operation }
        val operation = alarms.firstOrNull { shadowOf(it).savedIntent.component?.className == receiver.name }
            ?: throw AssertionError("no alarm for ${receiver.simpleName}: ${alarms.map { shadowOf(it).savedIntent }}")
        operation.send()
        idle()
        return shadowOf(operation).savedIntent
    }

    private fun posted(id: Int): Notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
        ?: throw AssertionError("notification $id not posted")

    /**
     * A start logged in (the splash starts the user update only then): an install that kept its login
     * token from an older version; the app exchanges it for an access token on its first call.
     */
    private fun startLoggedIn(): android.app.Activity {
        allowNotifications()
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
    fun todoWidgetRefreshRunsTodoUpdateAndItsAlarmPostsTheTodo() {
        allowNotifications()
        startAndLogIn()
        idleFor(2_000)
        serverWrite("/save/todo", "text" to "Lab report", "date" to day(1), "time" to "12:00")
        // The seed's open todo (due 2026-12-18 23:59) is closed, so that on that day it does not come first.
        serverWrite("/update/todo/close", "id" to "7001")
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
        // The update scheduled the alarm of the next open todo (10 minutes before it is due); fired, it posts it.
        fireAlarm(TodoNotificationBroadCastReceiver::class.java)
        val n = posted(101)
        assertEquals("12:00까지 할일을 끝내야 해요", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Lab report", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun subjectAlarmTurnedOnInSettingsPostsTheNextClass() {
        allowNotifications()
        val main = startAndLogIn()
        // The home tab started the timetable update: it stores the timetable whose next class the alarm names.
        runService(TimetableUpdateService::class.java)
        idleUntil("the timetables stored") { info.timetables != null }
        // My info → notification settings → the class alarm's row → on: the screen schedules the next class.
        main.findViewById<View>(id("ivProfile")).performClick()
        val menu = follow("my info").findViewById<RecyclerView>(id("rvMyPageMenu"))
        idleUntil("the menu") { (menu.adapter?.itemCount ?: 0) > 5 }
        var row = findShown(menu) { (it as? TextView)?.text == app.getString(string("notification_settings")) }!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val rv = follow("the notification settings").findViewById<RecyclerView>(id("list_view"))
        idleUntil("the settings rows") { (rv.adapter?.itemCount ?: 0) > 5 }
        val pos = (rv.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? NotificationSettingItem.ToggleItem)?.key == "subjectSendType" }
        rv.scrollToPosition(pos); idleFor(300)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id("container")).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1L)
        idle()
        val subject = fireAlarm(SubjectNotificationBroadCastReceiver::class.java)
            .getParcelableExtra("subject", Timetables.Timetable.Subject::class.java)!!
        val n = posted(100)
        assertEquals("${subject.startTimeAs24Format}에 ${subject.place}에서 수업이 시작해요", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(info.subjectDetails?.getSubjectName(subject.id, subject.name) ?: subject.name, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun dailyBriefingAlarmPostsTodaysTodos() {
        allowNotifications()
        startAndLogIn()
        serverWrite("/save/todo", "text" to "Return library books", "date" to day(0))
        // The main screen scheduled today's briefing (on, 8 o'clock by default); the home tab's update stores what it reads.
        runService(TimetableUpdateService::class.java)
        idleUntil("today's todo stored") { info.todo?.todayTodolists?.any { it.text == "Return library books" } == true }
        fireAlarm(DailyBriefingNotificationBroadCastReceiver::class.java)
        val n = posted(102)
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("오늘은"))
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().lines().contains("Return library books"))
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

    @Test
    fun sessionEndedOnTheServerLogsOut() {
        val main = startLoggedIn()
        idleUntil("the exchanged token stored") { storedAccessToken() != null }
        server!!.endSessions("alice")
        // The next call answers 401: the main screen ends the session and opens the login screen.
        runService(UserUpdateService::class.java)
        val login = follow("the login screen after a 401")
        assertEquals("com.norteto.gateway.AuthActivity", login.javaClass.name)
        assertTrue(main.isFinishing)
        assertNull(prefs.getString("authToken"))
    }
}
