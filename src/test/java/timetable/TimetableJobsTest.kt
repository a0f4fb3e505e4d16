package timetable

import android.app.Activity
import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalrivia.everytime.ui.appwidget.*
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun

/** Timetable, subjects, friends, todo, memo and widgets, each job driven from the app's start. */
class TimetableJobsTest : AppRun() {

    /** Robolectric hands a broadcast that names a widget provider to every receiver whose filter has its action (so
     *  each provider drew the others' widgets); the system gives it to the named provider only. */
    @Before
    fun widgetBroadcastsToTheNamedProvider() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
        .filterIsInstance<android.appwidget.AppWidgetProvider>().forEach {
            app.unregisterReceiver(it)
            app.registerReceiver(it, android.content.IntentFilter(), android.content.Context.RECEIVER_NOT_EXPORTED)
        }

    /** Waits until [root] shows [text]. */
    private fun waitText(a: Activity, text: String, root: () -> View = { a.window.decorView }): TextView =
        idleUntil("\"$text\" on ${a.javaClass.simpleName}") { find(root(), text) != null }.let { find(root(), text)!! }

    /** A tap on [v]: the nearest view (itself or an ancestor) that has a click listener takes it. */
    private fun tap(v: View): Unit = if (v.hasOnClickListeners()) assertTrue(v.performClick()).also { idle() } else tap(v.parent as View)

    private fun tapId(root: View, name: String) = tap(root.findViewById(id(name)))
    private fun tapId(a: Activity, name: String) = tapId(a.window.decorView, name)
    /** The next screen the app starts, with the intent it was started by (for results). */
    private fun next(what: String): Pair<Intent, Activity> {
        var intent: Intent? = null
        idleUntil(what) { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!! to launch(intent!!)
    }

    /** Hands [child]'s result to [parent] as the system does once the child finishes. */
    private fun returnResult(parent: Activity, request: Intent, child: Activity) {
        idleUntil("${child.javaClass.simpleName} finishing") { child.isFinishing }
        shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    /** Runs the looper task by task until [a] finishes, then takes its views down as the system destroys a finished
     *  screen: an endless spinner would keep Robolectric's frames (each moves the clock) running for ever. */
    private fun untilFinished(a: Activity) {
        val end = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!a.isFinishing) {
            assertTrue("${a.javaClass.simpleName} finishing", System.currentTimeMillis() < end)
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        a.findViewById<ViewGroup>(android.R.id.content).removeAllViews()
    }

    /** Runs the services the app started, as the system would (Robolectric only records the start). */
    @Suppress("UNCHECKED_CAST")
    private fun runStartedServices() = generateSequence { shadowOf(app).nextStartedService }.toList().forEach {
        Robolectric.buildService(Class.forName(it.component!!.className) as Class<android.app.Service>, it).create().startCommand(0, 1)
    }.also { idle() }

    /** The latest shown dialog, the platform's or AppCompat's. */
    private fun latestDialog(what: String): Dialog =
        idleUntil(what) { ShadowDialog.getLatestDialog()?.isShowing == true }.let { ShadowDialog.getLatestDialog() }

    private fun dialogRoot(): View = latestDialog("a dialog").window!!.decorView
    private fun positive(dialog: android.app.AlertDialog) = dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }

    private fun composeNodes(a: Activity): List<SemanticsNode> {
        fun root(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return root(a.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun composeTap(a: Activity, text: String, thenIdle: Boolean = true) {
        fun node() = composeNodes(a).firstOrNull { n -> n.config.contains(SemanticsActions.OnClick) &&
            n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } }
        idleUntil("\"$text\" on ${a.javaClass.simpleName}") { node() != null }
        node()!!.config[SemanticsActions.OnClick].action!!.invoke()
        if (thenIdle) idle()
    }

    private val http = OkHttpClient()
    private fun tokenOf(user: String): String {
        val req = Request.Builder().url(server!!.url() + "/api/authenticate/login").header("Host", "account.main.example")
            .post(JSONObject().put("id", user).put("password", "${user}1234").toString().toRequestBody("application/json".toMediaType()))
        return http.newCall(req.build()).execute().use { JSONObject(it.body!!.string()).getJSONObject("result").getString("accessToken") }
    }
    private val token by lazy { tokenOf("alice") }

    /** A fresh read of the server's state, as alice (or as the holder of [as]): the answer of an api route. */
    private fun read(path: String, vararg form: Pair<String, String>, `as`: String = token): String = http.newCall(Request.Builder().url(server!!.url() + path)
        .header("Host", "api.main.example").header("x-et-token", `as`)
        .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().use { it.body!!.string() }
    private fun tables() = read("/find/timetable/table/list")
    /** The `<table>` element of alice's timetable named [name] in a fresh read, or null. */
    private fun tableTag(name: String): String? = Regex("<table [^>]*name=\"${Regex.escape(name)}\"[^>]*>").find(tables())?.value

    private fun timetableTab(): Activity = startAndLogIn().also { selectTab(it, 1); waitText(it, "Linear Algebra") }
    private fun title(main: Activity) = main.findViewById<TextView>(id("toolbar_title")).text.toString()
    /** The timetable menu sheet of the tab (settings button). */
    private fun timetableMenu(main: Activity): View = tapId(main, "toolbar_setting_timetable_btn").let { dialogRoot() }

    /** The subject search screen, opened with the tab's add button. */
    private fun subjectSearch(main: Activity): Pair<Intent, Activity> = tapId(main, "toolbar_add_timetable_btn")
        .let { next("the subject search screen") }.also { (_, search) -> waitText(search, "Korean History") { subjectList(search) } }

    /** The subject list of a search screen (its timetable preview above it shows the timetable's subjects too). */
    private fun subjectList(a: Activity): View = fragments(a).first { it.javaClass.simpleName == "SubjectListFragment" }.requireView()
    /** The row of the list that [v] is in. */
    private fun row(v: View): View = if (v.parent is androidx.recyclerview.widget.RecyclerView) v else row(v.parent as View)
    /** The detail sheet of [subject]'s cell on the tab. */
    private fun subjectSheet(main: Activity, subject: String): View = tap(waitText(main, subject)).let { dialogRoot() }

    @Test
    fun tabDrawsCurrentTimetable() {
        val main = timetableTab()
        assertEquals("Fall plan", title(main))
        assertNotNull(findText(main.window.decorView, "Academic Writing"))
        writeScreen("timetable-tab", main)
    }

    @Test
    fun timetableCreatedRenamedMadePrimaryAndDeleted() {
        val main = timetableTab()
        tapId(main, "toolbar_list_timetable_btn")
        val (listIntent, list) = next("the timetable list")
        composeTap(list, "신규")
        val (createIntent, create) = next("the create screen")
        composeNodes(create).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("Exam plan"))
        composeTap(create, app.getString(string("done")), thenIdle = false)
        untilFinished(create)
        returnResult(list, createIntent, create)
        returnResult(main, listIntent, list)
        idleUntil("the new timetable shown") { title(main) == "Exam plan" }
        assertTrue(tableTag("Exam plan")!!.contains("semester=\"2\""))
        tapId(timetableMenu(main), "timetable_menu_change_timetable_name")
        val rename = idleUntilDialog("the rename dialog")
        rename.findViewById<EditText>(id("et_timetable_name")).setText("Exam plan B")
        positive(rename)
        idleUntil("the renamed timetable shown") { title(main) == "Exam plan B" }
        idleUntil("the loading dialog closed") { ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog && it.isShowing } }
        assertTrue(tableTag("Exam plan B")!!.contains("primary=\"0\""))
        tapId(timetableMenu(main), "timetable_menu_priv_setting")
        idleUntilDialog("the privacy choices").listView.performItemClick(null, 2, 2L)
        idleUntil("the privacy stored") { tableTag("Exam plan B")!!.contains("priv=\"2\"") }
        tapId(timetableMenu(main), "timetable_menu_primary_setting")
        positive(idleUntilDialog("the primary confirmation"))
        idleUntil("the primary flag stored") { tableTag("Exam plan B")!!.contains("primary=\"1\"") }
        assertTrue(tableTag("Fall plan")!!.contains("primary=\"0\""))
        tapId(timetableMenu(main), "timetable_menu_delete_timetable")
        positive(idleUntilDialog("the delete confirmation"))
        idleUntil("the deleted timetable gone") { tableTag("Exam plan B") == null }
        idleUntil("the primary timetable shown again") { title(main) == "Fall plan" }
    }

    @Test
    fun themeChanged() {
        val main = timetableTab()
        tapId(timetableMenu(main), "timetable_menu_theme_settings")
        val (_, theme) = next("the theme screen")
        tap(waitText(theme, app.getString(string("timetable_theme_pastel"))))
        tapId(theme, "actionbar_done")
        assertTrue(theme.isFinishing)
        assertEquals(1, app.getSharedPreferences("everytime-android", 0).getInt("timetableTheme1", -1))
    }

    @Test
    fun subjectsSearchedByKeywordAndEachFilter() {
        val main = timetableTab()
        val (_, search) = subjectSearch(main)
        val all = listOf("Korean History", "Linear Algebra", "Academic Writing", "Discrete Mathematics")
        fun only(vararg names: String) = idleUntil("only ${names.toList()}") {
            all.all { (find(subjectList(search), it) != null) == (it in names) }
        }
        /** Opens the chip labelled "[chip]:", sets it with [choose] and checks the list; then resets it. */
        fun filter(chip: String, resetChip: String = chip, vararg expected: String, choose: (Activity) -> Unit) {
            tap(waitText(search, app.getString(string(chip)) + ":"))
            val (intent, screen) = next("the $chip filter")
            choose(screen)
            returnResult(search, intent, screen)
            only(*expected)
            tapId(waitText(search, app.getString(string(resetChip)) + ":").parent as View, "btn_reset_filter")
            only(*all.toTypedArray())
        }
        filter("subject_filter_keyword", "subject_filter_keyword_name", "Linear Algebra") {
            (findShown(it.window.decorView) { v -> v is androidx.appcompat.widget.SearchView } as androidx.appcompat.widget.SearchView)
                .setQuery("Linear", true)
        }
        filter("subject_filter_category", expected = arrayOf("Academic Writing", "Korean History")) { tapId(row(waitText(it, "General Education")), "background") }
        filter("subject_filter_time", expected = arrayOf("Korean History")) {
            tap(waitText(it, java.text.SimpleDateFormat("E").format(java.util.GregorianCalendar(2026, 11, 17).time)))  // Thursday
            tapId(it, "btn_apply")
        }
        for ((chip, choice, expected) in listOf(
            Triple("subject_filter_grade", "Junior", arrayOf("Korean History")),  // grade 3
            Triple("subject_filter_type", "General", arrayOf("Academic Writing", "Korean History")),
            Triple("subject_filter_credit", app.getString(string("subject_filter_credit_item"), "1"), arrayOf("Korean History")),
        )) filter(chip, expected = expected) {
            tapId(it, "actionbar_reset")
            tap(waitText(it, choice))
            tapId(it, "actionbar_done")
        }
    }

    @Test
    fun subjectsSortedWithTheCompetitionSortsTheSchoolOffers() {
        val main = timetableTab()
        val (_, search) = subjectSearch(main)
        tap(waitText(search, app.getString(string("subject_filter_sortby")) + ":"))
        // The school's subjects carry their capacity (hasCapacity), so the competition sorts are offered too.
        val sort = idleUntilDialog("the sort choices")
        assertEquals(9, sort.listView.adapter.count)
        assertEquals(app.getString(string("subject_filter_sortby_competition_asc")), sort.listView.adapter.getItem(8).toString())
        sort.listView.performItemClick(null, 5, 5L)
        idle()
        waitText(search, app.getString(string("subject_filter_sortby_popular_desc")))
    }

    @Test
    fun subjectAddedAndClashRefused() {
        val main = timetableTab()
        val (_, search) = subjectSearch(main)
        // A subject at the time of Introduction to Programming: the code asks to replace it; cancelled, nothing is saved.
        val clash = row(waitText(search, "Discrete Mathematics") { subjectList(search) }).also { tap(it) }
        tapId(clash, "btn_add")
        val dialog = idleUntilDialog("the clash question")
        assertTrue(shadowOf(dialog).message.toString().contains("Intro to Programming"))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(tables().contains("Discrete Mathematics"))
        val free = row(waitText(search, "Korean History") { subjectList(search) }).also { tap(it) }
        tapId(free, "btn_add")
        idleUntil("the subject saved") { tables().contains("Korean History") }
        // The search screen's own timetable redraws with it.
        waitText(search, "Korean History") { search.findViewById(id("layoutTimetableFragment")) }
    }

    @Test
    fun subjectAddedByHandEditedAndRemoved() {
        val main = timetableTab()
        val (addIntent, search) = subjectSearch(main)
        tapId(search, "btnAddSubjectManually")
        val (manualIntent, manual) = next("the manual add screen")
        manual.findViewById<EditText>(id("et_title")).setText("Robotics lab")
        val rows = manual.findViewById<ViewGroup>(id("container"))
        tap(rows.getChildAt(rows.childCount - 1))  // the add-time row
        tapId(rows, "tv_day_of_week")
        (latestDialog("the day list") as android.app.AlertDialog).listView.performItemClick(null, 5, 5)  // Saturday
        idle()
        // its start time from the time picker, in 5-minute steps (step 6 is :30)
        tapId(rows, "tv_start_time")
        val picker = latestDialog("the time picker") as com.zalrivia.everytime.util.TimePickerDialog
        picker.timePicker.hour = 9
        picker.timePicker.minute = 6
        positive(picker)
        assertEquals("09:30", rows.findViewById<TextView>(id("tv_start_time")).text.toString())
        manual.findViewById<EditText>(id("et_place")).setText("Eng 900")
        tapId(manual, "actionbar_done")
        idleUntil("the custom subject saved") { tables().contains("name=\"Robotics lab\"") }
        assertTrue(tables().contains("place=\"Eng 900\""))
        idleUntil("the timetables reloaded (the screen stays open for more)") { shadowOf(manual).resultCode == Activity.RESULT_OK }
        manual.finish()
        returnResult(search, manualIntent, manual)
        search.finish()
        returnResult(main, addIntent, search)
        // Edited from its cell on the tab.
        tapId(subjectSheet(main, "Robotics lab"), "subject_detail_edit_info")
        val (editIntent, edit) = next("the edit screen")
        edit.findViewById<EditText>(id("et_title")).setText("Robotics studio")
        tapId(edit, "actionbar_done")
        idleUntil("the custom subject renamed") { tables().contains("name=\"Robotics studio\"") }
        returnResult(main, editIntent, edit)
        // Removed from its cell.
        tapId(subjectSheet(main, "Robotics studio"), "subject_detail_delete")
        positive(idleUntilDialog("the remove confirmation"))
        idleUntil("the custom subject removed") { !tables().contains("Robotics studio") }
    }

    @Test
    fun aRemovalTheServerDoesNotAnswerClosesItsLoadingDialog() {
        val main = timetableTab()
        tapId(subjectSheet(main, "Linear Algebra"), "subject_detail_delete")
        val confirm = idleUntilDialog("the remove confirmation")
        serverStopped {
            positive(confirm)
            idleUntil("the loading dialog closed") { ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog && it.isShowing } }
        }
    }

    @Test
    fun wizardBuildsTimetable() {
        val main = timetableTab()
        val (_, search) = subjectSearch(main)
        tapId(search, "btnTimetableWizard")
        val (_, wizard) = next("the wizard")
        idleUntil("the wizard's add-group row") { wizard.findViewById<View>(id("tvAddGroup")) != null }
        tapId(wizard, "tvAddGroup")
        idleUntil("the new group") { wizard.findViewById<View>(id("flAddSubjectWizard")) != null }
        tapId(wizard, "flAddSubjectWizard")
        val (listIntent, subjects) = next("the wizard's subject list")
        tapId(row(waitText(subjects, "Korean History")).also { tap(it) }, "btn_add")
        returnResult(wizard, listIntent, subjects)
        idleUntil("the group stored") { read("/find/timetable/wizard", "year" to "2026", "semester" to "2").contains("Korean History") }
        waitText(wizard, "Korean History")
        tapId(wizard, "tvSeeResult")
        val result = shadowOf(app).nextStartedActivity
        assertTrue(result.toUri(0), result.extras!!.keySet().any { result.extras!!.get(it) == "%2Ftimetable%2Fwizard%2Fresult%2F2026%2F2" })
    }

    @Test
    fun friendTimetableOpensFromFriendList() {
        val main = timetableTab()
        // Leaving the tab clears the friend search and puts the sheet, expanded by the search, back to half.
        val sheet = fragments(main).first { it.javaClass.simpleName == "TimetableFragment" }.requireView().findViewById<View>(id("bsFriendContainer"))
        val search = sheet.findViewById<EditText>(id("etSearch")).apply { requestFocus(); setText("Bob") }
        selectTab(main, 0)
        idleFor(500)
        assertEquals("", search.text.toString())
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.from(sheet).state)
        selectTab(main, 1)
        tap(waitText(main, "Bob Park"))
        val (_, friend) = next("the friend's timetable")
        assertEquals("FriendTimetableActivity", friend.javaClass.simpleName)
        waitText(friend, "Linear Algebra")
    }

    @Test
    fun friendDeletedAddedByIdInvitedAndInvitationAccepted() {
        val main = timetableTab()
        fun friend(name: String) = Regex("<friend [^>]*name=\"$name\"").containsMatchIn(tables())
        tap(waitText(main, "Bob Park"))
        val (_, bob) = next("bob's timetable")
        waitText(bob, "Linear Algebra")
        shadowOf(bob).clickMenuItem(id("delete_friend"))
        untilFinished(bob)
        assertFalse(friend("Bob Park"))
        // bob asks alice again from his app; alice adds him by his id from the friend list's add menu, which accepts
        read("/save/friend/request", "identifier" to "alice", `as` = tokenOf("bob"))
        fun addMenu(item: String) {
            tapId(fragments(main).first { it.javaClass.simpleName == "TimetableFragment" }.requireView(), "ivSearch")
            // the add menu is an appcompat popup (a list in a popup window): its row for [item] is clicked
            fun list(v: View): android.widget.ListView? = v as? android.widget.ListView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            val rows = list(shadowOf(app).latestPopupWindow.contentView)!!
            val at = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as android.view.MenuItem).itemId == id(item) }
            rows.performItemClick(null, at, at.toLong())
            idle()
        }
        addMenu("addById")
        val byId = idleUntilDialog("the add-by-id dialog")
        byId.findViewById<EditText>(id("et_friend_keyword")).setText("bob")
        positive(byId)
        idleUntil("bob a friend again") { friend("Bob Park") }
        // the request answers "sent"; after its OK the tab's friend list shows bob
        val sent = idleUntilDialog("the sent message")
        assertEquals(app.getString(string("msg_friend_request_sent")), sent.findViewById<TextView>(android.R.id.message).text.toString())
        val friendList = { fragments(main).first { it.javaClass.simpleName == "TimetableFragment" }.requireView().findViewById<View>(id("rvFriendList")) }
        positive(sent)
        waitText(main, "Bob Park", friendList)
        // an id that exists nowhere
        addMenu("addById")
        val unknown = idleUntilDialog("the add-by-id dialog")
        unknown.findViewById<EditText>(id("et_friend_keyword")).setText("barsnobody")
        positive(unknown)
        val notFound = idleUntilDialog("the not-found message")
        assertEquals(app.getString(string("err_cannot_find_user")), notFound.findViewById<TextView>(android.R.id.message).text.toString())
        positive(notFound)
        // invitation through KakaoTalk: the issued token is handed to the share (whose stand-in answers "not available")
        addMenu("addByKakao")
        waitText(main, "KakaoTalk sharing is not available")
        // carol's invitation, opened by alice: the gateway stores the token, the tab accepts it when it is drawn
        val carolToken = Regex("<token>([^<]+)</token>").find(read("/find/friend/invitationToken", `as` = tokenOf("carol")))!!.groupValues[1]
        app.getSharedPreferences("everytime-android", 0).edit().putString("friend_invitation_token", carolToken).commit()
        selectTab(launch(Intent(app, main.javaClass)), 1)
        idleUntil("carol a friend") { friend("Carol Lee") }
    }

    @Test
    fun todoCreatedCheckedAndDeleted() {
        val main = timetableTab()
        tapId(subjectSheet(main, "Linear Algebra"), "subject_detail_todo")
        val (_, todos) = next("the subject's todo list")
        shadowOf(todos).clickMenuItem(id("add"))
        // The phone keeps Seoul time, in which the todo list sorts dates (the form's date format takes the zone it opens in).
        val (zone, seoul) = java.util.TimeZone.getDefault() to java.util.TimeZone.getTimeZone("Asia/Seoul")
        java.util.TimeZone.setDefault(seoul)
        val (_, create) = try { next("the todo form") } finally { java.util.TimeZone.setDefault(zone) }
        create.findViewById<TextView>(id("tvTodoText")).text = "Quiz prep"
        tapId(create, "tvTodoDateToday")
        tapId(create, "actionbar_done")
        // The save starts the todo update service; it is run as the system would, and the list shows the todo.
        idleUntil("the todo saved and the list updated") { runStartedServices(); findText(todos.window.decorView, "Quiz prep") != null }
        fun item(text: String = "Quiz prep") = Regex("<item [^>]*text=\"$text\"[^>]*>").find(read("/find/todo/list"))?.value
        // stored with today's date and listed under today (the nearest section title above its row)
        assertTrue(item()!!.contains("date=\"${java.text.SimpleDateFormat("yyyy-MM-dd").apply { timeZone = seoul }.format(java.util.Date())}\""))
        val quiz = row(waitText(todos, "Quiz prep"))
        val rows = (quiz.parent as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        val section = rows.filter { it.top < quiz.top && it.findViewById<View>(id("tvTitle")) != null }.maxBy { it.top }
        assertEquals(app.getString(string("todo_section_today")), section.findViewById<TextView>(id("tvTitle")).text.toString())
        tapId(row(waitText(todos, "Quiz prep")), "check")
        idleUntil("the todo closed") { item()?.contains("is_closed=\"1\"") == true }
        tap(waitText(todos, "Quiz prep"))
        val edit = next("the todo edit form").second
        writeScreen("todo-edit", edit)
        edit.findViewById<TextView>(id("tvTodoText")).text = "Quiz prep 2"
        tapId(edit, "actionbar_done")
        idleUntil("the edited todo listed") { runStartedServices(); item("Quiz prep 2") != null && findText(todos.window.decorView, "Quiz prep 2") != null }
        tap(waitText(todos, "Quiz prep 2"))
        tapId(next("the todo edit form").second, "actionbar_remove")
        idleUntil("the todo removed") { item("Quiz prep 2") == null }
    }

    @Test
    fun lectureMemoWritten() {
        val main = timetableTab()
        tapId(subjectSheet(main, "Linear Algebra"), "subject_detail_memo")
        val (_, memo) = next("the memo screen")
        memo.findViewById<EditText>(id("etText")).setText("Bring a calculator")
        tapId(memo, "actionbar_done")
        idleUntil("the memo stored and the screen closed") {
            memo.isFinishing && read("/find/timetable/subject/details/list").contains("memo=\"Bring a calculator\"")
        }
    }

    private var widgetId = 100

    /** Places a widget of [provider] and sends it the update the launcher sends; returns the view it applied. */
    private fun placeWidget(provider: Class<*>): Pair<Int, View> {
        val (manager, component, wid) = Triple(shadowOf(AppWidgetManager.getInstance(app)), android.content.ComponentName(app, provider), ++widgetId)
        manager.bindAppWidgetId(wid, component)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(wid)))
        idle()
        return wid to manager.getViewFor(wid)!!
    }

    /** The texts of the rows a collection widget's RemoteViewsService gives its host. */
    @Suppress("UNCHECKED_CAST")
    private fun serviceRows(service: Class<*>, wid: Int): String {
        val intent = Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)
        val factory = Robolectric.buildService(service as Class<android.widget.RemoteViewsService>, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        factory.onDataSetChanged()
        fun texts(x: View): List<String> = if (x is TextView) listOf(x.text.toString())
            else if (x is ViewGroup) (0 until x.childCount).flatMap { texts(x.getChildAt(it)) } else emptyList()
        return (0 until factory.count).joinToString(" | ") { texts(factory.getViewAt(it).apply(app, android.widget.FrameLayout(app))).joinToString(" ") }
    }

    @Test
    fun widgetsRenderStoredTimetableAndTodos() {
        startAndLogIn()
        val names = listOf("Intro to Programming", "Linear Algebra", "Academic Writing")
        val (_, next) = placeWidget(TimetableNextLectureWidgetProvider::class.java)
        assertTrue((names + "Korean History").contains(next.findViewById<TextView>(id("subjectTitleTextCenter")).text.toString()))  // + the add test's
        val (_, week) = placeWidget(TimetableWeekWidgetProvider::class.java)
        names.forEach { assertNotNull(it, findText(week, it)) }
        // One day: today's lectures of the stored timetable (by weekday, Monday = 0), or the no-lecture line.
        val (onedayId, oneday) = placeWidget(TimetableOnedayWidgetProvider::class.java)
        val today = listOf(listOf(names[0]), listOf(names[1]), listOf(names[0]), listOf(names[1]), listOf(names[2]), listOf(), listOf())[
            (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7]
        if (today.isEmpty()) assertEquals(View.VISIBLE, oneday.findViewById<View>(id("notodaylecture")).visibility)
        else serviceRows(TimetableOnedayWidgetService::class.java, onedayId).let { rows -> today.forEach { assertTrue(rows, rows.contains(it)) } }
        val (todoId, _) = placeWidget(TodoWidgetProvider::class.java)
        // On a phone in UTC the due date (a Seoul day) shows as that day.
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        val rows = try { serviceRows(TodoWidgetService::class.java, todoId) } finally { java.util.TimeZone.setDefault(zone) }
        assertTrue(rows, rows.contains("Problem set 5") && rows.contains("12/18"))
    }

    @Test
    fun widgetSettingsStoreTheirChoice() {
        val main = timetableTab()
        val (nextId, _) = placeWidget(TimetableNextLectureWidgetProvider::class.java)
        tapId(timetableMenu(main), "timetable_menu_widget_settings")
        val (_, settings) = next("the widget settings")
        tapId(settings, "tvNextLectureSetting")
        val (_, nextSettings) = next("the next-lecture widget settings")
        tapId(nextSettings, "tvTextAlignTitle")
        shadowOf(idleUntilDialog("the alignment list")).clickOnItem(0)  // left
        tapId(nextSettings, "actionbar_done")
        val prefs = app.getSharedPreferences("everytime-android", 0)
        assertEquals(0, prefs.getInt("next_lecture_widget_text_align", -1))
        // The settings screen updates the placed widget: its text now stands on the left.
        val view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(nextId)
        assertEquals(View.VISIBLE, view.findViewById<View>(id("subjectTitleTextLeft")).visibility)
        tapId(settings, "tvWeekSetting")
        val (_, weekSettings) = next("the week widget settings")
        weekSettings.findViewById<android.widget.SeekBar>(id("sbBoxOpacity")).progress = 40
        tapId(weekSettings, "actionbar_done")
        assertEquals(40 * 255 / 100, prefs.getInt("week_widget_box_opacity", -1))
    }

    @Test
    fun keywordHistoryIsClearedFromTheList() {
        val main = timetableTab()
        val (_, search) = subjectSearch(main)
        fun keywordScreen() = tap(waitText(search, app.getString(string("subject_filter_keyword")) + ":")).let { next("the keyword filter") }
        val (intent, first) = keywordScreen()
        (findShown(first.window.decorView) { it is androidx.appcompat.widget.SearchView } as androidx.appcompat.widget.SearchView).setQuery("Linear", true)
        returnResult(search, intent, first)
        tapId(waitText(search, app.getString(string("subject_filter_keyword_name")) + ":").parent as View, "btn_reset_filter")
        // Opened again, the screen lists the keyword; its reset row clears the history, empties the list and shows the
        // no-history view.
        val (_, again) = keywordScreen()
        val history = { again.findViewById<View>(id("recyclerView")) }
        waitText(again, "Linear", history)
        tap(waitText(again, app.getString(string("clear_search_history")), history))
        assertEquals("[]", app.getSharedPreferences("everytime-android", 0).getString("cached_subject_search_keyword_list", null))
        idleUntil("the keyword gone from the list") { find(history(), "Linear") == null }
        assertEquals(View.VISIBLE, again.findViewById<View>(id("containerNoSearchHistory")).visibility)
    }
}
