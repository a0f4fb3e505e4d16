/*
 * Exercises the chat room screen's message list under Robolectric: paging, replies, the
 * go-to-bottom button and new-message bubble, unread rooms, the join-request mark, reactions,
 * drawer updates, a failed first load, a late message and links. Rooms are seeded directly on the
 * stub server, mostly with roomWith, which ends with alice's own ok. openRoom taps the room in
 * alice's chat tab, launches the started intent and waits for that ok, so the newest messages are
 * drawn before a test acts. Checks find a message's tvMessage view inside rvChat with bubble. On
 * failure several tests save the screen with writeScreen and then rethrow.
 */
package chat

import android.view.View
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Room jobs run by the screen's and the view model's own pieces: the jump to a reply's target
 * (MoveToTargetMessage.kt), paging (ChatRoomScrollListener, LoadBeforeMessages), the reply bar
 * (ReplyTargetCollector, ChatRoomBackCallback), the new-message bubble (LastMessageBubbleCollector),
 * the newest page held while the unread ones show (ApplyLoadedMessages) and the join-request check
 * (CheckNewRequestIsExistCoroutine, ChatRoomEventCollector), the menu's reaction (ApplyReactionAction)
 * and a message's link (UrlLinkSpan, ClickableSpanTouchListener).
 */
class ChatRoomPiecesJobsTest : ChatRun() {

    /**
     * Searches only rvChat for a tvMessage view whose text is exactly this text; a null result is
     * how the tests tell that a message is absent from the list.
     */
    private fun bubble(room: android.app.Activity, text: String): View? =
        findShown(room.findViewById(id("rvChat"))) { it.id == id("tvMessage") && (it as android.widget.TextView).text.toString() == text }

    /** bob's room [name] that alice joined, with bob's [texts] in order; alice's "ok" last, so she has read all. */
    private fun roomWith(name: String, texts: List<String>): Long {
        // bob creates the room, so he is its moderator under the nickname mod, and alice joins as
        // a member.
        val bob = logIn("bob")
        val roomId = chat(bob, "/room/save/nickname", JSONObject().put("name", name).put("seed", "s").put("profileType", "nickname")
            .put("description", "").put("joinCondition", JSONObject()).put("moderator", JSONObject().put("nickname", "mod")))
            .getJSONObject("result").getLong("roomId")
        val alice = logIn("alice")
        chat(alice, "/room/join", JSONObject().put("roomId", roomId))
        // Messages go in list order, and alice's ok is sent last, so she has read all and openRoom
        // has a text to wait for.
        for (text in texts) send(bob, roomId, text)
        send(alice, roomId, "ok")
        return roomId
    }

    /**
     * Sends with nonce 1 as the token's user, then sleeps 2 ms, so messages sent back to back are
     * at least that far apart.
     */
    private fun send(token: String, roomId: Long, text: String) =
        chat(token, "/message/send/text", JSONObject().put("roomId", roomId).put("type", "text").put("text", text).put("nonce", 1)).also { Thread.sleep(2) }

    /** alice taps the room [name] in the chat tab; returns the intent that starts the room. */
    private fun tapRoom(name: String): android.content.Intent {
        // Returns the started intent without launching it, so a caller can launch it its own way;
        // the failed-load test builds the activity from it while the server is held.
        val main = startAndLogIn()
        selectTab(main, 3)
        idleFor(1_000)
        findShown(main.findViewById(id("rvChatRoomList"))) { it is android.widget.TextView && it.text.toString() == name }!!
            .let { (it.parent as View).performClick() }
        var next: android.content.Intent? = null
        // Polls the app's queue of started activities until the room's intent appears.
        idleUntil("the room") { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** alice opens the room [name] from the chat tab; returns the room once its messages show. */
    private fun openRoom(name: String): android.app.Activity {
        // Seeing ok, the last message in roomWith rooms, shows that the newest page has been
        // drawn.
        val room = launch(tapRoom(name))
        waitForText(room, "ok")
        return room
    }

    @Test
    fun aScrollToTheTopPagesOlderMessagesIn() {
        // One note, 55 fillers and alice's ok make 57 messages; with a newest page of 50, the 7
        // oldest, the note among them, are not loaded at first.
        roomWith("Paging room", listOf("The oldest note") + (1..55).map { "filler $it" })
        val room = openRoom("Paging room")
        val rv = room.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvChat"))
        // the room opens at its newest page of 50
        assertNull(bubble(room, "The oldest note"))
        // The list is first put at its last item, so the upward scrolls start from the bottom.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        idle()
        // a finger's scroll upward reaches the top, where the page before it is loaded
        try { idleUntil("the older page") { rv.scrollBy(0, -3_000); idle(); bubble(room, "The oldest note") != null } }
        catch (e: AssertionError) { writeScreen("missing-older-page", room); throw e }
    }

    @Test
    fun aReplyShowsItsBarWhichBackClearsAndTheSentReplyQuotesItsTarget() {
        val roomId = roomWith("Reply room", listOf("Who has the slides?"))
        val room = openRoom("Reply room")
        val bar = room.findViewById<View>(id("llReplyContainer"))
        // Long-press the question, tap the popup's reply entry and wait for the bar; done before
        // the back press and again before sending.
        fun reply() {
            bubble(room, "Who has the slides?")!!.performLongClick()
            findText(shadowOf(app).latestPopupWindow.contentView, room.getString(string("reply")))!!.performClick()
            idleUntil("the reply bar") { bar.isShown }
        }
        reply()
        assertEquals("Who has the slides?", bar.findViewById<android.widget.TextView>(id("tvReplyText")).text.toString())
        // back clears the bar, and the room stays
        (room as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idleUntil("the bar cleared") { !bar.isShown }
        // The room not finishing shows that the back press was spent on clearing the bar.
        assertTrue(!room.isFinishing)
        reply()
        room.findViewById<android.widget.EditText>(id("etMessage")).setText("I do")
        idle()
        room.findViewById<View>(id("btnSend")).performClick()
        idleUntil("the bar gone after sending") { !bar.isShown }
        val bob = logIn("bob")
        var sent: JSONObject? = null
        idleUntil("the reply on the server") {
            val list = chat(bob, "/message/list", JSONObject().put("roomId", roomId)).getJSONObject("result").getJSONArray("messages")
            sent = (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.optString("text") == "I do" }
            sent != null
        }
        assertEquals("Who has the slides?", sent!!.getJSONObject("replyTargetMessage").getString("text"))
    }

    @Test
    fun anUpwardScrollShowsGoToBottomAndAMessageMeanwhileTheBubbleWhichTapsToTheBottom() {
        // 30 lines plus alice's ok make 31 messages, all within the first page.
        val roomId = roomWith("Bubble room", (1..30).map { "line $it" })
        val room = openRoom("Bubble room")
        val rv = room.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvChat"))
        // A lambda rather than a value, so each call reads the item count after bob's new message
        // has been added.
        val last = { rv.adapter!!.itemCount - 1 }
        idleUntil("the newest message in view") {
            (rv.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastVisibleItemPosition() == last()
        }
        // an upward scroll shows the go-to-bottom button
        rv.scrollBy(0, -1_000)
        idle()
        assertTrue(room.findViewById<View>(id("cvGoToBottom")).isShown)
        // bob's message arrives while the list is scrolled up, which is when the bubble is
        // expected instead of a jump.
        send(logIn("bob"), roomId, "Anyone there?")
        val bubbleView = room.findViewById<View>(id("layoutLastMessageBubble"))
        try { idleUntil("the new-message bubble") { bubbleView.isShown } }
        catch (e: AssertionError) { writeScreen("missing-bubble", room); throw e }
        assertEquals("Anyone there?", bubbleView.findViewById<android.widget.TextView>(id("messageView")).text.toString())
        // After the tap the bubble must hide and the last position, counted afresh, be visible,
        // and then the new message itself must be drawn.
        bubbleView.performClick()
        idleUntil("the list at its newest message") {
            !bubbleView.isShown && (rv.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastVisibleItemPosition() == last()
        }
        assertTrue(bubble(room, "Anyone there?") != null)
    }

    @Test
    fun aRoomWithMoreThanTwoPagesUnreadOpensAtTheFirstUnreadAndGoToBottomShowsItsNewestMessage() {
        // An empty list leaves only alice's ok, so all 110 of bob's messages after it are unread,
        // more than two pages of 50.
        val roomId = roomWith("Unread room", emptyList())
        val bob = logIn("bob")
        for (i in 1..110) send(bob, roomId, "unread $i")
        val room = openRoom("Unread room")
        val rv = room.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvChat"))
        // Opened at the first unread, the newest of the 110 is not yet in the list.
        assertNull(bubble(room, "unread 110"))
        // an upward scroll shows the go-to-bottom button, which goes to the room's newest message
        rv.scrollBy(0, -1_000)
        idle()
        room.findViewById<View>(id("cvGoToBottom")).also { assertTrue(it.isShown) }.performClick()
        try { idleUntil("the newest message") { bubble(room, "unread 110") != null } }
        catch (e: AssertionError) { writeScreen("missing-newest-message", room); throw e }
    }

    @Test
    fun aModeratorWithAPendingJoinRequestSeesItOnOpeningTheRoom() {
        val alice = logIn("alice")
        val roomId = chat(alice, "/room/save/nickname", JSONObject().put("name", "Approval room").put("seed", "s").put("profileType", "nickname")
            .put("description", "").put("joinCondition", JSONObject()).put("isApprovalRequired", true).put("moderator", JSONObject().put("nickname", "mod")))
            .getJSONObject("result").getLong("roomId")
        // alice's own ok gives openRoom the text it waits for.
        send(alice, roomId, "ok")
        val bob = logIn("bob")
        // A plain join answers approval_required, so bob files a join request, which stays pending
        // for alice.
        assertEquals("approval_required", chat(bob, "/room/join", JSONObject().put("roomId", roomId)).getString("status"))
        chat(bob, "/room/join/request", JSONObject().put("roomId", roomId).put("introduction", "Let me in, please"))

        val room = openRoom("Approval room")
        // on opening, the room's menu icon is marked for the waiting request
        val menu = room.findViewById<android.widget.ImageView>(id("ivShowRoomInfo"))
        // The marked icon is looked up by drawable name at run time, and the ImageView's drawable
        // must have been made from that resource id.
        val marked = app.resources.getIdentifier("icn_e_menu_new", "drawable", app.packageName)
        try { idleUntil("the menu marked for the waiting request") { shadowOf(menu.drawable).createdFromResId == marked } }
        catch (e: AssertionError) { writeScreen("missing-request-mark", room); throw e }
    }

    @Test
    fun aTapOnAReplyToAMessageNotLoadedLoadsItAndJumpsToIt() {
        val bob = logIn("bob")
        val roomId = chat(bob, "/room/save/nickname", JSONObject().put("name", "Long room").put("seed", "s").put("profileType", "nickname")
            .put("description", "").put("joinCondition", JSONObject()).put("moderator", JSONObject().put("nickname", "mod")))
            .getJSONObject("result").getLong("roomId")
        val alice = logIn("alice")
        chat(alice, "/room/join", JSONObject().put("roomId", roomId))
        // The reply target's id is put only when given, so plain messages carry no
        // replyTargetMessageId.
        fun send(token: String, text: String, reply: Long? = null) = chat(token, "/message/send/text", JSONObject().put("roomId", roomId)
            .put("type", "text").put("text", text).put("nonce", 1).apply { if (reply != null) put("replyTargetMessageId", reply) }).also { Thread.sleep(2) }
        send(bob, "Plan A is off")
        val list = chat(bob, "/message/list", JSONObject().put("roomId", roomId)).getJSONObject("result").getJSONArray("messages")
        // The target's id comes from bob's message list, found by its text, before the fillers are
        // sent.
        val targetId = (0 until list.length()).map { list.getJSONObject(it) }.first { it.optString("text") == "Plan A is off" }.getLong("id")
        for (i in 1..55) send(bob, "filler $i")
        send(bob, "Agreed, see above", targetId)
        send(alice, "ok") // alice has read all: the room opens at its newest page of 50, without the target

        // Sent in order: the target, 55 fillers, the reply and ok, 58 messages; the newest 50 run
        // from message 9 to 58, so the reply is loaded and the target, message 1, is not.
        val room = launch(tapRoom("Long room"))
        val rv = room.findViewById<androidx.recyclerview.widget.RecyclerView>(id("rvChat"))
        // scrolled to the list's end, as a finger would, where the reply shows
        try { idleUntil("the reply") { (rv.adapter?.itemCount ?: 0) > 0 && run { rv.scrollToPosition(rv.adapter!!.itemCount - 1); idle(); bubble(room, "Agreed, see above") != null } } }
        catch (e: AssertionError) { writeScreen("missing-reply-" + rv.adapter?.itemCount, room); throw e }
        // The target is absent before the tap, so its later showing proves it was loaded.
        assertNull(bubble(room, "Plan A is off"))
        bubble(room, "Agreed, see above")!!.performClick()
        try { idleUntil("the replied message loaded and shown") { bubble(room, "Plan A is off") != null } }
        catch (e: AssertionError) { writeScreen("missing-replied-message", room); throw e }
    }

    @Test
    fun aReactionChosenAgainFromTheMessageMenuStays() {
        val roomId = roomWith("Reaction room", listOf("Lab moved to room 204"))
        val alice = logIn("alice")
        fun message() = chat(alice, "/message/list", JSONObject().put("roomId", roomId)).getJSONObject("result").getJSONArray("messages")
            .let { l -> (0 until l.length()).map { l.getJSONObject(it) } }.first { it.optString("text") == "Lab moved to room 204" }
        // alice has laughed at it already; the menu's first reaction is the same
        chat(alice, "/message/reaction/save", JSONObject().put("roomId", roomId).put("messageId", message().getLong("id")).put("name", "laugh"))
        val room = openRoom("Reaction room")
        bubble(room, "Lab moved to room 204")!!.performLongClick()
        // Depth-first search for the first LottieAnimationView in the popup, which the test taps
        // as the menu's first reaction.
        fun lottie(v: View): View? = if (v is com.airbnb.lottie.LottieAnimationView) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { lottie(g.getChildAt(it)) } }
        lottie(shadowOf(app).latestPopupWindow.contentView)!!.performClick()
        idleFor(1_000)
        // After a second, the message must still carry exactly one reaction: choosing the laugh
        // again neither removes it nor adds a second.
        assertEquals(1, message().getJSONArray("reactions").length())
    }

    @Test
    fun aTapOnAReactionBadgeTakesOnesOwnFromItsCountOrAddsOneToAnothers() {
        val roomId = roomWith("Badge room", listOf("Lab at nine"))
        val alice = logIn("alice")
        val bob = logIn("bob")
        fun messageJson() = chat(alice, "/message/list", JSONObject().put("roomId", roomId)).getJSONObject("result").getJSONArray("messages")
            .let { l -> (0 until l.length()).map { l.getJSONObject(it) } }.first { it.optString("text") == "Lab at nine" }
        val messageId = messageJson().getLong("id")
        fun react(token: String, name: String) =
            chat(token, "/message/reaction/save", JSONObject().put("roomId", roomId).put("messageId", messageId).put("name", name))
        // bob and alice laughed; bob alone found it good
        react(bob, "laugh"); react(alice, "laugh"); react(bob, "good")
        val room = openRoom("Badge room")
        fun badges(): List<com.zalrivia.everytime.ui.chat.widget.ReactionBadge> {
            // Climbs from the message text until a parent holds messageReactionContainer, the
            // row's reaction strip.
            var row: View = bubble(room, "Lab at nine")!!
            while (row.findViewById<View>(id("messageReactionContainer")) == null) row = row.parent as View
            val c = row.findViewById<android.view.ViewGroup>(id("messageReactionContainer"))
            return (0 until c.childCount).map { c.getChildAt(it) as com.zalrivia.everytime.ui.chat.widget.ReactionBadge }
        }
        // Each badge is shown as its type and count, for example laugh:2 for the two laughs.
        fun shown() = badges().map { it.reaction!!.type.name.lowercase() + ":" + it.findViewById<android.widget.TextView>(id("tvReactionCount")).text }
        idleUntil("the two badges") { shown() == listOf("laugh:2", "good:1") }
        // alice's own laugh taken back leaves bob's; her tap on bob's good adds hers
        badges()[0].performClick()
        // alice's tap on laugh takes hers back, 2 to 1; bob's stays.
        try { idleUntil("laugh down to 1") { shown() == listOf("laugh:1", "good:1") } }
        catch (e: AssertionError) { throw AssertionError("shown ${shown()}", e) }
        // good had bob's only, so alice's tap adds hers, 1 to 2.
        badges()[1].performClick()
        try { idleUntil("good up to 2") { shown() == listOf("laugh:1", "good:2") } }
        catch (e: AssertionError) { throw AssertionError("shown ${shown()}", e) }
    }

    @Test
    fun aNicknameTakenWhileTheRoomIsOpenShowsInTheDrawer() {
        val roomId = roomWith("Nickname room", listOf("Hello all"))
        val room = openRoom("Nickname room")
        // bob, the room's "mod", takes another nickname from his own device
        chat(logIn("bob"), "/room/profile/update", JSONObject().put("roomId", roomId).put("nickname", "bobcat"))
        // The update is made on the server while the room is open, and the drawer is opened only
        // afterwards.
        room.findViewById<View>(id("ivShowRoomInfo")).performClick()
        // The drawer must show bobcat and no longer mod.
        val drawer = room.findViewById<View>(id("rvDrawer"))
        try { idleUntil("the new nickname in the drawer") { findText(drawer, "bobcat") != null && findText(drawer, "mod") == null } }
        catch (e: AssertionError) { writeScreen("missing-new-nickname", room); throw e }
    }

    @Test
    fun aFailedFirstPageOfMessagesStopsTheLoadingCircleAndSaysSo() {
        roomWith("Failing room", listOf("Anyone here"))
        // Only the intent is taken here, so the activity can be built while the server is held.
        val next = tapRoom("Failing room")
        // the server holds its answers while the screen opens; then the room's detail comes in and the socket connects
        // while the main thread waits, so that the messages are asked for only once the server has stopped
        val serverState = server!!.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(server!!)
        // The activity is built and set up while this thread holds the server state's monitor;
        // anything on the server that locks the same state waits until the block ends.
        val room = synchronized(serverState) {
            org.robolectric.Robolectric.buildActivity(com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity::class.java, next).setup().get()
        }
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        // Runs main looper tasks one at a time until the view model has a socket, sleeping
        // whenever the looper is idle; end caps both loops at 20 seconds.
        while (room.viewModel.socket == null && System.currentTimeMillis() < end) { if (looper.isIdle) Thread.sleep(10) else looper.runOneTask() }
        // Then waits off the looper until the socket reports connected; the short sleep after it
        // lets the connection settle before the server stops.
        while (room.viewModel.socket?.connected() != true && System.currentTimeMillis() < end) Thread.sleep(10)
        Thread.sleep(300)
        // With the server stopped, the failed message list must show err_unknown and hide
        // pbLoading.
        serverStopped {
            waitText(room, room.getString(string("err_unknown")))
            assertEquals(View.GONE, room.findViewById<View>(id("pbLoading")).visibility)
        }
    }

    @Test
    fun aMessageThatComesAsTheListBeforeItIsDrawnStillShows() {
        val roomId = roomWith("Busy room", listOf("Hi all"))
        val room = openRoom("Busy room") as com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
        val bob = logIn("bob")
        // The helper gets the activity's pendingMessages and a sender into bob's room, and returns
        // the text it sent, which must then show in the list.
        val third = sendAThirdWhileAListWaits(room.pendingMessages) { send(bob, roomId, it) }
        try { idleUntil("the third message") { bubble(room, third) != null } }
        catch (e: AssertionError) { writeScreen("missing-third-message", room); throw e }
    }

    @Test
    fun aLinkInARoomMessageOpensTheLinkPageInTheWebView() {
        val text = "Slides at https://notes.example/cs101/week3"
        roomWith("Link room", listOf(text))
        val room = openRoom("Link room")
        // a finger's tap on the link's letters
        val tv = bubble(room, text) as android.widget.TextView
        // The point taken is two characters into the link's https: indexOf gives 10 in this text,
        // so at is 12.
        val at = text.indexOf("https") + 2
        // The character's horizontal position in the layout plus the left padding gives x in the
        // view's own coordinates.
        val x = tv.layout.getPrimaryHorizontal(at) + tv.totalPaddingLeft
        // y is the line's baseline plus the top padding, moved up 2 px so that it falls on the
        // glyphs.
        val y = tv.layout.getLineBaseline(tv.layout.getLineForOffset(at)) + tv.totalPaddingTop - 2f
        val t = android.os.SystemClock.uptimeMillis()
        // A down and then an up 50 ms later at the same point, dispatched to the TextView, pass
        // through its touch handling as a tap would.
        tv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        tv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        // the next screen of the app (intents the system answers, without a component, are passed over)
        var next: android.content.Intent? = null
        // Polls started activities until one has a component.
        idleUntil("the link page") { next = shadowOf(app).nextStartedActivity; next?.component != null }
        val web = launch(next!!)
        // The web view loads the app's link page, carrying the target as its url parameter in
        // percent-encoding, where ":" becomes %3A and "/" becomes %2F.
        assertEquals("https://service.example/link?url=https%3A%2F%2Fnotes.example%2Fcs101%2Fweek3",
            shadowOf(web.findViewById<android.webkit.WebView>(id("webView"))).lastLoadedUrl)
    }
}
