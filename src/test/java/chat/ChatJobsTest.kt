/*
 * Exercises the chat tab, rooms and letter boxes while other accounts act outside the UI. They
 * send JSON posts over OkHttp to the one local test server, with a Host header choosing the
 * service, and use a socket.io client that records MessageCreated events. Each test first sets up
 * server state through those calls, then drives the app's screens with taps, long presses, popups,
 * dialogs and Compose actions. Checks cover both what the screen shows and what the server reports
 * back. Waits poll the UI and the server together, because the app's calls finish asynchronously,
 * and a failed text wait writes the screen under a missing- name.
 */
package chat

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import io.socket.client.IO
import io.socket.client.Socket
import android.widget.EditText
import java.util.Collections
import start.AppRun

/** The chat jobs, each driven from the program's start against the replacement server. */
class ChatJobsTest : AppRun() {

    /**
     * Tab 3 is the chat tab. The main activity is idled for a second after selecting it, before
     * callers look for rows.
     */
    private fun chatTab(): Activity {
        val main = startAndLogIn()
        selectTab(main, 3)
        idleFor(1_000)
        return main
    }

    private fun waitText(activity: Activity, text: String, what: String = text): View {
        var v: View? = null
        try { idleUntil(what) { v = findText(activity.window.decorView, text); v != null } }
        catch (e: AssertionError) { writeScreen("missing-" + what.replace(' ', '-'), activity); throw e }
        return v!!
    }

    // --- the other account, acting as a second device would: HTTP routes and socket.io ---------

    private val http = OkHttpClient()

    /**
     * Every request goes to the single test server's URL, and the Host header picks which service
     * answers it. execute runs synchronously, so the test thread blocks until the reply arrives.
     * use closes the response, and a body that is not JSON makes the JSONObject constructor throw.
     */
    private fun post(host: String, path: String, body: JSONObject, token: String? = null): JSONObject {
        val req = Request.Builder().url(server!!.url() + path).header("Host", host)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
        // The token, when given, travels in the x-et-token header; logIn calls without one.
        if (token != null) req.header("x-et-token", token)
        return http.newCall(req.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    private fun chat(token: String, path: String, body: JSONObject) = post("chat.main.example", path, body, token)

    /**
     * Each test account's password is its name followed by 1234. The access token is read from
     * result.accessToken, and getJSONObject throws if the login answer has no result.
     */
    private fun logIn(user: String) =
        post("account.main.example", "/api/authenticate/login", JSONObject().put("id", user).put("password", "${user}1234"))
            .getJSONObject("result").getString("accessToken")

    /** A socket of [token]'s user joined to the room or box [id]; the events it receives are added to [events]. */
    private fun socket(token: String, id: Long, events: MutableList<String>): Socket {
        // Connects over websocket only, to the server's socket port. The room or box id goes in
        // the query and the token in an extra header. The caller has to disconnect the returned
        // socket.
        val s = IO.socket("http://127.0.0.1:${server!!.socketPort()}", IO.Options().apply {
            transports = arrayOf("websocket"); query = "id=$id"; extraHeaders = mapOf("x-et-token" to listOf(token))
        })
        // Each event's first argument is stored as a string, so callers test payloads with
        // contains. The socket client adds events from its own thread, which is why callers pass a
        // synchronized list.
        s.on("MessageCreated") { events.add(it[0].toString()) }
        s.connect()
        return s
    }

    /** Scrolls the list, as a finger would, until a row shows [text]. */
    private fun scrollTo(activity: Activity, list: String, text: String): View {
        var found: View? = null
        try { idleUntil("$text in the list") {
            // The list is looked up again on every poll, so a list replaced since the previous
            // poll is still found.
            val rv = activity.findViewById<RecyclerView>(id(list))
            for (i in 0 until (rv.adapter?.itemCount ?: 0)) {
                rv.scrollToPosition(i)
                idle()
                found = findText(rv, text)
                if (found != null) break
            }
            found != null
        } } catch (e: AssertionError) { writeScreen("missing-" + text.replace(' ', '-'), activity); throw e }
        return found!!
    }

    /** The screen an activity started; an implicit intent is resolved as the system does. */
    private fun followResolved(what: String): Activity {
        var next: android.content.Intent? = null
        idleUntil(what) {
            next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
            // a runtime permission request goes to the system's dialog, not to a screen of the app
            if (next?.action == android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS) next = null
            next != null
        }
        val intent = next!!
        // An implicit intent names no component. The package manager resolves it, and its activity
        // class is set under the app's package so that launch can start it. An intent that
        // resolves to nothing fails with its extras' keys listed.
        if (intent.component == null) {
            val info = app.packageManager.resolveActivity(intent, 0) ?: error("$what: unresolved $intent ${intent.extras?.keySet()}")
            intent.setClassName(app.packageName, info.activityInfo.name)
        }
        return launch(intent)
    }

    private fun openRoom(main: Activity, name: String): Activity {
        // The found text's parent is clicked, since that view takes the row's tap.
        scrollTo(main, "rvChatRoomList", name).let { (it.parent as View).performClick() }
        val room = follow("the chat room screen")
        assertEquals("ChatRoomActivity", room.javaClass.simpleName)
        return room
    }

    /**
     * Collects the non-empty TextView texts depth first in child order. Only rows that are
     * currently bound are seen, and the order test relies on that child order.
     */
    private fun listTexts(activity: Activity, list: String): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is android.widget.TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(id(list)))
        return out
    }

    /**
     * Creates a nickname room as the token's user and returns its roomId. The join condition
     * object is sent exactly as given, with empty meaning no condition fields.
     */
    private fun saveRoom(token: String, name: String, condition: JSONObject) = chat(token, "/room/save/nickname", JSONObject()
        .put("name", name).put("seed", "s").put("profileType", "nickname").put("description", "")
        .put("joinCondition", condition).put("moderator", JSONObject().put("nickname", "mod")))
        .getJSONObject("result").getLong("roomId")

    @Test
    fun chatTabShowsRoomsAndLetterBoxesWithUnreadCountsAndTheRoomListFilters() {
        val bob = logIn("bob")
        // This message in room 70001 gives the logged-in account unread messages there before the
        // tab is shown.
        chat(bob, "/message/send/text", JSONObject().put("roomId", 70001).put("type", "text").put("text", "Who brings snacks?").put("nonce", 1))
        saveRoom(bob, "CS majors lounge", JSONObject().put("schoolDepts", org.json.JSONArray().put(11)))
        saveRoom(bob, "Open lounge", JSONObject())
        // What the server counts for alice now: the room's unread messages and the tab badge's total.
        val alice = logIn("alice")
        val rooms = chat(alice, "/room/my/list", JSONObject()).getJSONObject("result").getJSONArray("rooms")
        // first throws if room 70001 is not among the account's rooms.
        val unread = (0 until rooms.length()).map { rooms.getJSONObject(it) }.first { it.getLong("id") == 70001L }.getInt("unreadCount")
        val total = chat(alice, "/message/unread/count", JSONObject()).getInt("result")
        assertTrue(unread > 0)

        val main = chatTab()
        val row = waitText(main, "CS101 study group", "the room in the chat tab's room list").parent as View
        // The row's unread counter has to show exactly the count the server gave for that room.
        assertEquals("$unread", row.findViewById<android.widget.TextView>(id("tvUnreadCount")).text.toString())
        assertTextsApart(row)
        writeScreen("chat-tab", main)
        // The badge is found by searching the bottom bar for the server's total written as text.
        idleUntil("the chat tab badge") { findText(main.findViewById(id("bottomBar")), "$total") != null }
        assertTrue(listTexts(main, "rvLetterBox").contains("Sure, what is it?"))
        assertTrue(listTexts(main, "rvChatRoomList").containsAll(listOf("CS majors lounge", "Open lounge")))
        // The chat tab selected again reloads its list: a room opened meanwhile shows.
        saveRoom(bob, "Late lounge", JSONObject())
        selectTab(main, 3)
        scrollTo(main, "rvChatRoomList", "Late lounge")

        // The department chip keeps the rooms whose join condition names alice's department.
        (findText(main.findViewById(id("rvChatRoomList")), "Computer Science")!!.parent as View).performClick()
        idleUntil("the filtered room list") { !listTexts(main, "rvChatRoomList").contains("Open lounge") }
        assertTrue(listTexts(main, "rvChatRoomList").contains("CS majors lounge"))
    }

    /** A finger pulls the list down from its top, past the point where the refresh circle takes it. */
    private fun pullToRefresh(layout: android.view.ViewGroup) {
        val down = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0)
            .also { layout.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, 50f)
        // The moves run from y 100 to 900 in steps of 50, which is 17 moves, so the drag covers
        // 850 pixels below the down point at 50.
        for (y in 100..900 step 50) touch(android.view.MotionEvent.ACTION_MOVE, y.toFloat())
        touch(android.view.MotionEvent.ACTION_UP, 900f)
        idleFor(500)
        // the circle's move to its place ends in a drawn frame, which tells the layout to refresh (Robolectric draws none itself)
        val circle = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        // callInstanceMethod reaches the circle's non-public onAnimationEnd by reflection. The
        // idle afterwards runs the refresh that this call starts.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(circle, "onAnimationEnd")
        idle()
    }

    @Test
    fun aFailedLoadStopsTheCircleSaysSoAndHidesTheCreateButton() {
        val main = chatTab()
        waitText(main, "CS101 study group", "the room list")
        val refresh = main.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(id("srlContainer"))
        // frames come only as the clock moves, so that a wait for the network does not run the turning circle's frames, and the
        // clock with them, past the snackbar's short time
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // the server stops answering; a pull on the list asks for a refresh
        serverStopped {
            pullToRefresh(refresh)
            waitText(main, main.getString(string("err_unknown")), "the error snackbar")
            // The failed load has to stop the refresh circle as well as show the unknown-error
            // text, and the create button must be gone.
            assertTrue("the circle stops", !refresh.isRefreshing)
            assertEquals(View.GONE, main.findViewById<View>(id("flCreateChatRoom")).visibility)
        }
    }

    @Test
    fun leavingARoomWithUnreadMessagesFromTheListsMenuLowersTheChatBadge() {
        val bob = logIn("bob")
        val roomId = saveRoom(bob, "Lab partners", JSONObject())
        val alice = logIn("alice")
        chat(alice, "/room/join", JSONObject().put("roomId", roomId))
        chat(bob, "/message/send/text", JSONObject().put("roomId", roomId).put("type", "text").put("text", "Anyone there?").put("nonce", 2))
        // the study group's unread message stays counted once the new room is left
        chat(bob, "/message/send/text", JSONObject().put("roomId", 70001).put("type", "text").put("text", "Did you get my notes?").put("nonce", 3))
        // The total is asked of the server on every call, so each poll below sees the current
        // count.
        fun total() = chat(alice, "/message/unread/count", JSONObject()).getInt("result")
        val before = total()
        val main = chatTab()
        // The badge must first show the server's total before the room is left, so the later drop
        // is measured against a value the screen has already shown.
        idleUntil("the chat tab badge") { findText(main.findViewById(id("bottomBar")), "$before") != null }
        // the room's long-press menu leaves it once confirmed
        (waitText(main, "Lab partners", "the room in the list").parent as View).performLongClick()
        // The long press opens a popup window, not a dialog. Its leave entry is found by the
        // localized string and clicked.
        findText(org.robolectric.Shadows.shadowOf(app).latestPopupWindow.contentView, main.getString(string("chat_leave")))!!.performClick()
        idleUntil("the leave confirmation") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The server is polled until the count falls. after must still be above 0 because room
        // 70001's unread message remains.
        idleUntil("the room left on the server") { total() < before }
        val after = total()
        assertTrue(after > 0)
        idleUntil("the lowered chat tab badge") { findText(main.findViewById(id("bottomBar")), "$after") != null }
    }

    @Test
    fun messagesReachTheOtherAccountThroughTheSocketInOrderAndABlankOneIsNotSent() {
        val bob = logIn("bob")
        // The list is synchronized because the socket client adds events from its own thread while
        // the test reads them.
        val bobHears = Collections.synchronizedList(ArrayList<String>())
        val bobSocket = socket(bob, 70001, bobHears)
        try {
            val room = openRoom(chatTab(), "CS101 study group")
            waitText(room, "Thursday 6 pm in the library", "the room's messages")
            writeScreen("chat-room", room)
            val field = room.findViewById<EditText>(id("etMessage"))
            // A blank message is not sent: the send button stays off (the room's text watcher).
            field.setText("   ")
            idle()
            // Text that is only spaces counts as blank, so the send button stays disabled.
            assertTrue(!room.findViewById<View>(id("btnSend")).isEnabled)
            field.setText("See you on Thursday")
            idle()
            room.findViewById<View>(id("btnSend")).performClick()
            // The other account's socket receiving the message shows it went through the server,
            // not only onto the local screen.
            idleUntil("bob's socket hears alice's message") { bobHears.any { it.contains("See you on Thursday") } }
            chat(bob, "/message/send/text", JSONObject().put("roomId", 70001).put("type", "text").put("text", "Great, bring notes").put("nonce", 9))
            // in the list (the new-message bubble may show the same text first)
            idleUntil("bob's message on alice's screen") { listTexts(room, "rvChat").contains("Great, bring notes") }
            val texts = listTexts(room, "rvChat")
            // indexOf gives -1 for a missing text. Requiring the sent message's index to lie in 0
            // until the reply's index checks both that it is present and that it comes before the
            // reply.
            assertTrue(texts.toString(), texts.indexOf("See you on Thursday") in 0 until texts.indexOf("Great, bring notes"))
        } finally {
            bobSocket.disconnect()
        }
    }

    /**
     * Polls for the first fragment of type T that already has a view, so callers can call
     * requireView at once. The reified T keeps the type at run time for filterIsInstance.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> fragment(activity: Activity): T {
        var f: T? = null
        idleUntil("the ${T::class.java.simpleName}") { f = fragments(activity).filterIsInstance<T>().firstOrNull { it.view != null }; f != null }
        return f!!
    }

    /**
     * Lists up to 100 rooms, non-joinable ones included, and returns null when no room carries the
     * name.
     */
    private fun roomByName(token: String, name: String): JSONObject? {
        val rooms = chat(token, "/room/list", JSONObject().put("offset", 0).put("limit", 100).put("isJoinableOnly", false))
            .getJSONObject("result").getJSONArray("rooms")
        return (0 until rooms.length()).map { rooms.getJSONObject(it) }.firstOrNull { it.getString("name") == name }
    }

    @Test
    fun roomIsCreatedWithJoinConditionAndAJoinRequestIsAcceptedInTheManageScreen() {
        val main = chatTab()
        idleFor(500)
        main.findViewById<View>(id("flCreateChatRoom")).performClick()
        val sheet = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog>(main)
        sheet.requireView().findViewById<View>(id("llRealNameContainer")).performClick()
        val create = follow("the room create screen")
        // 1. join condition: alice's department only (approval stays on)
        val condition = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomJoinConditionFragment>(create).requireView()
        idleUntil("the department chip") { findText(condition, "Computer Science") != null }
        // The chip text may sit inside a clickable parent, so the view that holds the click
        // listener is the one clicked.
        val chip = findText(condition, "Computer Science")!!
        (if (chip.hasOnClickListeners()) chip else chip.parent as View).performClick()
        assertTrue("joining needs approval unless switched off", condition.findViewById<android.widget.CompoundButton>(id("switchApproval")).isChecked)
        condition.findViewById<View>(id("tvNextButton")).performClick()
        idle()
        // 2. the room's profile: name and description
        val profile = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment>(create).requireView()
        profile.findViewById<EditText>(id("etRoomName")).setText("Algorithms club")
        profile.findViewById<EditText>(id("etDescription")).setText("Weekly problem solving")
        idle()
        profile.findViewById<View>(id("tvNext")).performClick()
        // 3. once the name is checked, alice's real-name profile; the room is saved and the screen closes
        idleUntil("the real-name page") { create.findViewById<androidx.viewpager2.widget.ViewPager2>(id("vpContainer")).currentItem == 2 }
        val realName = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRealNameProfileFragment>(create).requireView()
        realName.findViewById<View>(id("tvNext")).performClick()
        idleUntil("the create screen closes") { create.isFinishing }

        // bob sees the room with its condition; it needs approval, so he asks to join
        val bob = logIn("bob")
        val room = roomByName(bob, "Algorithms club")!!
        // The department the chip chose reaches the server as the first schoolDepts entry, with id
        // 11.
        assertEquals(11, room.getJSONObject("joinCondition").getJSONArray("schoolDepts").getJSONObject(0).getInt("id"))
        val roomId = room.getLong("id")
        // Approval is on, so a plain join is answered with approval_required. A join request
        // carrying an introduction is sent instead.
        assertEquals("approval_required", chat(bob, "/room/join", JSONObject().put("roomId", roomId)).getString("status"))
        chat(bob, "/room/join/request", JSONObject().put("roomId", roomId).put("introduction", "Hi, I am bob"))

        // alice opens the room, its drawer, the join requests, and accepts bob
        backTo(main)
        val chatRoom = openRoom(main, "Algorithms club")
        chatRoom.findViewById<View>(id("ivShowRoomInfo")).performClick()
        // The requests row is looked up on every poll and counts only once it is visible.
        idleUntil("the join requests row") { chatRoom.findViewById<View>(id("tvManageRequest"))?.visibility == View.VISIBLE }
        chatRoom.findViewById<View>(id("tvManageRequest")).performClick()
        val manage = follow("the join request screen")
        waitText(manage, "Hi, I am bob", "bob's request")
        manage.findViewById<View>(id("tvApprove")).performClick()
        // Membership is checked on the server from the joining account's side, through its
        // isJoined flag.
        idleUntil("bob is a member") {
            chat(bob, "/room/info", JSONObject().put("roomId", roomId)).getJSONObject("result").getBoolean("isJoined")
        }
    }

    /**
     * Reads up to 50 boxes from the given list route and returns them as separate objects.
     */
    private fun boxes(token: String, path: String): List<JSONObject> {
        val list = chat(token, path, JSONObject().put("limit", 50)).getJSONObject("result").getJSONArray("boxes")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    @Test
    fun letterToAnArticlesWriterOpensTheBoxWhichIsRenamedBlockedAndUnblocked() {
        val main = startAndLogIn()
        // carol's article on the home tab: its menu sends her a letter
        (waitText(main, "Scholarship deadline", "carol's article on the home tab").parent as View).performClick()
        // followResolved handles the case where the home tab's tap starts an intent that names no
        // activity class.
        val article = followResolved("the article screen")
        idleFor(1_000)
        // clickMenuItem returns false when no item has this id, so the assertion also proves the
        // send_message item exists.
        assertTrue(org.robolectric.Shadows.shadowOf(article).clickMenuItem(id("send_message")))
        val sheet = fragment<com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxBottomSheet>(article)
        sheet.requireView().findViewById<View>(id("tvSendLetter")).performClick()
        val box = followResolved("the letter box screen")
        assertEquals("LetterBoxActivity", box.javaClass.simpleName)
        idleFor(1_000)
        writeScreen("letter-box", box)
        box.findViewById<EditText>(id("etMessage")).setText("Hello carol, about the scholarship")
        idle()
        box.findViewById<View>(id("btnSend")).performClick()

        // carol reads it in her letter box and answers; the answer shows on alice's screen
        val carol = logIn("carol")
        var boxId = 0L
        // The new box is found on the receiving side by the text of its last message, and its id
        // is kept for the server checks that follow.
        idleUntil("carol's letter box") {
            boxes(carol, "/box/my/list").firstOrNull { it.optJSONObject("lastMessage")?.optString("text") == "Hello carol, about the scholarship" }
                ?.also { boxId = it.getLong("id") } != null
        }
        chat(carol, "/message/send/text", JSONObject().put("boxId", boxId).put("type", "text").put("text", "Hi alice, ask away").put("nonce", 5))
        waitText(box, "Hi alice, ask away", "carol's answer in the letter box")

        // renamed from the drawer's settings row
        box.findViewById<View>(id("ivShowBoxInfo")).performClick()
        idle()
        idleUntil("the drawer's settings row") { box.findViewById<View>(id("tvSetting")) != null }
        box.findViewById<View>(id("tvSetting")).performClick()
        val rename = follow("the box name screen")
        rename.findViewById<EditText>(id("etNickname")).setText("Scholarship talk")
        idle()
        rename.findViewById<View>(id("tvConfirmButton")).performClick()
        val alice = logIn("alice")
        idleUntil("the new name") { boxes(alice, "/box/my/list").any { it.getLong("id") == boxId && it.getString("name") == "Scholarship talk" } }

        // blocked, then unblocked, from the drawer, each after its confirmation
        box.findViewById<View>(id("tvBlockButton")).performClick()
        val block = idleUntilDialog("the block confirmation")
        // Before confirmation the box is not yet in the blocked list, which shows the block waits
        // for the dialog.
        assertTrue(boxes(alice, "/box/blocked/list").none { it.getLong("id") == boxId })
        block.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the box in the blocked list") { boxes(alice, "/box/blocked/list").any { it.getLong("id") == boxId } }
        idleUntil("the unblock button") { box.findViewById<View>(id("tvUnblockButton")).visibility == View.VISIBLE }
        box.findViewById<View>(id("tvUnblockButton")).performClick()
        idleUntilDialog("the unblock confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the box back in the list") { boxes(alice, "/box/my/list").any { it.getLong("id") == boxId } }
        assertTrue(boxes(alice, "/box/blocked/list").none { it.getLong("id") == boxId })

        // the drawer's notification switch turns the box's notifications off
        box.findViewById<View>(id("llNotificationContainer")).performClick()
        // The drawer's switch has to reach the server as isNotificationAllowed false for this box.
        idleUntil("notifications off on the server") { boxes(alice, "/box/my/list").any { it.getLong("id") == boxId && !it.getBoolean("isNotificationAllowed") } }
        // leaving, once confirmed, closes the box, which is gone from the list
        box.findViewById<View>(id("tvLeaveButton")).performClick()
        idleUntilDialog("the leave confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the box closes") { box.isFinishing }
        // Once the box has closed, the server's list must no longer hold it.
        assertTrue(boxes(alice, "/box/my/list").none { it.getLong("id") == boxId })
    }

    /**
     * Depth-first search of the chat list for a tvMessage view whose text starts with start. A
     * prefix is used because a long message is shown shortened.
     */
    private fun bubbleStartingWith(activity: Activity, start: String): android.widget.TextView? {
        fun walk(v: View): android.widget.TextView? {
            if (v is android.widget.TextView && v.id == id("tvMessage") && v.text.startsWith(start)) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(activity.findViewById(id("rvChat")))
    }

    /** Long-presses the message and picks [item] in its menu, confirming the dialog the item asks. */
    private fun messageMenu(activity: Activity, message: String, item: String) {
        // an own message opens its menu only once the server's copy has replaced the pending one
        var popup: android.widget.PopupWindow? = null
        // The long press is repeated on each poll until a popup window has been recorded.
        idleUntil("the menu of $message") {
            bubbleStartingWith(activity, message)?.performLongClick()
            popup = org.robolectric.Shadows.shadowOf(app).latestPopupWindow
            popup != null
        }
        // The menu entry is matched by its localized string, read from the resource named item.
        findText(popup!!.contentView, activity.getString(string(item)))!!.performClick()
        // Every item passed in here asks for a confirmation, so the dialog is required before the
        // idle.
        idleUntilDialog("the $item confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun messages(token: String, roomId: Long): List<JSONObject> {
        val list = chat(token, "/message/list", JSONObject().put("roomId", roomId).put("limit", 50)).getJSONObject("result").getJSONArray("messages")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    @Test
    fun inARoomALongMessageOpensInFullAMessageIsRecalledAndTheRoomIsLeft() {
        val bob = logIn("bob")
        val roomId = saveRoom(bob, "Night owls", JSONObject())
        chat(logIn("alice"), "/room/join", JSONObject().put("roomId", roomId))
        // The text is 12 characters plus 40 copies of a 21-character phrase, 852 in all, or 851
        // after trim drops the last space. The bubble must show fewer, so it is cut short.
        val long = "Long notes: " + "all the exam topics, ".repeat(40)
        chat(bob, "/message/send/text", JSONObject().put("roomId", roomId).put("type", "text").put("text", long.trim()).put("nonce", 7))

        val room = openRoom(chatTab(), "Night owls")
        var bubble: android.widget.TextView? = null
        idleUntil("the long message") { bubble = bubbleStartingWith(room, "Long notes:"); bubble != null }
        // The shown text is shorter than the sent one, which is what makes the bubble open the
        // full text screen.
        assertTrue(bubble!!.text.length < long.trim().length)
        bubble!!.performClick()
        val full = follow("the long text screen")
        assertEquals(long.trim(), full.findViewById<android.widget.TextView>(id("tvContent")).text.toString())

        room.findViewById<EditText>(id("etMessage")).setText("Oops, wrong room")
        idle()
        room.findViewById<View>(id("btnSend")).performClick()
        // Waits until the server lists the message, so the recall acts on the server's copy.
        idleUntil("alice's message on the server") { messages(bob, roomId).any { it.optString("text") == "Oops, wrong room" } }
        messageMenu(room, "Oops, wrong room", "recall")
        idleUntil("the message recalled on the server") { messages(bob, roomId).none { it.optString("text") == "Oops, wrong room" } }
        idleUntil("the recalled bubble") { bubbleStartingWith(room, "Oops, wrong room") == null }

        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        idle()
        room.findViewById<View>(id("tvLeaveButton")).performClick()
        idleUntilDialog("the leave confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the room closes") { room.isFinishing }
        // A fresh login reads the room's detail, and not_member shows the leave reached the
        // server.
        assertEquals("not_member", chat(logIn("alice"), "/room/detail", JSONObject().put("roomId", roomId)).getString("status"))
    }

    @Test
    fun theModeratorEditsTheSettingsAndBlocksAMemberWhoShowsInTheBlockedList() {
        val alice = logIn("alice")
        val roomId = saveRoom(alice, "Book club", JSONObject())
        val bob = logIn("bob")
        chat(bob, "/room/join", JSONObject().put("roomId", roomId))

        val room = openRoom(chatTab(), "Book club")
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        // bob's row in the drawer opens his profile sheet; its menu blocks him from the room
        waitText(room, "bobby", "bob in the drawer").let { (if (it.hasOnClickListeners()) it else it.parent as View).performClick() }
        val sheet = fragment<com.zalrivia.everytime.ui.chat.chatroom.ChatRoomProfileBottomSheetFragment>(room)
        sheet.requireView().findViewById<View>(id("ivManageButton")).performClick()
        idle()
        // chat_kick is the popup entry that blocks the member from the room.
        findText(org.robolectric.Shadows.shadowOf(app).latestPopupWindow.contentView, room.getString(string("chat_kick")))!!.performClick()
        idleUntilDialog("the block confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The block is read from the blocked account's side as isKicked.
        idleUntil("bob blocked on the server") { chat(bob, "/room/info", JSONObject().put("roomId", roomId)).getJSONObject("result").getBoolean("isKicked") }

        // the settings: the blocked list shows bob; the room's name is edited
        idleUntil("the settings row") { room.findViewById<View>(id("tvSetting")) != null }
        room.findViewById<View>(id("tvSetting")).performClick()
        val settings = follow("the room settings")
        settings.findViewById<View>(id("tvBlockedUserList")).performClick()
        val blocked = follow("the blocked list")
        var bobRow = waitText(blocked, "bobby", "bob in the blocked list")
        // a tap on bob's row, confirmed, lifts his block: he leaves the list
        while (!bobRow.hasOnClickListeners()) bobRow = bobRow.parent as View
        bobRow.performClick()
        idleUntilDialog("the unblock confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the list and the server have to agree that the block is lifted before moving on.
        idleUntil("bob unblocked") { findText(blocked.window.decorView, "bobby") == null &&
            !chat(bob, "/room/info", JSONObject().put("roomId", roomId)).getJSONObject("result").getBoolean("isKicked") }
        settings.findViewById<View>(id("tvInformationSetting")).performClick()
        val edit = follow("the room profile editor")
        val profile = fragment<com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRoomProfileFragment>(edit).requireView()
        profile.findViewById<EditText>(id("etRoomName")).setText("Book club 2026")
        idle()
        profile.findViewById<View>(id("tvSaveButton")).performClick()
        idleUntil("the new name on the server") {
            chat(alice, "/room/detail", JSONObject().put("roomId", roomId)).getJSONObject("result").getString("name") == "Book club 2026"
        }

        // the drawer's switch turns the room's notifications off; the screen shows the stored state
        room.findViewById<View>(id("llNotificationContainer")).performClick()
        // The state is read from the server and from the drawer's switch, and both must show
        // notifications off.
        idleUntil("notifications off") {
            !chat(alice, "/room/detail", JSONObject().put("roomId", roomId)).getJSONObject("result").getBoolean("isNotificationAllowed") &&
                !room.findViewById<android.widget.CompoundButton>(id("scNotification")).isChecked
        }
        // the settings' remove row removes the room after its confirmation
        settings.findViewById<View>(id("tvRemoveRoom")).performClick()
        // The settings screen stayed open behind the profile editor, so its remove row can still
        // be tapped. The positive button then removes the room.
        idleUntilDialog("the remove confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the settings close") { settings.isFinishing }
        // After removal the room no longer exists for the other account, which gets not_found.
        assertEquals("not_found", chat(bob, "/room/info", JSONObject().put("roomId", roomId)).getString("status"))
    }

    @Test
    fun aMessagePinnedAsTheRoomNoticeShowsAndOpensInFull() {
        val alice = logIn("alice")
        val roomId = saveRoom(alice, "Study hall", JSONObject())
        val bob = logIn("bob")
        chat(bob, "/room/join", JSONObject().put("roomId", roomId))
        chat(bob, "/message/send/text", JSONObject().put("roomId", roomId).put("type", "text").put("text", "We meet on Friday").put("nonce", 3))

        val room = openRoom(chatTab(), "Study hall")
        messageMenu(room, "We meet on Friday", "pin_notice")
        idleUntil("the notice bar") { room.findViewById<android.widget.TextView>(id("tvNotice")).let { it.isShown && it.text.toString() == "We meet on Friday" } }
        room.findViewById<View>(id("flNoticeContainer")).performClick()
        val notice = follow("the notice screen")
        waitText(notice, "We meet on Friday", "the notice in full")

        // the same message is reported: menu, a reason, its confirmation; the screen says it is reported
        bubbleStartingWith(room, "We meet on Friday")!!.performLongClick()
        findText(org.robolectric.Shadows.shadowOf(app).latestPopupWindow.contentView, room.getString(string("report")))!!.performClick()
        // The expected reason is the first one the shared abuse-type list gives for an unspecified
        // source, read through its title resource, so the test follows the app's own ordering.
        val reason = room.getString(com.norteto.core.type.AbuseType.listReasonsFor(com.norteto.core.type.AbuseType.UsedFrom.Unspecified).first().titleResId)
        var row: View? = null
        idleUntil("the report reasons") { row = findText(org.robolectric.Shadows.shadowOf(app).latestPopupWindow.contentView, reason); row != null }
        // The reason text may sit inside a clickable row, so the walk climbs to the view with a
        // click listener.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        idleUntilDialog("the report confirmation").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitText(room, room.getString(string("msg_reported")), "the reported message")
    }

    /** The Compose node showing [text]: with [clickable], only one that has a click action. */
    private fun composeNode(activity: Activity, text: String, clickable: Boolean = true): androidx.compose.ui.semantics.SemanticsNode? {
        // Finds the first view that is a Compose root, searching depth first.
        fun root(v: View): androidx.compose.ui.node.RootForTest? {
            if (v is androidx.compose.ui.node.RootForTest) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
            return null
        }
        fun find(n: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? {
            val key = androidx.compose.ui.semantics.SemanticsProperties.Text
            val texts = if (n.config.contains(key)) n.config[key] else null
            // A node matches when one of its Text values equals text exactly. With clickable set
            // it must also carry an OnClick action, so text that cannot be tapped is passed over.
            if (texts?.any { it.text == text } == true && (!clickable || n.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick))) return n
            n.children.forEach { c -> find(c)?.let { return it } }
            return null
        }
        return root(activity.window.decorView)?.let { find(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Taps the Compose row that shows [text] (its merged click action), as a finger would. */
    private fun clickCompose(activity: Activity, text: String) {
        var node: androidx.compose.ui.semantics.SemanticsNode? = null
        idleUntil("the row $text") { node = composeNode(activity, text); node != null }
        // The node's OnClick lambda is invoked directly instead of dispatching touches; !! fails
        // if the action has no lambda.
        node!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun aBoxUnblockedFromTheBlockedListAsksFirstAndLeavesTheList() {
        val alice = logIn("alice")
        // Box 60001 is blocked through the server first, so the blocked list has an entry to undo.
        chat(alice, "/box/block", JSONObject().put("boxId", 60001))
        val main = chatTab()
        main.findViewById<View>(id("ivSetting")).performClick()
        val settings = follow("the chat settings")
        clickCompose(settings, settings.getString(string("message_box_list_blocked")))
        val blocked = follow("the blocked letter box list")
        val name = boxes(alice, "/box/blocked/list").first { it.getLong("id") == 60001L }.getString("name")
        idleUntil("the box in the list") { composeNode(blocked, name) != null }
        // the box's undo button asks; once confirmed the box is unblocked and leaves the list
        clickCompose(blocked, blocked.getString(string("undo")))
        val confirm = idleUntilDialog("the unblock confirmation")
        // Before confirmation the box is still blocked on the server, which shows the undo waits
        // for the dialog.
        assertTrue(boxes(alice, "/box/blocked/list").any { it.getLong("id") == 60001L })
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the box unblocked on the server") { boxes(alice, "/box/blocked/list").none { it.getLong("id") == 60001L } }
        idleUntil("the box gone from the list") { composeNode(blocked, name) == null }
    }

    @Test
    fun theUnknownSenderSettingIsStored() {
        val main = chatTab()
        main.findViewById<View>(id("ivSetting")).performClick()
        val settings = follow("the chat settings")
        clickCompose(settings, settings.getString(string("send_and_receive_settings")))
        val letters = follow("the unknown-sender setting")
        val fragment = fragment<com.zalrivia.everytime.ui.chat.lettersetting.UnknownLetterSettingFragment>(letters)
        val switch = fragment.findPreference<androidx.preference.SwitchPreference>("pref_key_message_send_and_receive")!!
        val alice = logIn("alice")
        // The stored isMessageOff is read first, and the switch and the later check are both
        // compared against it.
        val before = post("api.main.example", "/v2/find/user", JSONObject(), alice).getJSONObject("result").getBoolean("isMessageOff")
        // the switch means "letters on": a tap sends the opposite of the stored state
        idleUntil("the switch shows the stored state") { switch.isChecked == !before }
        // The switch row is found by the preference's title and climbed to the view that takes the
        // click.
        var row: View = waitText(letters, switch.title.toString(), "the switch row")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idleUntil("the setting stored") {
            post("api.main.example", "/v2/find/user", JSONObject(), alice).getJSONObject("result").getBoolean("isMessageOff") == !before
        }
    }

    @Test
    fun joinableOnlyTurnedBackOnWithNoRoomToJoinAsksToLookFurtherNotThatNoRoomWasCreated() {
        // alice joins every room open to her, so the joinable-only list has none
        val alice = logIn("alice")
        fun joinable() = chat(alice, "/room/list", JSONObject().put("offset", 0).put("limit", 50).put("isJoinableOnly", true))
            .getJSONObject("result").getJSONArray("rooms")
        val open = joinable()
        // Every room the joinable-only list offers is joined, so afterwards that list is empty.
        for (i in 0 until open.length()) chat(alice, "/room/join", JSONObject().put("roomId", open.getJSONObject(i).getLong("id")))
        assertEquals(0, joinable().length())

        val main = chatTab()
        val rv = main.findViewById<RecyclerView>(id("rvChatRoomList"))
        // adapters[1] is the second adapter of the list's ConcatAdapter. With nothing to join it
        // holds only the create row, so its itemCount of 1 marks that state.
        val total = (rv.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters[1]
        fun toggleJoinableOnly() {
            var chip: View? = null
            idleUntil("the joinable-only chip") { chip = findShown(rv) { it.id == id("tvJoinable") }; chip != null }
            chip!!.performClick()
            idle()
        }
        // turned off, the list shows the rooms alice is in; turned on again, none and the create row
        toggleJoinableOnly()
        // More than one item means the rooms the account is in are listed besides the create row.
        idleUntil("every room listed") { total.itemCount > 1 }
        toggleJoinableOnly()
        idleUntil("only the create row") { total.itemCount == 1 }
        var row: View? = null
        idleUntil("the create row") { row = findShown(rv) { it.id == id("btnChatRoomCreate") }?.parent as View?; row != null }
        // The create row must say no room could be found and must not say that no room was
        // created.
        assertEquals(View.VISIBLE, row!!.findViewById<View>(id("tvCannotFindChatRoom")).visibility)
        assertEquals(View.GONE, row!!.findViewById<View>(id("tvNoCreatedChatRoom")).visibility)
    }
}
